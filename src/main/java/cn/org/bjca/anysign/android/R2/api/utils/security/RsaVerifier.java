/*
 * Static helpers. A lazily created, shared WSecXInterfaceImpl is built with the application
 * context. The rest are stateless helpers for SHA-1, CN extraction, CRC32 and a call into
 * EncryptEngine.
 */
package cn.org.bjca.anysign.android.R2.api.utils.security;

import android.content.Context;
import android.util.Base64;

import com.bjca.xinshoushu.utils.EncryptEngine;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.zip.CRC32;

import cn.org.bjca.wsecx.WSecXInterfaceImpl;

/** Security helpers: the wsecx interface, hashes, CRC and the symmetric encryption of data. */
public final class RsaVerifier {
	private static WSecXInterfaceImpl secInterface;

	public static synchronized WSecXInterfaceImpl getSecInterface(Context context) {
		if (secInterface == null)
			secInterface = new WSecXInterfaceImpl(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		return secInterface;
	}

	/** SHA-1 of data, Base64. */
	public static String computeHash(byte[] data) {
		try {
			return Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(data), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** CN of the subject when certData is an X.509 certificate, else certData read as the name. */
	public static String getCommonName(byte[] certData) {
		// Splits the RFC 2253 subject at commas. A certificate without a CN, or bytes that do not
		// parse, fall through to reading certData as text in the platform charset.
		try {
			X509Certificate c = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(certData));
			for (String part : c.getSubjectX500Principal().getName().split(","))
				if (part.trim().startsWith("CN="))
					return part.trim().substring(3);
		} catch (Exception e) {
			// not a certificate
		}
		return new String(certData);
	}

	public static String crc32(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		// Lowercase hex without leading zeros, so a CRC of 0x0000abcd gives "abcd".
		return Long.toHexString(crc.getValue());
	}

	/**
	 * Exceptions from EncryptEngine reach the caller unchanged.
	 */
	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		return EncryptEngine.encryptData(data, key);
	}
}
