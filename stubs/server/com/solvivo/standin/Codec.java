package com.solvivo.standin;

import java.net.URLDecoder;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Undoes the app's DES on request values (utils/DES: DES/CBC/PKCS5Padding, Base64 plain or URL-safe unpadded, key and iv DES.password, sent
 * URL-encoded by RetrofitManager.buildDESMap and NetManager.buildUrlNew); a value that isn't such passes through.
 */
class Codec {
	static final String KEY = System.getProperty("standin.deskey", "YOUR_DES_KEY");

	static String plain(String v) {
		String p;
		try {
			String s = v.indexOf('%') >= 0 ? URLDecoder.decode(v, "UTF-8") : v;
			StringBuilder t = new StringBuilder(s.replace('-', '+').replace('_', '/'));
			while (t.length() % 4 != 0) t.append('=');
			byte[] b = Base64.getDecoder().decode(t.toString());
			if (b.length == 0 || b.length % 8 != 0) return v;
			Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))),
					new IvParameterSpec(KEY.getBytes("UTF-8"), 0, 8));
			p = new String(c.doFinal(b), "UTF-8");
		} catch (Exception e) {
			return v;
		}
		try {
			return p.matches("[A-Za-z0-9.*_+%-]*") ? URLDecoder.decode(p, "UTF-8") : p;
		} catch (Exception e) {
			return p;
		}
	}
}
