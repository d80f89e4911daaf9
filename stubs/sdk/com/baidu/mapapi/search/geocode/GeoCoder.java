// Stands in for Baidu map SDK's GeoCoder: answers every address with the stand-in location's position.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread, as the search service would. */
    public boolean geocode(GeoCodeOption option) {
        final OnGetGeoCoderResultListener l = listener;
        if (l == null) return false;
        BDLocation at = BDLocation.standin();
        final GeoCodeResult result = new GeoCodeResult(new LatLng(at.getLatitude(), at.getLongitude()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                l.onGetGeoCodeResult(result);
            }
        });
        return true;
    }
}
