/*
 * Subclasses implement savePhoto. takePicture records the context id, has the CameraView shoot,
 * and then in its JPEG callback saves the data, restarts the preview and forwards to the caller's
 * callback, in that order.
 */
package cn.org.bjca.anysign.android.R2.api.camera.capture;

import android.hardware.Camera;

/** Takes pictures with a CameraView and hands each one to savePhoto. */
@SuppressWarnings("deprecation")
public abstract class PhotoCaptureHandler {
	protected final CameraView cameraView;
	/**
	 * Set just before each shot so savePhoto can tell which context id the picture belongs to. A
	 * second takePicture before the first returns overwrites it.
	 */
	protected int photoCid;

	public PhotoCaptureHandler(CameraView cameraView) {
		this.cameraView = cameraView;
	}

	public abstract void savePhoto(byte[] photoData);

	public void takePicture(int cid, Camera.ShutterCallback shutter, final Camera.PictureCallback done) {
		photoCid = cid;
		cameraView.takePicture(shutter, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				savePhoto(data);
				// The preview has stopped after the shot, so it must be restarted before another
				// picture can be taken.
				cameraView.restartPreview();
				if (done != null)
					done.onPictureTaken(data, camera);
			}
		});
	}
}
