// Stands in for Baidu map SDK's Projection: screen point <-> LatLng for the current centre, zoom and view size.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapStatus status;
    private final int width, height;
    private final double pxPerDegree;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
        // Degrees map linearly to pixels on both axes, unlike the Mercator projection of Baidu's
        // map.
        this.pxPerDegree = 256 * Math.pow(2, status.zoom) / 360;
    }

    public Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round(width / 2 + (p.longitude - status.target.longitude) * pxPerDegree),
                (int) Math.round(height / 2 - (p.latitude - status.target.latitude) * pxPerDegree));
    }

    public LatLng fromScreenLocation(Point p) {
        return new LatLng(status.target.latitude - (p.y - height / 2) / pxPerDegree,
                status.target.longitude + (p.x - width / 2) / pxPerDegree);
    }
}
