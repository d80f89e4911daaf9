// Stands in for Google Analytics v3's EasyTracker: the activity-lifecycle tracker.
package com.google.analytics.tracking.android;

public class EasyTracker extends Tracker {
    EasyTracker(String trackingId) {
        super(trackingId);
    }
}
