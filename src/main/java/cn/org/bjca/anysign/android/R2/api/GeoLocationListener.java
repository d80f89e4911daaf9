/*
 * Forwards location callbacks for one evidence index of a signature object to the API's record
 * listener, tagging each event with that object's Cid and the index.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.location.Location;

import cn.org.bjca.anysign.android.R2.api.core.location.GeoCallback;

final class GeoLocationListener implements GeoCallback {
    private SignatureAPI api;
    private final SignatureObj obj;
    private final int index;

    GeoLocationListener(SignatureAPI api, SignatureObj obj, int index) {
        this.api = api;
        this.obj = obj;
        this.index = index;
    }

    @Override
    public final void onGeoTimeout() {
        if(api.recordListener != null) {
            api.recordListener.onGeoRequestTimeout(obj.Cid, index);
        }
    }

    @Override
    public final void onGeoLocation(final Location l) {
        // The location is saved on the signature object before the listener is notified, so the
        // listener can already read it there; a timeout or a disabled provider saves nothing.
        obj.setLocation(index, l);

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
