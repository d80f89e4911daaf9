/*
 * Clears the dialog's capturing flag once a delayed capture's picture is taken; the picture bytes
 * are not used here.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.hardware.Camera;

final class DelayedPhotoCallback implements Camera.PictureCallback {
	private DelayedCaptureTask owner;

	DelayedPhotoCallback(DelayedCaptureTask captureTask) {
		owner = captureTask;
	}

	@Override
	public final void onPictureTaken(byte[] bs, Camera camera) {

		owner.owner.signatureDialog.capturing = false;
	}
}
