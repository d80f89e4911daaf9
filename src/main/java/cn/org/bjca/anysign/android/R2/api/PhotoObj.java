/*
 * Photo evidence item, JPEG unless Format is changed, whose image is always kept as Base64 text.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.util.Base64;

/** A photo taken as evidence. */
public class PhotoObj extends DataObj {
	public int evidenceType;

	public PhotoObj(int cid, boolean encodeToDataGram) {
		super(cid, encodeToDataGram);
		Format = "image/jpeg";
	}

	/** Stores the image; data is raw image bytes unless base64 says it is Base64 text already. */
	public void setImageData(byte[] data, boolean base64) {
		// In Base64 mode the bytes become a String in the platform charset; otherwise they are
		// encoded without line breaks.
		Data = base64 ? new String(data) : Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
