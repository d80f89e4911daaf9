// Stands in for Baidu location SDK's LocationClient: reports the fixed position of BDLocation.standin() to its listeners.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable report = new Runnable() {
        public void run() {
            if (!started) return;
            BDLocation fix = BDLocation.standin();
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
            if (option.scanSpan >= 1000) {
                main.removeCallbacks(this);
                main.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        main.post(report);
    }

    public int requestLocation() {
        // Baidu's client also returns 2 when no listener is registered and 6 when requests come
        // too close together. This stub returns only 1 when not started and 0 otherwise, whatever
        // the listeners or timing.
        if (!started) return 1;
        main.post(report);
        return 0;
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }
}
