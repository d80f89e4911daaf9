/*
 * Shows a single place on a Baidu map: the address and coordinates arrive as intent extras, the
 * map is centred on them, a marker with an info window holding the shortened address is drawn, and
 * the device's own position is layered on top as fixes arrive. onCreate runs initBDMap before
 * initView, so the SDK is initialised and the map layout is set before initView looks up the
 * MapView. The LocationClient started in initLocation keeps sending fixes to MyLocationListener
 * until onDestroy stops it. onPause and onResume pass the activity lifecycle on to the MapView.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.BDMapManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

public class NearCustomerPositionActivity extends BaseActivity implements BDMapManager.BDMapEventListener{
	SolvivoApp app;
	/**
	 * Holds the latest fix delivered to MyLocationListener; a null fix leaves the previous one in
	 * place.
	 */
	BDLocation companyLocation;
	BDMapManager mapManager;
	MapView mapView;
	private String address;
	private Double latitude;
	private Double longtitude;
	boolean flag = false;
	public LocationClient mLocationClient = null;
	/**
	 * Created once with the activity, so the same instance registered in initLocation can be
	 * unregistered in onDestroy.
	 */
	public BDLocationListener myListener = new MyLocationListener();
	private BaiduMap mBaiduMap;
	private InfoWindow mInfoWindow;
	private Boolean isshow = true;//是否显示InfoWindow
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 百度地图的逻辑
		initBDMap();	
		initView(); 
		Analytics.showPageView("搜房-4.4.1-查看视频位置页");
	}

	private void initBDMap() {
		app = SolvivoApp.getSelf();
		//在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
		SDKInitializer.initialize(getApplicationContext());
		setView(R.layout.mapview, 1);
		setHeaderBar("位置及周边");
	}

	private void initView() { 
		address = getIntent().getStringExtra("Address");
		// POSX is read as the latitude and POSY as the longitude, and both feed every LatLng built
		// below.
		latitude = StringUtils.parseDouble(getIntent().getStringExtra("POSX"));
		longtitude = StringUtils.parseDouble(getIntent().getStringExtra("POSY"));
		UtilsLog.i("999",""+latitude);
		UtilsLog.i("999",""+longtitude);
		mapView = (MapView) findViewById(R.id.bmapView);
		// Receives this activity, which implements BDMapEventListener; the callbacks below are
		// empty or return false.
		mapManager = new BDMapManager(this,mapView);
		mBaiduMap = mapView.getMap();
		
	 	// 设置地图中心点位置
        LatLng cenpt = new LatLng(latitude,longtitude);
        // 设置地图新中心点
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).build();
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(cenpt, mBaiduMap.getMaxZoomLevel()-4);
        // 改变地图状态
        mBaiduMap.animateMapStatus(u);
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		// 设置地图类型
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// The marker and info window are drawn only when a latitude was obtained; the own-location
		// layer is set up in either case.
		if(latitude!=null){
			initoverlayCuster();
		}		
		initLocation();
	}
 
	private void initoverlay() {
	}

	private void initoverlayCuster(){
		View layout = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bd_address, null);
		TextView tv_address = (TextView)layout.findViewById(R.id.tv_address);
		// Addresses longer than 15 characters are cut to their first 15 plus an ellipsis, so a
		// 20-character address is shown as 18 characters.
		if(address.length()>15){
			address = address.substring(0, 15);
			address = address + "...";
		}
		tv_address.setText(address);
		LatLng point = new LatLng(latitude, longtitude);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.zhentou);
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		mBaiduMap.addOverlay(option);
		LatLng pt = new LatLng(latitude, longtitude);
		// The -100 is the vertical offset the SDK applies to the window relative to the marker
		// point.
		mInfoWindow = new InfoWindow(layout,pt,-100);
		// A failure to show the window is only logged, so the marker added above stays on the map.
		try {
			mBaiduMap.showInfoWindow(mInfoWindow);		
		} catch (Exception e) {
			UtilsLog.i("location",""+e.toString());
		}		
	}
	
	private void initLocation() {
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();// 实例化LocationClientOption
		// Fixes are requested in bd09ll, the coordinate type the map layer takes.
		option.setCoorType("bd09ll");

		// With a 5000 ms span the client keeps reporting about every five seconds; requestLocation
		// below asks for a fix straight away instead of waiting for the first interval.
		option.setScanSpan(5000);// 可选，设置发起定位请求的间隔，int类型，单位ms
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	@Override
	public void onDestroy() {
		// 在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
		mapView.removeAllViews();
		mapView.onDestroy();
		// Stopping the client and unregistering the listener ends the periodic callbacks, which
		// would otherwise keep reaching mBaiduMap after the map is destroyed.
		mLocationClient.stop();
		mLocationClient.unRegisterLocationListener(myListener);
		mapView = null;
		super.onDestroy();
	}

	@Override//BDMapEventListener，接口实现
	public void onMapClick(LatLng latLng) {
		
	}

	@Override//BDMapEventListener，接口实现
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}

	@Override
	protected void onPause() {
		//在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
		mapView.setVisibility(View.INVISIBLE);
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
		mapView.setVisibility(View.VISIBLE);
		mapView.onResume();
		super.onResume();
	} 

	/**
	 * 百度地图监听器
	 * 
	 * 实现Marker单击事件 接口方法
	 */
	@Override
	public boolean onMarkerClick(Marker marker, int type) {
		return false;
	}
	
	
	/**
	 * 窗口移动结束触发事件
	 */
	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus, boolean isChange,float scaleChange) {
	}
	/**
	 * 地图加载结束触发事件
	 */
	@Override
	public void omMapLoaded() {	
	}
	
	/**
	 * 定位监听，有新位置的时候，更新地图上的定位图层
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			companyLocation = location; // 取得定位信息
			// The own-location layer is updated only while a network is available; otherwise a
			// network-error toast is shown, and with the 5000 ms span it can come back on every
			// fix.
			if (Utils.isNetworkAvailable(NearCustomerPositionActivity.this)) {
				// 构造定位数据
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(location.getDerect())
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				UtilsLog.i("ppppp",""+location.getLatitude());
				UtilsLog.i("ppppp",""+location.getLongitude());
				// 设置定位数据
				mBaiduMap.setMyLocationData(locData);
				// 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
				mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
						MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory
								.fromResource(R.drawable.locationself1_)));
			} else {
                toast(mContext.getResources().getString(R.string.net_error));
			}
		}
	}

}
