/*
 * Forwards location callbacks for one signature to the API's event listener, tagging each event
 * with that signature's Cid and index 0; each forward is skipped when no listener is set.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.location.Location;

import cn.org.bjca.anysign.android.R2.api.core.location.GeoCallback;

final class GeoListenerAdapter implements GeoCallback {
	private SignatureAPI api;
	private final SignatureObj signObj;

	GeoListenerAdapter(SignatureAPI api, SignatureObj sigObj) {
		this.api = api;
		signObj = sigObj;
	}

	@Override
	public final void onGeoTimeout() {
		if (api.eventListener != null)
			api.eventListener.onGeoRequestTimeout(signObj.Cid, 0);
	}

	@Override
	public final void onGeoLocation(Location loc) {
		// set geo info
		signObj.setLocation(loc);

		// The location was stored first, so the listener already finds it on the signature.
		if (api.eventListener != null)
			api.eventListener.onGeoObtained(signObj.Cid, 0, loc);
	}

	@Override
	public final void onGeoProviderDisabled(String provider) {
		if (api.eventListener != null)
			api.eventListener.onGeoProviderDisabled(signObj.Cid, 0,
					provider);
	}

}
