/*
 * Relays location callbacks for one piece of media evidence to the API's record listener, tagging
 * each event with the signature object's Cid and the evidence index.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.location.Location;

import cn.org.bjca.anysign.android.R2.api.core.location.GeoCallback;

final class MediaGeoListener implements GeoCallback {
    private SignatureAPI api;
    private final SignatureObj obj;
    private final int index;
    private final MediaObj media;

    MediaGeoListener(SignatureAPI api, SignatureObj obj, int index, MediaObj media) {
        this.api = api;
        this.obj = obj;
        this.index = index;
        this.media = media;
    }

    @Override
    public final void onGeoTimeout() {
        if(api.recordListener != null) {
            api.recordListener.onGeoRequestTimeout(obj.Cid, index);
        }
    }

    @Override
    public final void onGeoLocation(final Location l) {
        // The location is stored on the signature object together with this MediaObj before the
        // listener is told, so the listener can already read it; timeouts and disabled providers
        // store nothing.
        obj.setMediaLocation(index, l, media);

        if(api.recordListener != null) {
            api.recordListener.onGeoObtained(obj.Cid, index, l);
        }
    }

    @Override
    public final void onGeoProviderDisabled(final String providerName) {
        if(api.recordListener != null) {
            api.recordListener.onGeoProviderDisabled(obj.Cid, index, providerName);
        }
    }
}
