// Stands in for Google Analytics v3's GAServiceManager: dispatching logs the queued hits; nothing is sent.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GAServiceManager {
    private static final GAServiceManager INSTANCE = new GAServiceManager();
    private final List<Map<String, String>> hits = new ArrayList<>();

    public static GAServiceManager getInstance() {
        return INSTANCE;
    }

    synchronized void queue(Map<String, String> hit) {
        hits.add(hit);
    }

    public synchronized void dispatchLocalHits() {
        for (Map<String, String> hit : hits) Log.d("GAServiceManager", "hit " + hit);
        hits.clear();
    }
}
