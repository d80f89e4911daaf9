/*
 * Receives the start and stop events of a media recording bound to one signature Cid, evidence
 * index and BioType, and on stop turns the recorded file into evidence on the API's current
 * signature object. Its own geo and data-saved callbacks do nothing; outside code is reached only
 * through api.recordListener.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.location.Location;
import android.util.Base64;

import cn.org.bjca.anysign.android.R2.api.Interface.RecordStatusListener;
import cn.org.bjca.anysign.android.R2.api.utils.security.RsaVerifier;
import cn.org.bjca.anysign.android.R2.api.exceptions.ErrorReporter;
import cn.org.bjca.anysign.android.R2.api.exceptions.MediaReader;

/**
 * Interface implementation that handles the events of a media recording.
 *
 * @see RecordStatusListener
 * @see MediaReader
 */
final class MediaRecordListener extends RecordStatusListener {
    private SignatureAPI api;
    private final int cid;
    private final int index;
    private final BioType bioType;

    MediaRecordListener(SignatureAPI api, int cid, int index, BioType bioType) {
        this.api = api;
        this.cid = cid;
        this.index = index;
        this.bioType = bioType;
    }

    @Override
    public final void onStartRecording(int type) {
        if(api.recordListener != null) {
            api.recordListener.onStartRecording(cid);
        }
    }

    @Override
    public final void onGeoObtained(int cid, int index, final Location l) {}

    @Override
    public final void onGeoRequestTimeout(int cid, int index) {}

    @Override
    public final void onGeoProviderDisabled(int cid, int index, final String providerName) {}

    @Override
    public final void onStopRecording(int type) {
        if(api.recordListener != null) {
            api.recordListener.onStopRecording(cid);
        }

        // The recording is read back under the name given by type, and the outside listener hears
        // of the stop before this read.
        byte[] mediaData = MediaReader.readMedia(api.context, Integer.toString(type), true);
        if(mediaData != null) {
            // currentMediaObj is cast to MediaObj below, so it must be one whenever this runs.
            DataObj dobj = api.currentMediaObj;
            String pointHash = RsaVerifier.computeHash(mediaData);

            // Only when encodeToDataGram is set are the Base64 data, hash, index and owner copied
            // onto the object and encoded; the evidence is added to the signature either way.
            if(dobj.encodeToDataGram) {
                dobj.Data = new String(Base64.encode(mediaData, Base64.NO_WRAP));
                dobj.PointHash = pointHash;
                dobj.evidenceIndex = index;
                dobj.OwnerCid = cid;

                ((MediaObj)dobj).prepareEncoding();
                ((MediaObj)dobj).encodeData();
            }

            api.currentSignObj.addMediaEvidence(index, pointHash, bioType, (MediaObj)api.currentMediaObj);

            if(api.recordListener != null) {
                // onDataSaved fires only if the listener's intercept call returns true.
                if(api.recordListener.onInterceptRecordedData(api.currentSignObj, mediaData, bioType)) {
                    api.recordListener.onDataSaved(cid, mediaData, bioType);
                }
            }

        } else {
            ErrorReporter.report("onMediaStopPlaying():read media failed", true);
        }

        // Reached after a successful read and after a failed one alike.
        api.requestRecorderQueue(false);
    }

    @Override
    public final void onDataSaved(int cid, Object result, BioType type) {}
}
