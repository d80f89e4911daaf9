// Stands in for Baidu map SDK's BaiduMap: keeps status, overlays and listeners; there is no map renderer.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private static final float MIN_ZOOM = 3, MAX_ZOOM = 21;

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private InfoWindow infoWindow;
    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;
    OnMapTouchListener mapTouchListener;
    OnMapDoubleClickListener mapDoubleClickListener;
    private OnMapStatusChangeListener statusListener;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng latLng);
    }

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * This and the two setters below only store their values and nothing is drawn, whereas Baidu's
     * map shows the own-position layer from them.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight());
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(update);
    }

    /**
     * Applies the new status at once, exactly as setMapStatus does, whereas Baidu's map animates
     * the change.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        change(update);
    }

    /** The new status holds at once; the listener hears start, change and finish as the map would, later on the main thread. */
    private void change(MapStatusUpdate update) {
        final MapStatus from = status;
        final MapStatus to = status = update.applyTo(status, MIN_ZOOM, MAX_ZOOM);
        main.post(new Runnable() {
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (l == null) return;
                l.onMapStatusChangeStart(from);
                l.onMapStatusChange(to);
                l.onMapStatusChangeFinish(to);
            }
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.newOverlay();
        overlays.add(o);
        return o;
    }

    /**
     * Only stored and never displayed, unlike Baidu's map, which shows the window's view above its
     * point.
     */
    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    /** The top-most marker whose icon covers the screen point, or null. */
    Marker markerAt(int x, int y) {
        Projection p = getProjection();
        Marker hit = null;
        for (Overlay o : overlays) {
            if (!(o instanceof Marker) || (hit != null && o.zIndex < hit.zIndex)) continue;
            Marker m = (Marker) o;
            android.graphics.Point at = p.toScreenLocation(m.position);
            android.graphics.Bitmap b = m.icon.getBitmap();
            int w = b != null ? b.getWidth() : 0, h = b != null ? b.getHeight() : 0;
            if (x >= at.x - w / 2 && x <= at.x + w / 2 && y >= at.y - h && y <= at.y) hit = m;
        }
        return hit;
    }

    /**
     * Calls back on the next main-thread turn whatever the view's state, whereas Baidu's map calls
     * back once its map has loaded.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        main.post(new Runnable() {
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        statusListener = l;
    }

    public void setOnMapTouchListener(OnMapTouchListener l) {
        mapTouchListener = l;
    }

    public void setOnMapDoubleClickListener(OnMapDoubleClickListener l) {
        mapDoubleClickListener = l;
    }
}
