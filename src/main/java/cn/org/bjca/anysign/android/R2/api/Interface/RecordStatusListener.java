/*
 * Abstract callback base for evidence recording. Every event carries the context id of its item,
 * and the location events also carry the evidence index they belong to. Subclasses must implement
 * every event except the intercept hook, whose default returns true.
 */
package cn.org.bjca.anysign.android.R2.api.Interface;

import android.location.Location;

import cn.org.bjca.anysign.android.R2.api.BioType;

/** Events of evidence recording (photo, sound, video) and of the location attached to it. */
public abstract class RecordStatusListener {
	public abstract void onStartRecording(int cid);

	public abstract void onStopRecording(int cid);

	public abstract void onDataSaved(int cid, Object data, BioType type);

	public abstract void onGeoObtained(int cid, int index, Location location);

	public abstract void onGeoRequestTimeout(int cid, int index);

	public abstract void onGeoProviderDisabled(int cid, int index, String provider);

	/** Returns whether the recorded data is kept; kept unless a listener says otherwise. */
	public boolean onInterceptRecordedData(Object owner, Object data, BioType type) {
		// The default ignores all three arguments, so a subclass must override it to reject data.
		return true;
	}
}
