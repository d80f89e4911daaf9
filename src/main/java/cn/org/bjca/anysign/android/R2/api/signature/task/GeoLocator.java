/*
 * One-shot location request. start hands itself to PostDelayTask. startTimer stores the callback,
 * prepare registers for GPS and network updates on the main looper, and the first fix is delivered
 * once, with fixed and stopped blocking any later one. release unregisters both providers.
 */
package cn.org.bjca.anysign.android.R2.api.signature.task;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import cn.org.bjca.anysign.android.R2.api.core.location.GeoCallback;

/** Asks the GPS and network providers for one location, giving up after a timeout. */
public final class GeoLocator implements LocationListener {
	private final LocationManager manager;
	private GeoCallback callback;
	/**
	 * Volatile, so a value written on another thread is seen here. Once true, later fixes are
	 * dropped.
	 */
	volatile boolean stopped;
	private boolean fixed;

	public GeoLocator(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void start(GeoCallback callback, int timeoutMs) {
		new PostDelayTask(this, callback, timeoutMs).execute();
	}

	void startTimer(GeoCallback callback) {
		this.callback = callback;
	}

	/**
	 * Each provider is registered on its own, so a failure on one, such as missing permission,
	 * still lets the other work. The failure is reported as a disabled provider.
	 */
	void prepare() {
		for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			try {
				manager.requestLocationUpdates(p, 0, 0, this, Looper.getMainLooper());
			} catch (Exception e) {
				onProviderDisabled(p);
			}
		}
	}

	void setLocationFixed(boolean fixed) {
		this.fixed = fixed;
	}

	void release() {
		manager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		if (fixed || stopped)
			return;
		fixed = true;
		stopped = true;
		callback.onGeoLocation(location);
	}

	@Override
	public void onProviderDisabled(String provider) {
		if (callback != null)
			callback.onGeoProviderDisabled(provider);
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
