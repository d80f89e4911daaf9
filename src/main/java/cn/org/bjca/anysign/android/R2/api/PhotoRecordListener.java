/*
 * Handles the end of a photo capture for one signature: it encodes the captured bitmap in its
 * source's image format, stores the bytes, MIME type and hash on the PhotoObj, and records the
 * evidence on the API's current signature object. Start and stop are forwarded to
 * api.recordListener, which can also accept or reject the data through interceptRecordedData.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.R2.api.capture.camera.CaptureCallback;
import cn.org.bjca.anysign.android.R2.api.capture.camera.CaptureSource;
import cn.org.bjca.anysign.android.R2.api.capture.camera.CaptureStore;
import cn.org.bjca.anysign.android.R2.api.signing.RequestFactory;
import cn.org.bjca.anysign.android.R2.api.utils.security.RsaVerifier;

/**
 * Interface implementaion to handle the photo taking results.
 * 
 * @see #onRecordingFinished(boolean)
 * @see SignatureAPI
 */
final class PhotoRecordListener implements CaptureCallback {
    private SignatureAPI api;
    private final PhotoObj photo;
    private final int evidenceIndex;
    private final int ownerCid;
    private final BioType bioType;

    PhotoRecordListener(SignatureAPI api, PhotoObj photo, int evidenceIndex, int ownerCid, BioType bioType) {
        this.api = api;
        this.photo = photo;
        this.evidenceIndex = evidenceIndex;
        this.ownerCid = ownerCid;
        this.bioType = bioType;
    }

    @Override
    public final void onRecordingFinished(boolean isUpdated) {
        // With isUpdated false, or with no bitmap in the store, no evidence is added, but the stop
        // event and the queue request below still run.
        if(isUpdated) {
            // The bitmap and its source are looked up by the current signature object's Cid at
            // callback time, not by ownerCid.
            Bitmap img = CaptureStore.getInstance(api.context).getBitmap(api.currentSignObj.Cid);
            if(img != null) {
                CaptureSource src = CaptureStore.getSource(api.currentSignObj.Cid);

                byte[] data = RequestFactory.Encoder.encode(src.getImageFormat(), img);
                String pointHash = RsaVerifier.computeHash(data);
                // A null photo still gets its hash added to the signature as evidence, only
                // without the image being stored.
                if(photo != null) {
                    photo.setImageData(data, false);
                    photo.Format = RequestFactory.Encoder.mimeType(src.getImageFormat());
                    photo.evidenceIndex = evidenceIndex;
                    photo.PointHash = pointHash;
                    photo.evidenceType = 1;
                    photo.OwnerCid = ownerCid;
                }

                api.currentSignObj.addEvidence(evidenceIndex, pointHash, bioType);
                if(api.recordListener != null) {
                    api.recordListener.onDataSaved(api.currentSignObj.Cid, data, bioType);
                }
            }
        }

        if(api.recordListener != null) {
            api.recordListener.onStopRecording(api.currentSignObj.Cid);
        }

        api.requestRecorderQueue(false);
    }

    @Override
    public final void onRecordingStarted(boolean interruptable) {
        if(api.recordListener != null) {
            api.recordListener.onStartRecording(api.currentSignObj.Cid);
        }
    }

    @Override
    public final boolean interceptRecordedData(Object data) {
        if(api.recordListener != null) {
            return api.recordListener.onInterceptRecordedData(photo, data, bioType);
        }
        // With no listener set, the data is accepted.
        return true;
    }
}
