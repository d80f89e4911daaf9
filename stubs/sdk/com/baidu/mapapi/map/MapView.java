// Stands in for Baidu map SDK's MapView: draws no map, holds the BaiduMap, its logo and zoom controls, and turns taps into its listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final ZoomControls zoomControls;
    private boolean scaleControl = true;
    private final GestureDetector gestures;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addView(new View(context));
        // The logo view gets no image, whereas Baidu's MapView shows its logo.
        addView(new ImageView(context));
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(zoom(1));
        zoomControls.setOnZoomOutClickListener(zoom(-1));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0x55));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Marker m = map.markerAt((int) e.getX(), (int) e.getY());
                if (m != null && map.markerClickListener != null) map.markerClickListener.onMarkerClick(m);
                else if (m == null && map.mapClickListener != null)
                    map.mapClickListener.onMapClick(map.getProjection().fromScreenLocation(new Point((int) e.getX(), (int) e.getY())));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (map.mapDoubleClickListener != null)
                    map.mapDoubleClickListener.onMapDoubleClick(map.getProjection().fromScreenLocation(new Point((int) e.getX(), (int) e.getY())));
                return true;
            }
        });
    }

    private OnClickListener zoom(final int by) {
        return new OnClickListener() {
            public void onClick(View v) {
                map.animateMapStatus(MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom + by));
            }
        };
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Only stored, so no scale bar ever appears, unlike Baidu's MapView.
     */
    public void showScaleControl(boolean show) {
        scaleControl = show;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) map.mapTouchListener.onTouch(event);
        return gestures.onTouchEvent(event);
    }

    /**
     * This and onPause do nothing, whereas Baidu's MapView resumes and pauses its map drawing
     * here.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
