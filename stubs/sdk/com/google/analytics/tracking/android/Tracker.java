// Stands in for Google Analytics v3's Tracker: queues each hit for GAServiceManager to dispatch.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> h = new HashMap<>(hit);
        h.put("&tid", trackingId);
        GAServiceManager.getInstance().queue(h);
    }
}
