/*
 * Evidence item whose Base64 Data yields two derived fields: Size, the decoded byte count, and
 * Hash, computed by RsaVerifier. encodeImage encodes a bitmap in the capture source's format,
 * stores it and refreshes both fields, returning the raw bytes.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.graphics.Bitmap;
import android.util.Base64;

import cn.org.bjca.anysign.android.R2.api.capture.camera.CaptureSource;
import cn.org.bjca.anysign.android.R2.api.signing.RequestFactory;
import cn.org.bjca.anysign.android.R2.api.utils.security.RsaVerifier;

/** Sound or video evidence; Size and Hash describe the Base64 content in Data. */
public class MediaObj extends DataObj {
	public int Size;
	public String Hash;
	public double Latitude;
	public double Longitude;

	public MediaObj(int cid, boolean encodeToDataGram) {
		super(cid, encodeToDataGram);
	}

	void prepareEncoding() {
		// Counts decoded bytes, not characters; 8 Base64 characters decode to 6 bytes. Null Data
		// gives 0.
		Size = Data == null ? 0 : Base64.decode(Data, Base64.NO_WRAP).length;
	}

	void encodeData() {
		// The hash covers the Base64 text's bytes in the platform charset, not the decoded
		// content.
		Hash = Data == null ? null : RsaVerifier.computeHash(Data.getBytes());
	}

	void flush() {
		prepareEncoding();
		encodeData();
	}

	byte[] encodeImage(Bitmap img, CaptureSource src) {
		byte[] data = RequestFactory.Encoder.encode(src.getImageFormat(), img);
		Data = Base64.encodeToString(data, Base64.NO_WRAP);
		flush();
		return data;
	}
}
