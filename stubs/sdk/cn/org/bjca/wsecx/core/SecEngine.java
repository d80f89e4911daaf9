// Stands in for BJCA's WSecX SecEngine: certificate parsing on java.security.
package cn.org.bjca.wsecx.core;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;

public class SecEngine {
    private static final SecEngine INSTANCE = new SecEngine();

    public static SecEngine getInstance() {
        return INSTANCE;
    }

    /** The encoded public key (SubjectPublicKeyInfo) of a DER certificate. */
    public byte[] getPubKeyByCert(byte[] cert) throws Exception {
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(cert))
                .getPublicKey().getEncoded();
    }
}
