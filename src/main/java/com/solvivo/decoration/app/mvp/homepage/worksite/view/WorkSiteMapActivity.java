/*
 * Shows work sites on a Baidu map at three data levels picked from the zoom: district totals below
 * zoom 14, per-estate markers inside the visible bounds from zoom 14 up, and a paged case list in
 * a bottom popup after an estate marker is tapped. Map listeners, filter taps and location results
 * all end in getData, which records the level in DATA_LEVEL and hands a request map to the
 * presenter. onProgress, onSuccess and onFailure read DATA_LEVEL to decide whether a response
 * fills the popup list or redraws the markers. Flags shared across callbacks (isLoadingXiaoQu,
 * needRefrensh, needLocation, isLoadingMore) keep camera moves from triggering unwanted reloads.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.SolvivoLocationManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.home.JiaJuHomeActivity;
import com.solvivo.decoration.app.mvp.homepage.worksite.adapter.ChooseAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.adapter.WorksiteListAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.WorksiteListInfo;
import com.solvivo.decoration.app.mvp.homepage.worksite.presenter.OnWorkSiteMapListener;
import com.solvivo.decoration.app.mvp.homepage.worksite.presenter.WorkSiteMapPresenter;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.LocationInfo;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ScreenAdapiveUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.AutoListView;
import com.solvivo.decoration.app.view.MyGridView;
import com.solvivo.decoration.app.view.recycleview.BaseListLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives geocoder results that move the camera to a city center, and load-more calls from the
 * popup list's scroll listener.
 */
