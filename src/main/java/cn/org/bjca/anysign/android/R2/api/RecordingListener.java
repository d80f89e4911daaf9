/*
 * Reacts to recorder start and stop: both are relayed to the API's event listener, and stopping
 * also reads the recorded file, optionally base64-encodes it into the current media object, offers
 * it to the listener's interceptor, then releases the recorder queue. The remaining geo and data
 * callbacks are empty.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.location.Location;
import android.util.Base64;

import cn.org.bjca.anysign.android.R2.api.Interface.RecordStatusListener;
import cn.org.bjca.anysign.android.R2.api.exceptions.ErrorReporter;
import cn.org.bjca.anysign.android.R2.api.exceptions.MediaReader;

final class RecordingListener extends RecordStatusListener {

	private SignatureAPI api;

	RecordingListener(SignatureAPI api) {
		this.api = api;
	}

	@Override
	public final void onStartRecording(int cid) {
		// broadcast
		if (api.eventListener != null) {
			api.eventListener.onStartRecording(cid);
		}
	}

	@Override
	public final void onStopRecording(int cid) {
		// broadcast
		if (api.eventListener != null) {
			api.eventListener.onStopRecording(cid);
		}

		// read
		byte buffer[] = MediaReader.read(api.mediaDir,
				Integer.toString(cid), true);
		// The file is looked up in mediaDir by the context id as text, e.g. cid 7 reads "7"; a
		// null result skips encoding and the listener calls and is only reported.
		if (buffer != null) {
			// base64 encode into the datagram if requested
			if (api.currentMedia.encodeToDataGram) {
				String content = new String(Base64.encode(buffer, Base64.NO_WRAP));
				api.currentMedia.Data = content;
				((MediaObj) api.currentMedia).flush();
			}

			// if no listener is registered, skip it
			if (api.eventListener != null) {
				// request data interceptor's decision
				if (api.eventListener.onInterceptRecordedData(
						api.currentMedia, buffer, null))
					api.eventListener.onDataSaved(cid, buffer, null);
			}
		} else
			ErrorReporter.report("onMediaStopPlaying():read media failed", true);

		// Runs whether or not the read succeeded.
		api.requestRecorderQueue(false);
	}

	@Override
	public final void onDataSaved(int cid, Object data, BioType type) {
	}

	@Override
	public final void onGeoObtained(int cid, int idxSig, Location loc) {
	}

	@Override
	public final void onGeoProviderDisabled(int cid, int idxSig,
			String provider) {
	}

	@Override
	public final void onGeoRequestTimeout(int cid, int idxSig) {
	}

}
