/*
 * Deflates the track text as UTF-8 and Base64-encodes it without line breaks. Null input, or any
 * failure, gives null.
 */
package cn.org.bjca.anysign.android.R2.api.codec;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;

/** Packs the pen track text: deflated, then Base64. */
public final class TrackCodec {
	public static String encode(String track) {
		if (track == null)
			return null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(out);
			z.write(track.getBytes("UTF-8"));
			// Closing finishes the deflate stream. Without it the last compressed block would be
			// missing from out.
			z.close();
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
