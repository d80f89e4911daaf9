// Stands in for Google Analytics v3's GoogleAnalytics: hands out trackers whose hits stay on the device.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Map<String, Tracker> trackers = new HashMap<>();
    private Tracker defaultTracker;

    /**
     * The context is ignored here, unlike Google Analytics, which uses it to build its instance.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public synchronized Tracker getTracker(String trackingId) {
        Tracker t = trackers.get(trackingId);
        if (t == null) trackers.put(trackingId, t = new Tracker(trackingId));
        return t;
    }

    public void setDefaultTracker(Tracker tracker) {
        defaultTracker = tracker;
    }
}
