/*
 * Shows one point on a Baidu map, marked with a "视频位置" label. The point comes from string extras
 * "x" (longitude) and "y" (latitude). onCreate sets the layout, reads the coordinates, builds the
 * map, adds the marker and wires the back button. When the map finishes loading, it is centred on
 * the point. The MapView lifecycle is forwarded from this activity, and the marker bitmap is
 * released in onDestroy.
 */
package com.solvivo.decoration.app.other.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.BDMapManager;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;

public class ChatVideoLookPosition extends Activity implements
		BDMapManager.BDMapEventListener {
	SolvivoApp app;
	MapView mapView;
	BDMapManager mapManager;
	/**
	 * Raw coordinate strings from the intent: x is longitude, y is latitude.
	 */
	String x, y;
	LatLng point;
	boolean flag = false;
	Drawable mTipBackground;
	Button btn_back, button;
	TextView tv_header;
	BitmapDescriptor bd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up views, and point must be parsed before
		// fillView adds the marker.
		initBDMap();
		initData();
		initView();
		fillView();
		registerListener();
		Analytics.showPageView("搜房-4.4.1-查看视频位置页");
	}

	private void initBDMap() {
		app = SolvivoApp.getSelf();
		setContentView(R.layout.chat_video_look_map);
	}

	private void initData() {
		Intent intent = getIntent();
		x = intent.getStringExtra("x");
		y = intent.getStringExtra("y");
		if (!StringUtils.isNullOrEmpty(x) && !StringUtils.isNullOrEmpty(y)) {
			// LatLng takes latitude first, so y goes before x. If either extra is null or empty,
			// point stays null.
			point = new LatLng(Double.parseDouble(y), Double.parseDouble(x));
		}
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_header = (TextView) findViewById(R.id.tv_header);
		mapView = (MapView) this.findViewById(R.id.mapView);
		mapManager = new BDMapManager(this, mapView);

	}

	private void registerListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void fillView() {
		// The marker is added in onCreate, before the map reports it has loaded; centring waits
		// for omMapLoaded.
		addPOIMarker(point, R.drawable.bg_poi);
		tv_header.setText("查看地图");
	}

	@Override
	protected void onDestroy() {
		// The map's child views are removed and the map destroyed before super.onDestroy. bd is
		// recycled afterwards because it is kept as a field for exactly this release.
		mapView.removeAllViews();
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
		if (bd != null) {
			bd.recycle();
		}
	}

	/**
	 * @param imageResourceId
	 *            tip的背景图片
	 */

	private void addPOIMarker(LatLng point, int imageResourceId) {
		Button button = new Button(this);
		button.setTextSize(12);
		button.setTextColor(Color.WHITE);
		button.setPadding(2, 2, 2, 2);
		button.setGravity(Gravity.CENTER_HORIZONTAL);
		button.setText("视频位置");
		button.setBackgroundResource(imageResourceId);
		MarkerOptions op = new MarkerOptions();
		op.position(point);
		// A Button is built off-screen as the marker's look and turned into a bitmap; its text and
		// background become the marker image.
		bd = BitmapDescriptorFactory.fromView(button);
		op.icon(bd);
		mapView.getMap().addOverlay(op);
	}

	@Override
	protected void onPause() {
		// The map is hidden before pausing and shown again in onResume before resuming, matching
		// the MapView lifecycle calls.
		mapView.setVisibility(View.INVISIBLE);
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.setVisibility(View.VISIBLE);
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void omMapLoaded() {
		// Runs after the map finishes loading, centring on the video position at zoom level 15.
		mapManager.setCenterAndZoom(point, 15);
	}

	@Override
	public void onMapClick(LatLng point) {
	}

	@Override
	public boolean onMarkerClick(Marker marker, int index) {
		return false;
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus, boolean refresh, float zoomChange) {
	}

}
