/*
 * Thin wrappers over android.util.Base64: encoding emits a single line, and decoding uses the
 * default flags.
 */
package com.solvivo.decoration.app.utils;

/** Base64（无换行） */
public class Base64 {
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
