/*
 * Gets one location fix from the Baidu location client per start call and passes the result to a
 * listener through an internal Handler. A start call clears the last result, starts the client and
 * sets a 30 second timeout that reports an error if no fix has arrived. The fix callback tidies
 * the city name, stores the fix in shared UtilsVar fields and saves the last real city in
 * preferences. It then sends a success or error message and stops the client. When isListener is
 * set, it also sends the city to the handler given by the caller.
 */
package com.solvivo.decoration.app.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.other.entity.LocationInfo;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.util.Observable;

public class SolvivoLocationManager extends Observable{
	
	private static final int LOCATION_SUCCESS = 1;
	private static final int LOCATION_ERROR = 2;
	private LocationClient mLocClient = null;
	/**
	 * False when the fix had no city and a stored one was used; passed to the listener as
	 * cityAvailable.
	 */
	private boolean hasCity = true;
	public mBDLocationListener mLocationListener;
	private LocationInfo info;
	private SolvivoLocationListener mSolvivoLocationListener;
	private SharedPreferences lastLocationCity;
	/**
	 * The caller's handler; it gets the city with what 1004 only when isListener is true.
	 */
	private Handler mFilterHandler;
	private boolean isListener;
	
	public interface SolvivoLocationListener {
		void locationSuccess(LocationInfo info, boolean cityAvailable);

		void locationError();
	}

	/**
	 * Created on the thread that builds the manager, so listener callbacks run on that thread's
	 * looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOCATION_SUCCESS:
				if (mSolvivoLocationListener != null && info != null) {
					mSolvivoLocationListener.locationSuccess(info, hasCity);
				}
				break;
			case LOCATION_ERROR:
				// A timeout or failed fix resets the shared location to zero coordinates and an
				// empty city.
				UtilsVar.locationInfo = new LocationInfo(0.0, 0.0);

				UtilsVar.LOCATION_X = "0.0";
				UtilsVar.LOCATION_Y = "0.0";
				UtilsVar.LOCATION_CITY = "";
				if (mSolvivoLocationListener != null) {
					mSolvivoLocationListener.locationError();
				}
				break;
			}
		}
	};
	
	/**
	 * Asks for GPS, bd09ll coordinates and full address data; the last city is kept in the
	 * "lastLocationCity" preferences file.
	 */
	public SolvivoLocationManager(Context context,Handler handler) {
		mLocClient = new LocationClient(context);
		mLocationListener = new mBDLocationListener();
		mLocClient.registerLocationListener(mLocationListener);
		LocationClientOption mLocOption = new LocationClientOption();
		mLocOption.setOpenGps(true);
		mLocOption.setCoorType("bd09ll");
		mLocOption.setAddrType("all");
		mLocClient.setLocOption(mLocOption);
		mFilterHandler = handler;
		lastLocationCity = context.getSharedPreferences(
				"lastLocationCity", 0);
	}

	public void startLocation() {
		isListener = false;
		info = null;
		startTime = System.currentTimeMillis();
		mLocClient.start();
		// After 30 seconds a null info means no fix arrived, so an error is reported. A fix that
		// came in time has already set info.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (info == null && info==null) {
					Apn.ispos = 0;
					Message msg = handler.obtainMessage();
					msg.what = LOCATION_ERROR;
					msg.sendToTarget();
				}
			}
		}, 30000);
	}
	long startTime;
	/**
	 * Same as startLocation, except that a successful fix also sends the city to mFilterHandler.
	 */
	public void startLocationAndSendMessage() {
		isListener = true;
		info = null;
		startTime = System.currentTimeMillis();
		mLocClient.start();
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (info == null) {
					UtilsLog.e("location", "定位失败!!!");
					if (info==null) {
						Apn.ispos = 0;
						Message msg = handler.obtainMessage();
						msg.what = LOCATION_ERROR;
						msg.sendToTarget();
					}
				}
			}
		}, 30000);
	}

	public void setSolvivoLocationListener(
			SolvivoLocationListener mSolvivoLocationListener) {
		this.mSolvivoLocationListener = mSolvivoLocationListener;
	}

	public class mBDLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			Log.d("deb", "recieve data");
			long diff=System.currentTimeMillis()-startTime;
			
			UtilsVar.IS_LOCATION_GEOCODE_FAILED = false;
			// A null location, or a longitude of Double.MIN_VALUE, counts as a failed fix.
			if (location != null && location.getLongitude() != Double.MIN_VALUE) {
				Apn.ispos = 1;
				String city = location.getCity();
				String address = location.getAddrStr();
				double dLat = location.getLatitude();
				double dLon = location.getLongitude();
				Message msg = handler.obtainMessage();
				// With no city from the fix, the last saved city (or a fixed default) is used, and
				// the address becomes "lat,lon".
				if (city == null) {
					UtilsVar.IS_LOCATION_GEOCODE_FAILED = true;
					city = lastLocationCity.getString("lastLocateCity", "北京");
					hasCity = false;
					address = dLat + "," + dLon;
				} else {
					hasCity = true;
				}
				// Two checks on the address can replace the city with a fixed name.
				if (address.contains("常熟")) {
					city = "常熟市";
				}
				if (address.contains("江阴")) {
					city = "江阴市";
				}
				// Cuts the city at the first fixed suffix character, so a name ending with it
				// loses it. The two checks below then map certain names to fixed short forms.
				int end = city.indexOf("市");
				if (end != -1) {
					city = city.substring(0, end);
				}
				if (city.contains("海口")) {
					city = "海南";
				}
				if (city.contains("巴音郭楞蒙古自治州")) {
					city = "巴州";
				}
				info = new LocationInfo(dLat, dLon, city, address);
				UtilsVar.locationInfo = info;
				// X holds longitude and Y holds latitude, both as strings.
				UtilsVar.LOCATION_X = dLon + "";
				UtilsVar.LOCATION_Y = dLat + "";
				UtilsVar.LOCATION_CITY = city;

				// Only a city from the fix itself is saved, so a fallback never overwrites the
				// last real city.
				if (hasCity)
					lastLocationCity.edit()
							.putString("lastLocateCity", city)
							.commit();
				msg.what = LOCATION_SUCCESS;
				msg.sendToTarget();
				if(isListener){
					Message msg2 = mFilterHandler.obtainMessage();
					msg2.obj = city;
					msg2.what = 1004;
					msg2.sendToTarget();
				}
			} else {

				UtilsVar.locationInfo = new LocationInfo(0.0, 0.0);

				UtilsVar.LOCATION_X = "0.0";
				UtilsVar.LOCATION_Y = "0.0";
				UtilsVar.LOCATION_CITY = "";
				Apn.ispos = 0;
				Message msg = handler.obtainMessage();
				msg.what = LOCATION_ERROR;
				msg.sendToTarget();
			}

			// Stopping after every callback means each start call gives at most one fix.
			LocClientStop();
		}
	}

	public void setListener(boolean isListener) {
		this.isListener = isListener;
	}

	public LocationInfo getInfo() {
		Log.d("deb", "info");
		return info;
	}

	public void LocClientStop() {
		mLocClient.stop();
	}
}
