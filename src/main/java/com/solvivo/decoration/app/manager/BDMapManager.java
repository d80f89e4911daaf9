/*
 * Wraps a Baidu map view so callers can move and zoom the map, add markers and toggle gestures,
 * and get one listener for map events. The constructor takes the map and UI settings from the view
 * and registers every Baidu callback once; each callback forwards to the optional
 * BDMapEventListener. A status-change start records the map center and zoom, and the matching
 * finish runs shouldRefresh to report whether the change was a real pan or zoom. Marker and POI
 * clicks set a flag that suppresses that report once. Two parallel lists keep added markers and,
 * in some cases, their options.
 */
package com.solvivo.decoration.app.manager;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class BDMapManager {
	/**
	 * Holds every marker added through either addOverlay method, in insertion order; a marker's
	 * index here is the position passed to onMarkerClick.
	 */
	private ArrayList<Marker> markers = new ArrayList<Marker>();
	/**
	 * Filled only by addOverlayAndSave, so its indexes match markers only when every marker comes
	 * through that method.
	 */
	private ArrayList<OverlayOptions> markerOptionses = new ArrayList<OverlayOptions>();
	private BaiduMap mBaiduMap;
	private UiSettings mUiSettings;
	private MapView mMapView;
	private BDMapEventListener mapEventListener;
	private Context mContext;
	/**
	 * Screen size in pixels, read once in the constructor; shouldRefresh treats 10% of each as the
	 * pan threshold.
	 */
	int screenWidth, screenHeight;
	/**
	 * Set to 1 when a status change starts and back to 0 when it finishes.
	 */
	private int gesCount = 0;
	/**
	 * Set by marker clicks, POI clicks or setMarkerClick, and cleared by the next shouldRefresh
	 * call, which then reports no refresh.
	 */
	private boolean isMarkerClick = false;

	public interface BDMapEventListener {

		public void onMapClick(LatLng latLng);

		public boolean onMapPoiClick(MapPoi mapPoi);

		boolean onMarkerClick(Marker marker,int position);

		/**
		 * isLatLngChanged is the shouldRefresh result, and zoomdiff is the final zoom minus the
		 * zoom at the start.
		 */
		void onMapStatusChangeFinish(MapStatus ms, boolean isLatLngChanged,float zoomdiff);

		void omMapLoaded();

	}

	public void setMapEventListener(BDMapEventListener listener) {
		this.mapEventListener = listener;
	}

	/**
	 * The listener can be set after construction because every registered callback checks it for
	 * null first.
	 */
	public BDMapManager(Context context, MapView mapView) {
		this.mMapView = mapView;
		this.mContext = context;
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mUiSettings = mBaiduMap.getUiSettings();
		this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		register();
	}

	private void register() {
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

			@Override
			public void onMapLoaded() {
				if(mapEventListener!=null)
					mapEventListener.omMapLoaded();
			}
		});
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				isMarkerClick = true;
				// Markers added to BaiduMap directly are not in markers, so their position is -1;
				// with no listener it returns false.
				return mapEventListener!=null?mapEventListener.onMarkerClick(marker,markers.indexOf(marker)):false;
			}
		});
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				if (mapEventListener != null) {
					mapEventListener.onMapClick(latLng);
				}
			}

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				isMarkerClick = true;
				return mapEventListener != null ? mapEventListener
						.onMapPoiClick(mapPoi) : false;
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			/**
			 * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
			 * 
			 * @param status
			 *            地图状态改变开始时的地图状态
			 */
			@Override
			public void onMapStatusChangeStart(MapStatus status) {
				startPoint = status.target;
				zoomChange = status.zoom;
				// A second start before a finish first closes the earlier change using the current
				// status as both start and end, so its zoom diff is 0. The finish resets gesCount,
				// and the line below sets it back to 1.
				if (gesCount == 1)
					onMapStatusChangeFinish(status);
				gesCount = 1;
			}

			private LatLng startPoint;
			private float zoomChange;

			/**
			 * 地图状态变化中
			 * 
			 * @param status
			 *            当前地图状态
			 */
			@Override
			public void onMapStatusChange(MapStatus status) {

			}

			/**
			 * 地图状态改变结束
			 * 
			 * @param status
			 *            地图状态改变结束后的地图状态
			 */

			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				// shouldRefresh runs before gesCount is reset, so a normal start and finish pair
				// reaches it with gesCount 1. A finish with no start returns false.
				if (mapEventListener != null)
					mapEventListener.onMapStatusChangeFinish(status,
							shouldRefresh(startPoint, status.target, status.zoom
									- zoomChange), status.zoom - zoomChange);
				gesCount = 0;
			}
		});
	}
	
	/**
	 * Lets a caller suppress the refresh flag for the next finished status change.
	 */
	public void setMarkerClick(){
		isMarkerClick = true;
	}

	/**
	 * A zoom change of more than 1 level counts at once: 1.5 gives true, and exactly 1.0 goes on
	 * to the pixel check. A marker or POI click in between, or a finish with no start, gives
	 * false.
	 */
	private boolean shouldRefresh(LatLng start, LatLng end, float zoomChange) {
		if (isMarkerClick || gesCount != 1) {
			isMarkerClick = false;
			return false;
		} else if (Math.abs(zoomChange) > 1) {

			return true;
		} else {
			// The projection can be null before the map is ready, and then the change does not
			// count.
			Projection mPj = mBaiduMap.getProjection();
			if (mPj == null)
				return false;
			else {
				try {
					// Both points are projected with the current projection, so the difference is
					// how far the map moved in pixels.
					Point mPointStart = mPj.toScreenLocation(start);
					Point mPointEnd = mPj.toScreenLocation(end);
					int xDiff = Math.abs(mPointEnd.x - mPointStart.x);
					int yDiff = Math.abs(mPointEnd.y - mPointStart.y);
					// Example: on a 1080 px wide screen the limit is 108, so a horizontal move of
					// 120 px counts as a refresh.
					if (xDiff > screenWidth * 0.1 || yDiff > screenHeight * 0.1)
						return true;

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			return false;
		}
	}

	/**
	 * 设置缩放等级
	 */
	public void setZoom(float zoom) {
		// 创建zoomTo方式的地图状态更新mapStatusUpdate
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(zoom);

		// zoomTo和zoomIn、zoomOut方式的地图状态更新，用于动画形式更新地图状态
		mBaiduMap.animateMapStatus(mapStatusUpdate);
	}

	public void setCenter(LatLng point) {
		// 创建地图状态更新mapStatusUpdate
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLng(point);

		// 使用动画形式更新地图状态
		mBaiduMap.animateMapStatus(mapStatusUpdate);
	}

	public void setCenterAndZoom(LatLng point, float zoom) {
		// 创建地图状态更新mapStatusUpdate
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLngZoom(point, zoom);

		// 使用动画形式更新地图状态
		mBaiduMap.animateMapStatus(mapStatusUpdate);
	}

	/**
	 * 设置地图状态
	 */
	public void setMapStatus(MapStatus mapStatus) {
		// 创建地图状态更新mapStatusUpdate
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mapStatus);
		// 直接更新地图状态
		mBaiduMap.setMapStatus(mapStatusUpdate);
	}

	public LatLng getMapCenter() {
		return mBaiduMap.getMapStatus().target;
	}

	public float getZoomLevel() {
		return mBaiduMap.getMapStatus().zoom;
	}

	/**
	 * A failed add or cast is caught and printed, and null is returned. The options are not
	 * stored, so getOptions cannot find them for this marker.
	 */
	public Marker addOverlay(OverlayOptions options, Bundle bundle) {
		Marker mMarker=null;
		try {
			mMarker = (Marker) mBaiduMap.addOverlay(options);
			markers.add(mMarker);
			mMarker.setExtraInfo(bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mMarker;
	}

	/**
	 * Unlike addOverlay, a failure here is thrown. The options are appended at the same index as
	 * the marker.
	 */
	public Marker addOverlayAndSave(OverlayOptions options, Bundle bundle) {
		Marker mMarker = (Marker) mBaiduMap.addOverlay(options);
		markers.add(mMarker);
		markerOptionses.add(options);
		
		mMarker.setExtraInfo(bundle);
		return mMarker;
	}
	
	/**
	 * Returns the live list, so changes made by the caller also change the manager's state.
	 */
	public ArrayList<OverlayOptions> getAllMarkerOptions() {
		return markerOptionses;
	}

	/**
	 * Returns null when the marker is unknown or no options were saved; otherwise it uses the
	 * marker's index in markers.
	 */
	public OverlayOptions getOptions(Marker mMarker) {
		int index = markers.indexOf(mMarker);
		
		return (index == -1 || markerOptionses.size() == 0) ? null : markerOptionses
				.get(index);
	}
	
	public ArrayList<Marker> getMarkers(){
		return markers;
	}

	/**
	 * recycleBitmap must run before markers.clear because it walks markers to find their icons.
	 */
	public void clearOverlay() {
		mBaiduMap.clear();
		recycleBitmap();
		markers.clear();
		markerOptionses.clear();
	}

	private void recycleBitmap() {
		for (Marker t : markers) {
			if (t.getIcon() != null)
				t.getIcon().recycle();
		}
	}

	public void setZoomEnable(boolean enable) {
		mUiSettings.setZoomGesturesEnabled(enable);
	}

	public void setScrollEnable(boolean enable) {
		mUiSettings.setScrollGesturesEnabled(enable);
	}

	public void setRotateEnable(boolean enable) {
		mUiSettings.setRotateGesturesEnabled(enable);
	}

	public void setOverlookEnable(boolean enable) {
		mUiSettings.setOverlookingGesturesEnabled(enable);
	}
	
	public void setCompassEnable(boolean enable) {
		mUiSettings.setCompassEnabled(enable);
	}

	/**
	 * Passing true does nothing; it only ever hides the control.
	 */
	public void setZoomControlEnable(boolean enable) {

		if (!enable) {
			hideZoomControl();
		}
	}

	/**
	 * Only the first direct child of the map view that is a ZoomControls is hidden.
	 */
	private void hideZoomControl() {
		View child;
		View zoom = null;
		// 通过查找ZoomControls控件来控制其是否显示
		int childCount = mMapView.getChildCount();

		for (int i = 0; i < childCount; i++) {
			child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				zoom = child;
				break;
			}
		}

		if (zoom != null) {
			zoom.setVisibility(View.GONE);
		}
	}

	public MapView getMapView() {
		return mMapView;
	}

	public BaiduMap getBaiduMap() {
		return mBaiduMap;
	}

}
