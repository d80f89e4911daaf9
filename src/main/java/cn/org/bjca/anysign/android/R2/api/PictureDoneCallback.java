/*
 * Clears the dialog's capturing flag when a single capture started by CaptureTask finishes; the
 * picture bytes are not used here.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.hardware.Camera;

final class PictureDoneCallback implements Camera.PictureCallback {

    private CaptureTask owner;

	PictureDoneCallback(CaptureTask captureTask) {
        owner = captureTask;
    }

    @Override
    public final void onPictureTaken(byte[] bs, Camera camera) {
		owner.owner.signatureDialog.capturing = false;
    }
}
