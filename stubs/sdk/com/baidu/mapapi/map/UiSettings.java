// Stands in for Baidu map SDK's UiSettings: which gestures and controls the map allows.
package com.baidu.mapapi.map;

public class UiSettings {
    /**
     * Only stored and never read, unlike Baidu's UiSettings, which turns these gestures and the
     * compass on or off.
     */
    boolean zoomGestures = true, scrollGestures = true, rotateGestures = true, overlookingGestures = true, compass = true;

    public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }

    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }

    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }

    public void setOverlookingGesturesEnabled(boolean enabled) { overlookingGestures = enabled; }

    public void setCompassEnabled(boolean enabled) { compass = enabled; }
}
