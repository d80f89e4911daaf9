/*
 * Holds an algorithm name and a Base64 public key for JSON, and keeps the private key in a
 * transient field that Gson skips. Call getInstance, then generate, then sign. Until generate
 * succeeds, sign returns null.
 */
package cn.org.bjca.anysign.android.R2.api.beans.serialize.signature;

import android.util.Base64;

import java.security.KeyPairGenerator;
import java.security.Signature;

/** A key pair made on the device; only the public key goes into the datagram. */
public class KeyPair {
	public String Alg;
	public String PubKey;
	/**
	 * Being transient keeps the private key out of the serialized datagram.
	 */
	private transient java.security.KeyPair pair;

	public static KeyPair getInstance(String type) {
		KeyPair k = new KeyPair();
		k.Alg = type;
		return k;
	}

	/**
	 * The generator uses the argument, not Alg, with a 1024-bit size. PubKey becomes the Base64 of
	 * the key's standard encoded form. Any failure logs and returns false, leaving pair unchanged.
	 */
	public boolean generate(String type) {
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance(type);
			g.initialize(1024);
			pair = g.generateKeyPair();
			PubKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** SHA1withRSA signature of data, Base64; null without a key. */
	public String sign(byte[] data) {
		if (pair == null)
			return null;
		try {
			// The algorithm name is built from Alg, so Alg "RSA" gives "SHA1withRSA".
			Signature s = Signature.getInstance("SHA1with" + Alg);
			s.initSign(pair.getPrivate());
			s.update(data);
			return Base64.encodeToString(s.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
