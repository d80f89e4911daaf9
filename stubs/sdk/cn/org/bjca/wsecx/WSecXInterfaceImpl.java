// Stands in for BJCA's WSecX engine (a key store with PIN): keys, PKCS#10, signing and encryption on java.security/javax.crypto.
package cn.org.bjca.wsecx;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class WSecXInterfaceImpl {
    private static final Map<String, KeyPair> KEYS = new HashMap<>();
    private static final Map<String, String> CERTS = new HashMap<>();
    private static byte[] userPin;
    private static boolean loggedIn;

    public WSecXInterfaceImpl(Context context) {
    }

    public String genRandom(int len) {
        byte[] b = new byte[len];
        new SecureRandom().nextBytes(b);
        return Base64Encode(b);
    }

    public byte[] Base64Decode(String s) {
        return Base64.decode(s, Base64.DEFAULT);
    }

    public String Base64Encode(byte[] b) {
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    /** Encrypts data with the public key of the Base64 certificate. */
    public String RSAPubKeyEncrypt(byte[] data, String cert) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, cert(cert).getPublicKey());
        return Base64Encode(c.doFinal(data));
    }

    /** type 2: the certificate's serial number (hex); otherwise its subject. */
    public String getCertInfo(String cert, byte type) throws Exception {
        X509Certificate x = cert(cert);
        return type == 2 ? x.getSerialNumber().toString(16).toUpperCase() : x.getSubjectX500Principal().getName();
    }

    public synchronized int ClearKeyStoreAndSetUserPin(byte[] pin) {
        KEYS.clear();
        CERTS.clear();
        userPin = pin.clone();
        loggedIn = false;
        return 0;
    }

    /** The first PIN given to a fresh store becomes its PIN. */
    public synchronized int login(byte[] pin, int type) {
        if (userPin == null) userPin = pin.clone();
        loggedIn = Arrays.equals(userPin, pin);
        return loggedIn ? 0 : -1;
    }

    public synchronized int generateRsaKeyPair(String keyId, int keyType, int bits) throws Exception {
        if (!loggedIn) return -1;
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(bits);
        KEYS.put(keyId, g.generateKeyPair());
        CERTS.remove(keyId);
        return 0;
    }

    /** A PKCS#10 request (Base64 DER, CN=keyId, SHA1withRSA) for the key pair keyId. */
    public synchronized String genP10CertRequest(String keyId, int keyType) throws Exception {
        KeyPair kp = KEYS.get(keyId);
        if (kp == null) return null;
        byte[] cn = der(0x30, der(0x06, new byte[]{0x55, 0x04, 0x03}), der(0x0C, keyId.getBytes("UTF-8")));
        byte[] info = der(0x30, der(0x02, new byte[]{0}), der(0x30, der(0x31, cn)), kp.getPublic().getEncoded(), new byte[]{(byte) 0xA0, 0});
        byte[] alg = der(0x30, der(0x06, new byte[]{0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 1, 1, 5}), new byte[]{5, 0});
        byte[] sig = sign(kp, info);
        return Base64Encode(der(0x30, info, alg, der(0x03, new byte[]{0}, sig)));
    }

    public synchronized String RSASign(String keyId, int keyType, byte[] data, int alg) throws Exception {
        KeyPair kp = KEYS.get(keyId);
        return loggedIn && kp != null ? Base64Encode(sign(kp, data)) : null;
    }

    /** Checks a Base64 SHA1withRSA signature of data against the Base64 certificate's key. */
    public boolean RSAVerify(byte[] data, String signature, int alg, String cert) {
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initVerify(cert(cert).getPublicKey());
            s.update(data);
            return s.verify(Base64Decode(signature));
        } catch (Exception e) {
            return false;
        }
    }

    /** 0 when the certificate parses and holds the public key of keyId. */
    public synchronized int setCertificate(String keyId, int keyType, String cert) {
        KeyPair kp = KEYS.get(keyId);
        try {
            if (kp == null || !cert(cert).getPublicKey().equals(kp.getPublic())) return -1;
        } catch (Exception e) {
            return -1;
        }
        CERTS.put(keyId, cert);
        return 0;
    }

    public synchronized String getCertificate(String keyId, int keyType) {
        return CERTS.get(keyId);
    }

    /** Signs the stamp image text (in charset) with the seal's own key, made on first use. */
    public synchronized String signEleStamp(String sealId, String sealImage, int type, String charset) throws Exception {
        KeyPair kp = KEYS.get(sealId);
        if (kp == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            KEYS.put(sealId, kp = g.generateKeyPair());
        }
        return Base64Encode(sign(kp, sealImage.getBytes(charset)));
    }

    private static byte[] sign(KeyPair kp, byte[] data) throws Exception {
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(kp.getPrivate());
        s.update(data);
        return s.sign();
    }

    private X509Certificate cert(String cert) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64Decode(cert)));
    }

    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) body.write(p, 0, p.length);
        int n = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (n < 128) out.write(n);
        else if (n < 256) { out.write(0x81); out.write(n); }
        else { out.write(0x82); out.write(n >> 8); out.write(n); }
        out.write(body.toByteArray(), 0, n);
        return out.toByteArray();
    }
}
