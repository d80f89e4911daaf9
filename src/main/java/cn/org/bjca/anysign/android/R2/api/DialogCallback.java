/*
 * Reacts to the camera becoming ready by scheduling captures on the camera view: one immediate
 * capture when captureOnStart is set, and a repeating delayed chain when captureRepeatedly is set.
 * Other camera events are ignored.
 */
package cn.org.bjca.anysign.android.R2.api;

import cn.org.bjca.anysign.android.R2.api.camera.capture.CameraCallback;
import cn.org.bjca.anysign.android.R2.api.camera.capture.CameraView;

final class DialogCallback implements CameraCallback {

    private final SignatureObj.Parameters parameters;
    final SignatureDialog signatureDialog;

    DialogCallback(SignatureDialog dialog, SignatureObj.Parameters parameters) {
        signatureDialog = dialog;
        this.parameters = parameters;
    }

    @Override
    public final void onCameraStarted(boolean b) {}

    @Override
    public final boolean onCameraCheck(Object obj) {
        return false;
    }

    @Override
    public final void onCameraReady(boolean b) {
		if (b) {

			SignatureDialog dialog = signatureDialog;

			final CameraView cameraView = dialog.cameraView;
			if (parameters.captureOnStart) {
				cameraView.post(new CaptureTask(this));
			}

			if (parameters.captureRepeatedly) {
				// Stored on the dialog because DelayedCaptureTask reposts that field;
				// firstCaptureDelay is in seconds, e.g. 2 becomes 2000 ms.
				dialog.delayedCapture = new DelayedCaptureTask(this, cameraView, parameters);
				cameraView.postDelayed(dialog.delayedCapture, parameters.firstCaptureDelay * 1000);
			}
		}
    }
}