public class WorkSiteMapActivity extends BaseActivity
		implements OnGetGeoCoderResultListener, IWorkSiteMapView, OnWorkSiteMapListener, BaseListLoadMoreListener.LoadMoreListener {

	// 控件
	private TextView worksite_tv_state;
	private TextView worksite_tv_style;
	private MyGridView myGridView;
	private Button btnLocation;
	private MapView mMapView;
	private UiSettings uiSettings;
	private BaiduMap mBaiduMap;
	private Button worksite_btn_back;
	private Button worksite_btn_list;
	private Button btnRefresh;

	/**
	 * Level picked by the last status-change finish; the filter grid's item click reloads data at
	 * this same level.
	 */
	private int Level;// 数据的级别
	/**
	 * Zoom from the last status-change finish; click analytics use it to choose the page name.
	 */
	private float currentZoom;// 地图界面缩放的级别
	/**
	 * These values are used both as zoom targets for scalePosition and as the level codes that
	 * getData and onSuccess switch on.
	 */
	private final int XIAOQUJI = 16, SHANGQUANJI = 14, QUXIANJI = 11;
	private WorksiteListPopWindow pop;// 工地列表的浮层
	private WorksiteListAdapter adapter; // 工地列表的适配器
	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLinearLayoutManager;
	/**
	 * "0" while the state grid is open, "1" while the house-type grid is open, "" when both are
	 * closed; the tab clicks and grid item clicks branch on it.
	 */
	private String state;// 当前工地列表的状态（状态、户型）
	/**
	 * Taken from the tapped marker's bundle and sent as realestateid for estate-level requests.
	 */
	private String EstateID;// 工地列表传递的参数
	/**
	 * True when the last finished zoom was below 14; read only by the click analytics.
	 */
	private boolean middleIsQuXianJi;// 缩小以后的界面是否是区县级
	private GeoCoder geoCoder;
	private LatLng lng;
	/**
	 * Site count of the tapped marker; sets the popup height.
	 */
	private int count;
	/**
	 * Reused for the marker drawn at the selected point, while option is rebuilt for the other
	 * markers.
	 */
	private MarkerOptions options;
	private MarkerOptions option;

	private List<String> states;
	private List<String> styles;
	private ArrayList<WorksiteListInfo> list;

	private ChooseAdapter gridViewAdapter;// 筛选（自定义GridView）的适配器
	private String iscompeleted;// 工地状态选择的参数
	private String caseroomid;// 工地户型选择的参数
	/**
	 * One-based page of the popup list: raised before a load-more request, lowered again if it
	 * fails, and reset to 1 by onProgress for a first-page request.
	 */
	private int currentPage = 1;
	
	/**
	 * Tells getData, onProgress and onSuccess whether an estate response appends to the list or
	 * replaces it.
	 */
	private boolean isLoadingMore;// 是否是在加载更多数据
	/**
	 * Set when an estate marker is tapped so that the camera move started by the tap does not load
	 * district or business-area data; cleared at the end of the status-change finish and in
	 * onSuccess.
	 */
	private boolean isLoadingXiaoQu;// 正在加载小区级数据
	/**
	 * Level of the most recent request; every response callback reads it.
	 */
	private int DATA_LEVEL;// 数据的级别
	
	/**
	 * Last located position; it is drawn again as the location marker after each marker redraw.
	 */
	private LatLng currPosition;
	private ViewGroup.LayoutParams params;

	/**
	 * Located city that the switch-city dialog was last shown for; with firstIn it lets a later
	 * location in that city skip the dialog.
	 */
	private String currCity = "";// 当前定位的城市
	private boolean firstIn = true;
	private LatLng point;// 数据标记点
	private LatLng selected;// 点击的位置

	/**
	 * A successful district load sets it to false, so later finishes at district zoom do not
	 * reload. A business-area or empty result sets it back to true.
	 */
	private boolean needRefrensh = true;// 是否需要刷新数据
	/**
	 * Last district or business-area result, kept so markers can be redrawn without a new request.
	 */
	private ArrayList<WorksiteListInfo> markerData;
	
	private ImageView veil_tip;
	private Bitmap veil_bm;
	private int stylePosition;
	private int statePosition;
	/**
	 * Set whenever the camera is sent to the located point; if the next business-area result is
	 * empty, the city is geocoded instead.
	 */
	private boolean needLocation;
	/**
	 * Bounds are set in initView because setCompoundDrawables draws only drawables that have
	 * bounds.
	 */
	private Drawable upDrawable,downDrawable;
	/**
	 * City sent with each request; locationResult starts it from the home city and may replace it
	 * with the located city.
	 */
	private String City = "";
	/**
	 * Limits the geocode fallback in the dialog's cancel button to one use; the location button
	 * clears it as well.
	 */
	private boolean isFirstIn = true;
	private WorkSiteMapPresenter mWorkSiteMapPresenter;

	// 地图的触摸改变事件
	BaiduMap.OnMapTouchListener onMapTouchListener = new BaiduMap.OnMapTouchListener() {
		@Override
		public void onTouch(MotionEvent event) {
			// Any touch on the map hides the list popup and closes the filter grid.
			pop.dismiss();
			initGrigView();
		}
	};

	BaiduMap.OnMapDoubleClickListener onMapDoubleClickListener = new BaiduMap.OnMapDoubleClickListener() {
		@Override
		public void onMapDoubleClick(LatLng arg0) {
			// Zooms in one whole level around the tapped point, e.g. zoom 14.6 becomes (int)14 + 1
			// = 15.
			scalePosition(arg0, (int) mBaiduMap.getMapStatus().zoom + 1);
		}
	};

	BaiduMap.OnMarkerClickListener onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {

		@Override
		public boolean onMarkerClick(Marker marker) {
			// Recorded before branching so that addMarker can later draw this point with the dot
			// icon.
			selected = marker.getPosition();
			if (null != marker.getExtraInfo()) {
				// District markers carry the "QuXianJi" key. Zooming to 14 makes the finish
				// listener treat the new view as business-area level.
				if ("QuXianJi".equals(marker.getExtraInfo().getString("QuXianJi"))) {
					Analytics.trackEvent(UtilsLog.GA + "列表-区县级地图页", "点击", "数字");
					scalePosition(marker.getPosition(), SHANGQUANJI);
				} else if ("DingWei".equals(marker.getExtraInfo().getString("DingWei"))) {// 点击的是定位
					// 不做任何操作
				} else {
					// Same filter reset as initGrigView, done inline.
					myGridView.setVisibility(View.INVISIBLE);
					worksite_tv_style.setCompoundDrawables(null, null, downDrawable, null);
					worksite_tv_style.setTextColor(Color.parseColor("#666666"));
					worksite_tv_state.setCompoundDrawables(null, null, downDrawable, null);
					worksite_tv_state.setTextColor(Color.parseColor("#666666"));
					state = "";
					if (marker.getExtraInfo().getBoolean("isContainNum")) {
						Analytics.trackEvent(UtilsLog.GA + "列表-小区级地图页", "点击", "含数字房子");
					} else {
						Analytics.trackEvent(UtilsLog.GA + "列表-小区级地图页", "点击", "不含数字房子");
					}
					// Must be set before scalePosition so that the camera move it starts does not
					// reload the map level.
					isLoadingXiaoQu = true;
					EstateID = marker.getExtraInfo().getString("EstateID");
					count = marker.getExtraInfo().getInt("count");

					// The popup is 100dp per site, capped at three rows, e.g. count 5 gives 300dp.
					// A count of 0 or less leaves the popup hidden.
					if (count == 1) {
						pop.setHeight(ScreenAdapiveUtils.dpToPx(100));
						pop.showAtLocation(mMapView, Gravity.BOTTOM, 0, 0);
					} else if (count == 2) {
						pop.setHeight(ScreenAdapiveUtils.dpToPx(100) * 2);
						pop.showAtLocation(mMapView, Gravity.BOTTOM, 0, 0);
					} else if (count >= 3) {
						pop.setHeight(ScreenAdapiveUtils.dpToPx(100) * 3);
						pop.showAtLocation(mMapView, Gravity.BOTTOM, 0, 0);
					}

					// Zoom 0 tells scalePosition to keep the current zoom and only recenter on the
					// marker.
					scalePosition(marker.getPosition(), 0);
					getData(XIAOQUJI);
				}
			}
			return false;
		}
	};

	// 地图缩放级别的响应事件
	BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

		// Whether the last finished move ended at district level; it starts as true.
		boolean finishIsQuXianJi = true;
		// Each page view is logged once per switch between the two levels. Logging one level
		// re-arms the other.
		boolean AnalyticsQuXianJi = true, AnalyticsShangQuanJi = true;

		@Override
		public void onMapStatusChangeStart(MapStatus arg0) {
			// When a marker tap starts a move from business-area level, markers are redrawn from
			// markerData so the newly selected point gets the dot icon.
			if (isLoadingXiaoQu) {
				if (!finishIsQuXianJi) {
					mBaiduMap.clear();
					addMarker(markerData, SHANGQUANJI);
				}
			}
		}

		@Override
		public void onMapStatusChange(MapStatus arg0) {

		}

		@Override
		public void onMapStatusChangeFinish(MapStatus arg0) {
			currentZoom = arg0.zoom;
			// Together the two tests give: below 14 is district, 14 and above is business area.
			// For example, 13.5 passes both tests and the second wins, so it counts as district.
			if (arg0.zoom > 13) {
				middleIsQuXianJi = false;
				finishIsQuXianJi = false;
			}
			if (arg0.zoom < 14) {
				middleIsQuXianJi = true;
				finishIsQuXianJi = true;
			}

			// Skipped for the move caused by a marker tap; the flag is cleared right after.
			if (!isLoadingXiaoQu)
				if (finishIsQuXianJi) {
					Level = QUXIANJI;

					if (AnalyticsQuXianJi) {
						Analytics.showPageView(UtilsLog.GA + "列表-区县级地图页");
						AnalyticsQuXianJi = false;
						AnalyticsShangQuanJi = true;
					}

					// District data does not depend on the visible bounds, so it reloads only when
					// needRefrensh asks for it. Business-area data is always reloaded because the
					// bounds have changed.
					if (needRefrensh)
						getData(Level);
				} else {
					Level = SHANGQUANJI;
					if (AnalyticsShangQuanJi) {
						Analytics.showPageView(UtilsLog.GA + "列表-商圈级地图页");
						AnalyticsShangQuanJi = false;
						AnalyticsQuXianJi = true;
					}
					getData(Level);
				}
			isLoadingXiaoQu = false;
		}
	};

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;

			switch (v.getId()) {
			case R.id.btnLocation:
				// This works out to zoom 14 or more for the estate-level page name. For example,
				// at 12.5 middleIsQuXianJi is true, so the district name is logged.
				if (currentZoom > QUXIANJI && !(currentZoom < SHANGQUANJI && middleIsQuXianJi)) {
					Analytics.trackEvent(UtilsLog.GA + "列表-小区级地图页", "点击", "定位");
				}else {
					Analytics.trackEvent(UtilsLog.GA + "列表-区县级地图页", "点击", "定位");
				}
				// Cleared so that cancelling the switch-city dialog after a manual location does
				// not geocode the home city.
				isFirstIn = false;
				locationResult();
				break;
			case R.id.worksite_btn_back:
				exit();
				break;
			case R.id.worksite_btn_list:
				if (currentZoom > QUXIANJI && !(currentZoom < SHANGQUANJI && middleIsQuXianJi)) {
					Analytics.trackEvent(UtilsLog.GA + "列表-小区级地图页", "点击", "列表浮层");
				}else {
					Analytics.trackEvent(UtilsLog.GA + "列表-区县级地图页", "点击", "列表浮层");
				}
				intent = new Intent(mContext, JiaJuDecorateDiaryActivity.class);
				intent.putExtra("Title", "看工地");
				startActivityForAnima(intent, getParent());
				break;
			case R.id.btn_refresh:
				// Reloads the first page of the tapped estate's list; isLoadingMore is false here,
				// so page 1 is sent.
				getData(XIAOQUJI);
				break;
			case R.id.worksite_tv_state:

				Analytics.trackEvent(UtilsLog.GA + "看工地地图页", "点击", "施工状态");

				pop.dismiss();
				// Tapping the state tab while its grid is open closes it. Otherwise the tab
				// highlights swap, the grid is loaded with the state names and state becomes "0".
				if ("0".equals(state)) {
					initGrigView();
				} else {
					worksite_tv_state.setCompoundDrawables(null, null, upDrawable, null);
					worksite_tv_style.setCompoundDrawables(null, null, downDrawable, null);
					worksite_tv_state.setTextColor(Color.parseColor("#ff5500"));
					worksite_tv_style.setTextColor(Color.parseColor("#666666"));

					// Restores the highlight of the last state picked, since the grid adapter is
					// shared with the house-type list.
					gridViewAdapter.setSelected(statePosition);
					animationIn(myGridView, states);
					state = "0";
				}
				break;
			case R.id.worksite_tv_style:
				Analytics.trackEvent(UtilsLog.GA + "看工地地图页", "点击", "户型");

				pop.dismiss();
				if ("1".equals(state)) {
					initGrigView();// 说明GridView正在显示
				} else {// 切换GridView的数据

					worksite_tv_style.setCompoundDrawables(null, null, upDrawable, null);
					worksite_tv_state.setCompoundDrawables(null, null, downDrawable, null);
					worksite_tv_state.setTextColor(Color.parseColor("#666666"));
					worksite_tv_style.setTextColor(Color.parseColor("#ff5500"));

					gridViewAdapter.setSelected(stylePosition);
					animationIn(myGridView, styles);
					state = "1";
				}
				break;

			case R.id.veil_tip:
				// Hides the overlay image, releases its bitmap, then starts a new location.
				veil_tip.setVisibility(View.GONE);
				veil_tip.setImageDrawable(null);
				if (veil_bm != null)
					veil_bm.recycle();
				veil_bm = null;
				locationResult();
			default:
				break;
			}
		}
	};

	AutoListView.OnLoadListener onLoadListener = new AutoListView.OnLoadListener() {
		@Override
		public void onLoad() {
			// Same steps as loadMore, but without the network check.
			currentPage++;
			isLoadingMore = true;
			getData(XIAOQUJI);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK must be initialized before a layout containing a MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.worksite_map);
		setPageId("page1030");
		// Order matters: initData needs the views and popup made in initView, and registerListener
		// needs the geoCoder made in initData.
		inintPresenter();		
		initView();
		initData();
		registerListener();
		Analytics.showPageView(UtilsLog.GA + "看工地地图页");
	}

	
	private void inintPresenter() {
		mWorkSiteMapPresenter = new WorkSiteMapPresenter(this);
	}
	// 加载更多的实现
	@Override
	public void loadMore() {
		// When offline, the page number is left unchanged and the footer is set to code 5, the
		// same code onFailure uses.
		if (Utils.isNetConn(this)) {
			currentPage++;
			isLoadingMore = true;
			getData(XIAOQUJI);
		} else {
			adapter.setLoadMore(5);
			Utils.toast(this, "网络连接异常！");
		}
	}

	// 工地列表初始化
	private void inintRecyclerView() {
		// The list sits inside the popup's layout, so the popup must be created first.
		mRecyclerView = (RecyclerView) pop.baseLayout.findViewById(R.id.worksite_list);
		mLinearLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);

		adapter = new WorksiteListAdapter(mContext, list);
		mRecyclerView.setAdapter(adapter);

		// Scrolling near the end of the list calls loadMore on this activity.
		BaseListLoadMoreListener loadMoreListener = new BaseListLoadMoreListener(mLinearLayoutManager, adapter);
		mRecyclerView.addOnScrollListener(loadMoreListener);
		loadMoreListener.setLoadMoreListener(this);
	}

	private void initView() {
		worksite_tv_state = (TextView) findViewById(R.id.worksite_tv_state);
		worksite_tv_style = (TextView) findViewById(R.id.worksite_tv_style);
		myGridView = (MyGridView) findViewById(R.id.worksite_gridview);
		btnLocation = (Button) findViewById(R.id.btnLocation);
		worksite_btn_back = (Button) findViewById(R.id.worksite_btn_back);
		worksite_btn_list = (Button) findViewById(R.id.worksite_btn_list);
		mMapView = (MapView) findViewById(R.id.mapview);
		mBaiduMap = mMapView.getMap();
		uiSettings = mBaiduMap.getUiSettings();
		initMap();
		// Initial height only; a marker tap sets the height again from the site count.
		pop = new WorksiteListPopWindow(ViewGroup.LayoutParams.MATCH_PARENT, ScreenAdapiveUtils.dpToPx(288), mContext);
		pop.setFocusable(false);
		pop.setBackgroundDrawable(new PaintDrawable(Color.WHITE));

		btnRefresh = (Button) pop.baseLayout.findViewById(R.id.btn_refresh);
		
		upDrawable = getResources().getDrawable(R.drawable.pullup);
		upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
		
		downDrawable = getResources().getDrawable(R.drawable.pulldown);
		downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
	}

	private void initMap() {
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setCompassEnabled(false);
		uiSettings.setOverlookingGesturesEnabled(false);
		uiSettings.setScrollGesturesEnabled(true);
		uiSettings.setZoomGesturesEnabled(true);
		mMapView.removeViewAt(1);

		mMapView.showScaleControl(true);// 地图侧边标尺控件
		mMapView.showZoomControls(false);// 是否显示缩放按钮
	}

	// 数据初始化
	private void initData() {
		markerData = new ArrayList<WorksiteListInfo>();
		list = new ArrayList<WorksiteListInfo>();
		inintRecyclerView();

		states = new ArrayList<String>();
		styles = new ArrayList<String>();

		// Names keep the index order of the UtilsVar lists; the grid item click uses the same
		// index to look up the Id sent to the server.
		if (UtilsVar.mWorksiteStates.size() > 0)
			for (int i = 0; i < UtilsVar.mWorksiteStates.size(); i++) {
				states.add(UtilsVar.mWorksiteStates.get(i).Name);
			}

		if (UtilsVar.mWorksiteHouseTypes.size() > 0)
			for (int i = 0; i < UtilsVar.mWorksiteHouseTypes.size(); i++) {
				styles.add(UtilsVar.mWorksiteHouseTypes.get(i).Name);
			}
		geoCoder = GeoCoder.newInstance();
		options = new MarkerOptions();

		gridViewAdapter = new ChooseAdapter(mContext, states);
		myGridView.setAdapter(gridViewAdapter);

		// Runs last because the location callbacks use geoCoder and the map.
		locationResult();
	}

	// 获取数据
	public void getData(int Level) {
		// Recorded first because onProgress, onSuccess and onFailure read it to interpret the
		// response.
		DATA_LEVEL = Level;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "casebuild");
		map.put("city", City);
		map.put("casebuild", "2");
		map.put("iscompleted", iscompeleted);
		map.put("caseroomid", caseroomid);
		switch (DATA_LEVEL) {
		case XIAOQUJI:
			map.put("stat", "realestate");
			// Only a load-more request sends currentPage; any other estate request asks for page
			// 1, with 20 rows per page.
			map.put("page", "" + (isLoadingMore ? currentPage : 1));
			map.put("pagesize", "20");
			map.put("realestateid", EstateID);
			map.put("x1", UtilsVar.LOCATION_X);
			map.put("y1", UtilsVar.LOCATION_Y);
			break;

		case QUXIANJI:
			map.put("stat", "district");
			map.put("pagesize", "1");
			break;

		case SHANGQUANJI:
			// 获取当前地图界面的左下角和右上角
			LatLng left_down = mBaiduMap.getProjection().fromScreenLocation(new Point(0, mMapView.getHeight()));
			LatLng right_up = mBaiduMap.getProjection().fromScreenLocation(new Point(mMapView.getWidth(), 0));
			double x1 = left_down.longitude;
			double y1 = left_down.latitude;
			double x2 = right_up.longitude;
			double y2 = right_up.latitude;

			map.put("stat", "realestate");
			map.put("pagesize", "1");
			map.put("x1", x1 + "");
			map.put("y1", y1 + "");
			map.put("x2", x2 + "");
			map.put("y2", y2 + "");
			break;
		default:
			map.put("stat", "");
			break;
		}

		// The parameter map goes through RetrofitManager.buildDESMap before the presenter receives
		// it, together with the level.
		mWorkSiteMapPresenter.getWorksiteListData(RetrofitManager.buildDESMap(map), DATA_LEVEL);
	}

	@Override
	public void onProgress() {
		// Only a first-page estate request shows popup progress and resets the page to 1;
		// district, business-area and load-more requests show nothing.
		if (DATA_LEVEL == XIAOQUJI) {
			if (!isLoadingMore) {
				currentPage = 1;
				pop.onPreExecuteProgress();
			}
		}

	}

	@Override
	public void onSuccess(ArrayList<WorksiteListInfo> result) {
		if (null != result && result.size() > 0) {
			// Footer set to code 4 for any non-empty result; the estate branch below may change
			// it.
			adapter.setLoadMore(4);
			switch (DATA_LEVEL) {
			case XIAOQUJI:
				if (!isLoadingMore) {
					list.clear();
					list.addAll(result);
				} else {
					// If a loaded page starts with the same CaseID as the last row already shown,
					// it is treated as a repeat: nothing is appended and the footer is set to code
					// 6.
					if (!result.get(0).CaseID.equals(list.get(list.size() - 1).CaseID)) {
						list.addAll(result);
					} else {
						adapter.setLoadMore(6);
					}
				}

				adapter.notifyDataSetChanged();
				break;

			case QUXIANJI:
				if (null != markerData)
					markerData.clear();

				markerData.addAll(result);
				// clear removes every overlay, including the location marker, so the location
				// marker is added back before the result markers.
				mBaiduMap.clear();
				addMarker(currPosition);
				addMarker(result, QUXIANJI);

				// Further finishes at district zoom reuse these markers until needRefrensh is set
				// again.
				needRefrensh = false;
				break;
			case SHANGQUANJI:
				if (null != markerData)
					markerData.clear();

				markerData.addAll(result);
				mBaiduMap.clear();
				addMarker(currPosition);
				addMarker(result, SHANGQUANJI);

				needRefrensh = true;
				break;
			default:
				break;
			}
			if (!isLoadingMore) {
				if (DATA_LEVEL == XIAOQUJI)
					pop.onPostExecuteProgress();
			}

		} else {
			// Empty result. At business-area level, only the location marker is left. If this load
			// followed a location, the city is geocoded, and onGetGeoCodeResult then zooms out to
			// district level.
			needRefrensh = true;
			if (DATA_LEVEL == SHANGQUANJI) {
				mBaiduMap.clear();
				addMarker(currPosition);
				if (needLocation) {
					geoCoder.geocode(new GeoCodeOption().city(City).address(City));
				}
			}
			// A failed first estate page shows the popup's error state. Other empty results only
			// show a toast when there is no network.
			if (DATA_LEVEL == XIAOQUJI && !isLoadingMore) {
				pop.onExecuteProgressError();
			} else {
				if (!Utils.isNetConn(mContext)) {
					toast(R.string.net_error, Toast.LENGTH_SHORT);
				}
			}
		}
		// These flags are reset after every result, including empty ones. A failed request leaves
		// needLocation and isLoadingXiaoQu set.
		isLoadingMore = false;
		needLocation = false;
		isLoadingXiaoQu = false;
	}

	@Override
	public void onFailure() {
		// Rolls back the page number so the next scroll asks for the same page again.
		if (isLoadingMore) {
			adapter.setLoadMore(5);
			currentPage--;
			isLoadingMore = false;
		} else
			pop.onExecuteProgressError();
	}

	// 注册监听
	private void registerListener() {
		geoCoder.setOnGetGeoCodeResultListener(this);
		mBaiduMap.setOnMapTouchListener(onMapTouchListener);
		mBaiduMap.setOnMapDoubleClickListener(onMapDoubleClickListener);
		mBaiduMap.setOnMarkerClickListener(onMarkerClickListener);
		mBaiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);

		btnLocation.setOnClickListener(onClickListener);
		worksite_btn_back.setOnClickListener(onClickListener);
		worksite_btn_list.setOnClickListener(onClickListener);
		btnRefresh.setOnClickListener(onClickListener);
		worksite_tv_state.setOnClickListener(onClickListener);
		worksite_tv_style.setOnClickListener(onClickListener);

		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Position 0 clears that filter and restores the tab's default text. Any other
				// position sends the Id or ID at the same index in UtilsVar. The grid then closes
				// and the current level reloads.
				gridViewAdapter.setSelected(arg2);
				if ("0".equals(state)) {
					statePosition = arg2;
					if (arg2 == 0) {
						worksite_tv_state.setText("施工状态");
						iscompeleted = "";
					} else {
						worksite_tv_state.setText(states.get(arg2));
						iscompeleted = UtilsVar.mWorksiteStates.get(arg2).Id;
					}
				} else if ("1".equals(state)) {
					stylePosition = arg2;
					if (arg2 == 0) {
						worksite_tv_style.setText("户型");
						caseroomid = "";
					} else {
						worksite_tv_style.setText(styles.get(arg2));
						caseroomid = UtilsVar.mWorksiteHouseTypes.get(arg2).ID;
					}
				}
				initGrigView();
				getData(Level);
			}
		});

	}

	// 初始化筛选
	private void initGrigView() {
		myGridView.setVisibility(View.INVISIBLE);
		worksite_tv_state.setCompoundDrawables(null, null, downDrawable, null);
		worksite_tv_state.setTextColor(Color.parseColor("#666666"));
		worksite_tv_style.setCompoundDrawables(null, null, downDrawable, null);
		worksite_tv_style.setTextColor(Color.parseColor("#666666"));
		state = "";
	}

	@Override
	public void scalePosition(LatLng latLng, int level) {
		// A level of 0 keeps the current zoom and a null position keeps the current center, so
		// either can change on its own.
		MapStatus.Builder bulid = new MapStatus.Builder();
		if (0 != level)
			bulid.zoom(level);
		if (null != latLng)
			bulid.target(latLng);
		MapStatus mMapStatus = bulid.build();
		if (mMapStatus != null) {
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
			if (mBaiduMap != null && mapStatusUpdate != null && mMapStatus != null) {
				try {
					mBaiduMap.animateMapStatus(mapStatusUpdate);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 定位
	@Override
	public void locationResult() {
		City = JiaJuHomeActivity.CITY;
		mApp.getSolvivoLocationManager().setSolvivoLocationListener(new SolvivoLocationManager.SolvivoLocationListener() {

			@Override
			public void locationSuccess(LocationInfo locationInfo, boolean isGaoDeLatlng) {
				currPosition = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
				// Located in the home city: the location is marked and the camera zooms to estate
				// level. In another city, City switches to the located one. The dialog is shown
				// only the first time, or when the city differs from the one already asked about.
				if (JiaJuHomeActivity.CITY.equals(locationInfo.getCity())) {
					needLocation = true;
					addMarker(currPosition);
					scalePosition(currPosition, XIAOQUJI);
				} else {// 定位城市与当前城市不一致
					WorkSiteMapActivity.this.City = locationInfo.getCity();
					if (currCity.equals(WorkSiteMapActivity.this.City) && !firstIn) {
						needLocation = true;
						scalePosition(currPosition, XIAOQUJI);
					} else {
						firstIn = false;
						currCity = WorkSiteMapActivity.this.City;
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setMessage("系统定位到您在" + locationInfo.getCity() + "，需要显示您当前定位城市附近的工地吗？");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								needLocation = true;
								scalePosition(currPosition, XIAOQUJI);
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Cancelling reverts to the home city and centers on it through
								// the geocoder, but only while isFirstIn is set.
								if (isFirstIn) {
									City = JiaJuHomeActivity.CITY;
									geoCoder.geocode(new GeoCodeOption().city(City).address(City));
									isFirstIn = false;
								}
							}
						});
						builder.create();
						builder.show();
					}
				}
			}

			@Override
			public void locationError() {
					// On failure, the camera centers on the current City through the geocoder.
					geoCoder.geocode(new GeoCodeOption().city(City).address(City));
					toast("定位失败！请检查您的网络环境，稍后重试！", Toast.LENGTH_SHORT);
			}
		});
		mApp.getSolvivoLocationManager().startLocationAndSendMessage();
	}

	// 添加定位图标
	@Override
	public void addMarker(LatLng latLng) {
		// The "DingWei" key makes the marker click listener ignore this marker. zIndex 11 keeps it
		// above the site markers, which use 9 and 10.
		final Bundle bundle = new Bundle();
		bundle.putString("DingWei", "DingWei");
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.worksite_mylocation);
		try {
			option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(11).extraInfo(bundle);
			mBaiduMap.addOverlay(option);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != bitmap)
			bitmap.recycle();
	}

	@Override
	public void addMarker(final ArrayList<WorksiteListInfo> info, int flag) {

		params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Each site's bundle carries EstateID and count for the marker click listener. Points at
		// 0,0 are skipped.
		for (int i = 0; i < info.size(); i++) {
			Bundle bundle = new Bundle();
			BitmapDescriptor bitmap;
			bundle.putString("EstateID", info.get(i).EstateID);
			int count = StringUtils.parseInt(info.get(i).count);
			bundle.putInt("count", count);

			double x = StringUtils.parseDouble(info.get(i).X);
			double y = StringUtils.parseDouble(info.get(i).Y);

			if (x != 0 || y != 0) {
				// LatLng takes latitude first, so y comes before x.
				point = new LatLng(y, x);// y是纬度,经度是x
				// The site at the tapped point gets the dot icon at zIndex 10, except at district
				// level, where selection is not shown.
				if (null != selected && x == selected.longitude && y == selected.latitude && flag != QUXIANJI) {// 点是选中的位置
					if (flag != QUXIANJI) {
						bitmap = BitmapDescriptorFactory.fromResource(R.drawable.worksite_location_dot);
						try {
							options.position(selected).icon(bitmap).extraInfo(bundle).zIndex(10);
							mBaiduMap.addOverlay(options);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (null != bitmap)
							bitmap.recycle();
					}
				} else if (count > 1) {// 显示多个工程
					View view = null;
					TextView markerNum = null;
					bundle.putBoolean("isContainNum", true);
					if (flag == QUXIANJI) {
						view = LayoutInflater.from(mContext).inflate(R.layout.worksite_marker_quxian, null);
						bundle.putString("QuXianJi", "QuXianJi");
						markerNum = (TextView) view.findViewById(R.id.worksiteNum);
						TextView cityName = (TextView) view.findViewById(R.id.cityName);
						cityName.setVisibility(View.VISIBLE);
						cityName.setText(info.get(i).RegionName);
					} else {
						view = LayoutInflater.from(mContext).inflate(R.layout.worksite_marker_shangquan, null);
						markerNum = (TextView) view.findViewById(R.id.worksiteNum);
					}
					markerNum.setText("" + count);
					view.setLayoutParams(params);
					bitmap = BitmapDescriptorFactory.fromView(view);

					option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).extraInfo(bundle);
					try {
						mBaiduMap.addOverlay(option);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (null != bitmap)
						bitmap.recycle();

				} else if (count == 1) {// 显示单个工程
					// 根据 sitetype 添加图标
					if (flag == SHANGQUANJI) {
						if ("0".equals(info.get(i).sitetype)) {// 非电商
							bitmap = BitmapDescriptorFactory.fromResource(R.drawable.worksite_map_feidianshang);
							option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).extraInfo(bundle);
							try {
								mBaiduMap.addOverlay(option);

							} catch (Exception e) {
								e.printStackTrace();
							}
							if (null != bitmap)
								bitmap.recycle();
						} else if ("1".equals(info.get(i).sitetype)) {// 电商
							bitmap = BitmapDescriptorFactory.fromResource(R.drawable.worksite_map_dianshang);
							option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).extraInfo(bundle);
							try {
								mBaiduMap.addOverlay(option);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (null != bitmap)
								bitmap.recycle();
						}
					} else {
						// At district level a single case gets the same numbered region badge as
						// larger counts.
						bundle.putBoolean("isContainNum", true);
						bundle.putString("QuXianJi", "QuXianJi");
						View view = null;
						view = LayoutInflater.from(mContext).inflate(R.layout.worksite_marker_quxian, null);
						view.setLayoutParams(params);
						TextView markerNum = null;
						markerNum = (TextView) view.findViewById(R.id.worksiteNum);
						TextView cityName = (TextView) view.findViewById(R.id.cityName);
						cityName.setVisibility(View.VISIBLE);
						cityName.setText(info.get(i).RegionName);
						markerNum.setText("" + count);

						bitmap = BitmapDescriptorFactory.fromView(view);

						option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).extraInfo(bundle);
						try {
							mBaiduMap.addOverlay(option);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (null != bitmap)
							bitmap.recycle();
					}
				}
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Baidu MapView must be given the activity's lifecycle calls.
		mMapView.onResume();
		if (!Utils.isNetConn(mContext))
			toast(getResources().getString(R.string.net_error), Toast.LENGTH_SHORT);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops location updates before the map is destroyed.
		mApp.getSolvivoLocationManager().LocClientStop();
		mMapView.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
		// Centers on the geocoded city at zoom 11; the finish listener then loads district data.
		lng = arg0.getLocation();
		scalePosition(lng, QUXIANJI);
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

	}

	// gridview的动画
	private void animationIn(final View view, List<String> list) {

		// The adapter is updated first so that the measured height includes the new rows.
		gridViewAdapter.updateData(list);

		// Measured with unspecified specs, then slides down from its own height above to its
		// place; it becomes visible when the slide ends.
		view.measure(0, 0);
		int h = -view.getMeasuredHeight();

		TranslateAnimation mAnimation = new TranslateAnimation(0, 0, h, 0);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}
		});
		mAnimation.setDuration(500);
		view.startAnimation(mAnimation);
	}

	private void animationOut(final View view) {

		// Slides up by its current height, then is removed from layout with GONE.
		TranslateAnimation mAnimation = new TranslateAnimation(0, 0, 0, -view.getHeight());
		mAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		});
		mAnimation.setDuration(500);
		view.startAnimation(mAnimation);
	}

	/**
	 * @des 使出屏幕的动画
	 * @param direction
	 *            1-向左,2-向右,3-向上,4-向下
	 */
	public static void animationOutOfScreen(final View view, Activity activity, int direction) {
		// Directions 1 to 4 move the view a full display width or height. Any other value hides it
		// at once, without animation.
		TranslateAnimation anim = null;
		switch (direction) {
		case 1:
			anim = new TranslateAnimation(0, -activity.getWindowManager().getDefaultDisplay().getWidth(), 0, 0);
			break;

		case 2:
			anim = new TranslateAnimation(0, activity.getWindowManager().getDefaultDisplay().getWidth(), 0, 0);
			break;

		case 3:
			anim = new TranslateAnimation(0, 0, 0, -activity.getWindowManager().getDefaultDisplay().getHeight());
			break;

		case 4:
			anim = new TranslateAnimation(0, 0, 0, activity.getWindowManager().getDefaultDisplay().getHeight());
			break;

		default:
			break;
		}
		if (anim != null) {
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					view.setVisibility(View.GONE);
				}
			});
			anim.setDuration(500);
			view.startAnimation(anim);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
