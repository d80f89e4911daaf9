/*
 * Immutable holder of the compress format for a captured image, stored per context id in
 * CaptureStore.
 */
package cn.org.bjca.anysign.android.R2.api.capture.camera;

import android.graphics.Bitmap;

/** Where a captured image came from, and the format it is to be stored in. */
public class CaptureSource {
	private final Bitmap.CompressFormat format;

	public CaptureSource(Bitmap.CompressFormat format) {
		this.format = format;
	}

	public Bitmap.CompressFormat getImageFormat() {
		return format;
	}
}
