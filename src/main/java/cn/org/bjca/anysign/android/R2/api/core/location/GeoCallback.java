/*
 * Callbacks of GeoLocator: a location fix, a timeout, or a provider that could not be used.
 */
package cn.org.bjca.anysign.android.R2.api.core.location;

import android.location.Location;

/** Result of a location request. */
public interface GeoCallback {
	void onGeoTimeout();

	void onGeoLocation(Location location);

	void onGeoProviderDisabled(String provider);
}
