// Stands in for Decoder.BASE64Encoder of the sun.misc.BASE64Decoder jar (not on Maven Central).
package Decoder;

import android.util.Base64;

/** Base64 in lines of 76 characters, as sun.misc.BASE64Encoder writes it. */
public class BASE64Encoder {
	public String encode(byte[] data) {
		String s = Base64.encodeToString(data, Base64.DEFAULT);
		return s.endsWith("\n") ? s.substring(0, s.length() - 1) : s;
	}
}
