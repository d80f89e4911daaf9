/*
 * Runs repeated captures: each run decrements the dialog's remaining count and, while captures
 * remained, takes a picture and reposts the dialog's delayedCapture after captureInterval seconds.
 */
package cn.org.bjca.anysign.android.R2.api;

import cn.org.bjca.anysign.android.R2.api.camera.capture.CameraView;

final class DelayedCaptureTask implements Runnable {
	DialogCallback owner;
	private final CameraView cameraView;
	private final SignatureObj.Parameters parameters;

	DelayedCaptureTask(DialogCallback callback,
								 CameraView cameraView,
								 SignatureObj.Parameters parameters) {
		owner = callback;
		this.cameraView = cameraView;
		this.parameters = parameters;
	}

	@Override
	public final void run() {

		SignatureDialog dialog = owner.signatureDialog;
		int remainingCaptures = dialog.remainingCaptures;

		dialog.remainingCaptures = remainingCaptures - 1;

		// The test uses the count read before decrementing, so a count of 3 gives three captures,
		// and the fourth run leaves -1 and ends the chain.
		if (remainingCaptures > 0) {

			dialog.capturing = true;

			dialog.photoHandler.takePicture(dialog.photoCid, null, new DelayedPhotoCallback(this));

			cameraView.postDelayed(owner.signatureDialog.delayedCapture, parameters.captureInterval * 1000);
		}

	}

}
