/*
 * DES in CBC mode with PKCS5 padding: data is UTF-8 encoded, encrypted and then Base64 encoded,
 * and decoding reverses this with a charset the caller picks. The one-argument encode and the
 * URL-safe form use the password constant as both key and IV.
 */
package com.solvivo.decoration.app.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** DES/CBC/PKCS5Padding 加解密，密文为 Base64；key 与 iv 取前 8 字节 */
public class DES {
	public static final String password = "YOUR_DES_KEY";

	private static Cipher cipher(int mode, String key, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// DESKeySpec takes the first 8 key bytes and the IV takes bytes 0 to 7, so both strings
		// need at least 8 UTF-8 bytes or this call throws.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))),
				new IvParameterSpec(iv.getBytes("UTF-8"), 0, 8));
		return cipher;
	}

	public static String encodeDES(String data, String key, String iv) throws Exception {
		return Base64.encode(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes("UTF-8")));
	}

	public static String encodeDES(String data) throws Exception {
		return encodeDES(data, password, password);
	}

	public static String decodeDES(String data, String key, String iv, String charset) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(data)), charset);
	}

	/** 加密后用 URL 安全的 Base64（无填充），可直接拼进 URL */
	public static String NewHttpUrlencodeDES(String data) throws Exception {
		return android.util.Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, password, password).doFinal(data.getBytes("UTF-8")),
				android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
	}
}
