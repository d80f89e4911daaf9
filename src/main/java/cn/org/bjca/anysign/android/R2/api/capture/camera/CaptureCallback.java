/*
 * Callbacks for a capture. interceptRecordedData lets the receiver take the data.
 */
package cn.org.bjca.anysign.android.R2.api.capture.camera;

/** Progress of a photo or video capture. */
public interface CaptureCallback {
	void onRecordingStarted(boolean interruptable);

	void onRecordingFinished(boolean updated);

	boolean interceptRecordedData(Object data);
}
