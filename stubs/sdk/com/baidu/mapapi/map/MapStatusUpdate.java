// Stands in for Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus s, float min, float max) {
        float z = Float.isNaN(zoom) ? s.zoom : Math.max(min, Math.min(max, zoom));
        return new MapStatus(target != null ? target : s.target, z);
    }
}
