/*
 * Handles the end of a capture for the API's current video object, encoding the captured bitmap
 * and handing the bytes to api.recordListener with no BioType. All state is read from
 * api.currentVideoObj when each callback runs, so that field must still point at the object being
 * captured.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.R2.api.capture.camera.CaptureCallback;
import cn.org.bjca.anysign.android.R2.api.capture.camera.CaptureSource;
import cn.org.bjca.anysign.android.R2.api.capture.camera.CaptureStore;
import cn.org.bjca.anysign.android.R2.api.signing.RequestFactory;

/**
 * Interface implementation to handle the video recording results.
 * 
 * @see CaptureCallback
 * @see SignatureAPI
 *
 */
final class VideoRecordListener implements CaptureCallback {
    private SignatureAPI api;

    VideoRecordListener(SignatureAPI api) {
        this.api = api;
    }

    @Override
    public final void onRecordingFinished(boolean removeFromStore) {
        if(removeFromStore) {
            Bitmap img = CaptureStore.getInstance(api.context).getBitmap(api.currentVideoObj.Cid);
            if(img != null) {
                CaptureSource src = CaptureStore.getSource(api.currentVideoObj.Cid);

                // When encodeToDataGram is set, the video object's own encodeImage is used;
                // otherwise the bitmap is encoded in the source's image format. The MIME type is
                // set from that format in both cases.
                byte[] data = (api.currentVideoObj.encodeToDataGram)? api.currentVideoObj.encodeImage(img, src): RequestFactory.Encoder.encode(src.getImageFormat(), img);
                api.currentVideoObj.Format = RequestFactory.Encoder.mimeType(src.getImageFormat());
                if(api.recordListener != null) {
                    api.recordListener.onDataSaved(api.currentVideoObj.Cid, data, null);
                }

            }
        }

        if(api.recordListener != null) {
            api.recordListener.onStopRecording(api.currentVideoObj.Cid);
        }

        api.requestRecorderQueue(false);
    }

    @Override
    public final void onRecordingStarted(boolean isResume) {
        if(api.recordListener != null) {
            api.recordListener.onStartRecording(api.currentVideoObj.Cid);
        }
    }

    @Override
    public final boolean interceptRecordedData(Object data) {
        if(api.recordListener != null) {
            return api.recordListener.onInterceptRecordedData(api.currentVideoObj, data, null);
        }
        // With no listener set, the data is accepted.
        return true;
    }
}
