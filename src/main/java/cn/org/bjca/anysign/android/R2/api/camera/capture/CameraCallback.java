/*
 * Callbacks CameraView fires while opening the camera. onCameraCheck can veto configuration and
 * preview.
 */
package cn.org.bjca.anysign.android.R2.api.camera.capture;

/** State of the camera behind a CameraView. */
public interface CameraCallback {
	void onCameraStarted(boolean started);

	boolean onCameraCheck(Object camera);

	void onCameraReady(boolean ready);
}
