/*
 * Builds and drives the home screen: a list whose header holds an auto-scrolling ad pager with dot
 * indicators, a five-icon function grid, two headline rows and three self-run ad tiles, followed
 * by a feed of entries. onCreate wires the views, sends the first requests through the presenter
 * and registers receivers for connectivity changes and feed refresh. onResume checks the city and
 * the stored user profile again, reloading feed and self-run data when either changed, then
 * requests the ad list and site config. The presenter answers through the IJiajuHomeView
 * callbacks, which fill the shared lists that the adapters and click handlers read by index. The
 * flags adfirst and isFeedExecute record failed loads so a connectivity broadcast or a load-more
 * request can retry them.
 */
package com.solvivo.decoration.app.mvp.homepage.home;

import android.animation.ValueAnimator;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.greendao.helper.CommonDaoHelper;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.home.adapter.JiaJuHomeGridViewAdapter;
import com.solvivo.decoration.app.mvp.homepage.home.adapter.JiajuADAdapter;
import com.solvivo.decoration.app.mvp.homepage.home.adapter.JiajuHomeFeedFlowAdapter;
import com.solvivo.decoration.app.mvp.homepage.home.model.IconInfo;
import com.solvivo.decoration.app.mvp.homepage.home.model.JiaJuAdInfo;
import com.solvivo.decoration.app.mvp.homepage.home.model.JiajuHomeExtensionEntity;
import com.solvivo.decoration.app.mvp.homepage.home.model.JiajuHomeFeedFlowEntity;
import com.solvivo.decoration.app.mvp.homepage.home.model.SelfRunInfoEntity;
import com.solvivo.decoration.app.mvp.homepage.home.presenter.JiajuHomeActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.homepage.home.view.IJiajuHomeView;
import com.solvivo.decoration.app.mvp.homepage.location.ui.MainSwitchCityActivity;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.model.biz.ObtainInfoBiz;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.Sift;
import com.solvivo.decoration.app.other.entity.CityInfo;
import com.solvivo.decoration.app.other.entity.LocationInfo;
import com.solvivo.decoration.app.other.entity.MyAccountInfo;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.third.umpush.PushUtils;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.GetDataTask;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.decoration.app.utils.StopListFling;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.AutoListView;
import com.solvivo.decoration.app.view.HorizontalScrollViewPager.AutoScrollViewPager;
import com.solvivo.decoration.app.view.MyGridView;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaJuHomeActivity extends BaseActivity implements IJiajuHomeView {
	/**
	 * initView assigns these bound fields again with findViewById, so they point at the same views
	 * either way.
	 */
	@BindView(R.id.ll_dingwei)
	LinearLayout ll_city_header_home;
	@BindView(R.id.tv_city_home)
	TextView tv_city_header;
	@BindView(R.id.img_hot_topic)
	ImageView img_hot_topic;
	@BindView(R.id.ll_notify)
	LinearLayout ll_notify;
	@BindView(R.id.iv_notify)
	ImageView iv_notify;
	@BindView(R.id.ll_go_to_top)
	LinearLayout ll_go_to_top;
	@BindView(R.id.iv_go_to_top)
	ImageView iv_go_to_top;
	private AutoListView listView;
	private View headerView;
	private AutoScrollViewPager jiaju_viewPager;
	private LinearLayout ll_imgswitch;
	private ImageView currentImg;
	/**
	 * Suffix of the SharedPreferences name and key under which ShowHomeAdSuccess stores the raw ad
	 * response, prefixed by the current city's pinyin and an underscore.
	 */
	public final static String JIAJU_AD_INFO = "jiaju_ad_info";
	/**
	 * Static values copied from the matching server icon in CitySelfRunTaskSuccess; they keep the
	 * last value received, even across instances of this activity.
	 */
	public static String isopencity = "";
	public static String iswap = "";
	private MyGridView sf_gv;

	/**
	 * home_image, home_text and home_imageurl are parallel arrays that updateGridView reads at the
	 * same index. home_text is overwritten by server icon names, home_image never changes, and
	 * home_imageurl stays null until the server sends at least five icons.
	 */
	private int[] home_image = { R.drawable.home_zhishi, R.drawable.home_discount, R.drawable.home_calculate_price, R.drawable.home_find_company, R.drawable.home_shequ };
	private String[] home_text = new String[] { "学装修", "聚优惠", "算报价", "找公司", "来交流", };
	private String[] home_imageurl = null;
	private JiaJuHomeGridViewAdapter jiajuHomeAdapter;
	private ArrayList<HashMap<String, Object>> sfGridViewList;
	/**
	 * Used both as the startAutoScroll argument and as the pager interval, so both start out
	 * equal.
	 */
	private static final int PHOTO_CHANGE_TIME = 3000;
	private LocationInfo info;
	/**
	 * Set by a feed failure and cleared by a feed success; it gates both the load-more listener
	 * and the connectivity retry.
	 */
	private boolean isFeedExecute;
	private JiajuHomeFeedFlowAdapter feedFlowAdapter;
	private ImageView mIv_golden_eye_free_designer;
	private ImageView mIv_golden_eye_quotedprice;
	private ImageView mIv_golden_eye_check_house;
	private boolean is_switchcity;
	/**
	 * Display width read once in initData; initImgNum uses it to choose dot padding of 10 for
	 * widths up to 480 and 15 above that.
	 */
	private int mwidth;
	/**
	 * Limits the obtain-info hint broadcast to at most once per activity instance.
	 */
	private boolean checked;
	/**
	 * Snapshot of the stored user profile. It builds the feed request and is the baseline that
	 * localInfoChanged compares against.
	 */
	private Map<String, MyAccountInfo> localinfo;
	private JiajuADAdapter scrollAdAdapter;
	// 广告
	private RelativeLayout rl_jiaju_home_ad;
	private ImageView iv_jiaju_home_ad_close;
	private LinearLayout ll_headline;
	private LinearLayout ll_headline_news_1;
	private LinearLayout ll_headline_news_2;
	private TextView tv_headline_news_1;
	private TextView tv_headline_news_2;
	private TextView tv_headline_news_tag_1;
	private TextView tv_headline_news_tag_2;
	private LinearLayout ll_self_support;
	private LinearLayout ll_self_support_ad_1;
	private LinearLayout ll_self_support_ad_2;
	private LinearLayout ll_self_support_ad_3;

	private ImageView iv_self_support_ad_1;
	private ImageView iv_self_support_ad_2;
	private ImageView iv_self_support_ad_3;

	private TextView tv_self_support_ad_titile_1;
	private TextView tv_self_support_ad_titile_2;
	private TextView tv_self_support_ad_titile_3;
	private TextView tv_self_support_ad_content_1;
	private TextView tv_self_support_ad_content_2;
	private TextView tv_self_support_ad_content_3;

	/**
	 * Assigned by checkAd during initView and again by shouldRequestAd; hideScrollAd relies on it
	 * already being set.
	 */
	private SharedPreferences homeAdPref;
	private ArrayList<JiajuHomeExtensionEntity> selfRunAdList = new ArrayList<JiajuHomeExtensionEntity>();

	private ArrayList<JiaJuAdInfo> horizontalAdList;
	/**
	 * True after the ad request fails; the connectivity receiver then runs changeDo again.
	 */
	private boolean adfirst;

	/**
	 * Read from the launching intent; when true it suppresses the obtain-info hint.
	 */
	private boolean new_install = false;
	private JiajuHomeActivityPresenterImpl presenter;
	/**
	 * Passed to presenter.switchFunction on grid clicks. switchCity sets it to the city's pinyin,
	 * or back to "bj" when the city is "不限".
	 */
	private String city_abbr = "bj";
	private ObtainInfoBiz obtainInfoBiz;
	/**
	 * Backs the feed adapter, which holds this same instance; callbacks change its contents in
	 * place and never replace the list.
	 */
	private ArrayList<JiajuHomeFeedFlowEntity> specialList = new ArrayList<JiajuHomeFeedFlowEntity>();
	private ArrayList<JiajuHomeExtensionEntity> extensionList = new ArrayList<JiajuHomeExtensionEntity>();

	/**
	 * Static copy of the current city name, rewritten on every switchCity call.
	 */
	public static String CITY = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageId("page1001");
		setView(R.layout.activity_jia_ju_home, 0);
		Analytics.showPageView(UtilsLog.GA + "首页");
		obtainInfoBiz = ObtainInfoBiz.getObtainInfoBiz();
		// Order matters. initView creates the header views and sets homeAdPref. initData then
		// creates the presenter, hides the headline and self-run rows and attaches the ad pager,
		// all of which need those views. registerListener attaches handlers that call the
		// presenter.
		fetchIntent();
		initView();
		initData();
		registerListener();
		is_switchcity = false;
		// Both receivers registered here are unregistered in onDestroy, so the two calls must stay
		// paired.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectionReceiver, filter);
		IntentFilter refreshfilter = new IntentFilter("refresh_feedlist");
		registerReceiver(refreshFeedlistReceiver, refreshfilter);

		// Umeng settings apply only when UtilsLog.isStartUmengCount is set. For a logged-in user,
		// the push tags are switched from the logged-out tag to the logged-in tag.
		if (UtilsLog.isStartUmengCount) {
			MobclickAgent.openActivityDurationTrack(false);
			AnalyticsConfig.enableEncrypt(true);
			if (mApp.getUser_2() != null) {
				UmengUtil.collectAccountMsgLoginIn(mApp.getUser_2().userid, null);
				PushUtils.builder.addTag("已登录");
				PushUtils.builder.deleteTag("未登录");
			}
		}

		// Umeng's uncaught-exception capture is turned off unless UtilsLog.isUncanghtHandlerWork
		// is set.
		if (!UtilsLog.isUncanghtHandlerWork) {
			MobclickAgent.setCatchUncaughtExceptions(false);
		}
		
		checkForUpDate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A stored state of "0" shows the hot-topic marker. Tapping ll_notify stores "1" and hides
		// it again.
		String activityReadState = new ShareUtils(mApp).getStringForShare("activityread", "state");
		if ("0".equals(activityReadState)) {
			img_hot_topic.setVisibility(View.VISIBLE);
		}

		// Stored statistics records are uploaded only when a non-empty history string exists;
		// TongjiSuccess clears them after upload.
		CommonDaoHelper.getInstance().start();
		if (CommonDaoHelper.getInstance().hasTongjiEntityHistory()) {
			if (!(StringUtils.isNullOrEmpty(CommonDaoHelper.getInstance().getTongjiEntityHistoryString()))) {
				presenter.TongjiTask(mContext);
			}
		}
		// Runs on every resume, followed by a broadcast that carries isRequestAD=true.
		changeDo();
		sendBroadcast(new Intent("com.solvivo.home.requestAD").putExtra("isRequestAD", true));

	}

	/**
	 * Concatenates five profile entries from each map through String.valueOf, so a missing key
	 * becomes the text "null" on both sides. On a mismatch it replaces localinfo with the new map,
	 * so a given change reports true only once and later calls compare against the new snapshot.
	 * Both maps must be non-null.
	 */
	private boolean localInfoChanged(Map<String, MyAccountInfo> localUserInfo) {
		boolean changed = true;
		String infoString = String.valueOf(localinfo.get("DecorationStage")) + String.valueOf(localinfo.get("ApartmentLayout")) + String.valueOf(localinfo.get("Style1")) + String.valueOf(localinfo.get("Style2")) + String.valueOf(localinfo.get("Style3"));
		String localinfoString = String.valueOf(localUserInfo.get("DecorationStage")) + String.valueOf(localUserInfo.get("ApartmentLayout")) + String.valueOf(localUserInfo.get("Style1")) + String.valueOf(localUserInfo.get("Style2")) + String.valueOf(localUserInfo.get("Style3"));
		if (!infoString.equals(localinfoString)) {
			changed = true;
			localinfo = localUserInfo;
		} else {
			changed = false;
		}

		return changed;
	}

	/**
	 * Reads a fresh profile from ObtainInfoBiz; calling this may update localinfo as a side
	 * effect.
	 */
	private boolean changeFeed() {
		Map<String, MyAccountInfo> localI = obtainInfoBiz.getLocalUserInfo();
		return localInfoChanged(localI);
	}

	private void changeDo() {
		// Compares the current city with the header text before switchCity rewrites it, so a new
		// city is detected here. Because || short-circuits, changeFeed runs, and localinfo
		// updates, only when the city text matches. If the city is "不限", the header shows "城市" and
		// never matches, so the reload runs on every resume.
		if (!mApp.getCitySwitchManager().getCityInfo().CityName.equals(tv_city_header.getText().toString()) || changeFeed()) {
			// 刷新数据
			getSelfRunInfo();
			getInspirationListInfo();
		}
		switchCity();
		// The ad list and site config are requested on every call, whether or not anything
		// changed.
		getHomeAdList();
		getConfig();
	}

	// 获取广告
	private void getHomeAdList() {
		// Skips the request once the user has closed the banner; see shouldRequestAd.
		if (shouldRequestAd()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("messagename", "GetHandler_AdList");
			map.put("Method", "AdList");
			map.put("version", "v2.1.0");
			map.put("Returntype", "0");
			map.put("Apptype", "1");
			// The user id is sent only when a logged-in user with a non-empty id exists.
			if (SolvivoApp.getSelf().getUser_2() != null && !StringUtils.isNullOrEmpty(SolvivoApp.getSelf().getUser_2().userid)) {
				map.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
			}
			// The city goes into a nested JSON "parameter" built from UtilsVar.CITY, not from this
			// class's CITY field.
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("CityName", UtilsVar.CITY);
			String urlJsonString = StringUtils.getUrlJsonString(hashMap);
			map.put("parameter", urlJsonString);

			// Like every request in this class, the map passes through RetrofitManager.buildDESMap
			// before reaching the presenter.
			presenter.getHomeAdList(RetrofitManager.buildDESMap(map));
		}
	}

	// 如果广告已隐藏，则不再更新
	private boolean shouldRequestAd() {
		// Decides from two flags. If Hide is false, shouldHide is reset to false and the result is
		// true. If Hide is true and shouldHide is false, the result is true. If both are true, the
		// result is false. hideScrollAd sets both flags, so after a close no further ad requests
		// are sent.
		boolean should = false;
		homeAdPref = getSharedPreferences("home_ad", Context.MODE_PRIVATE);
		boolean Hide = homeAdPref.getBoolean("Hide", false);// 是否需要隐藏[默认不需要]
		if (Hide) {
			// 需要隐藏
			boolean shouldHide = homeAdPref.getBoolean("shouldHide", false);// 是否已隐藏[默认未隐藏]
			if (!shouldHide) {
				// 未隐藏 则更新
				should = true;
			}
		} else {
			// 没操作隐藏
			// 更新shouldHide = false;
			homeAdPref.edit().putBoolean("shouldHide", false).commit();
			should = true;
		}
		return should;
	}

	private void switchCity() {
		// Reads the location info and builds a Sift object; neither is used later in this method.
		info = mApp.getSolvivoLocationManager().getInfo();
		Sift sift = new Sift();
		sift.type = "jiaju";
		
		if (is_switchcity) {
			// 切换城市
			is_switchcity = false;
		}
		// An empty city name leaves the header and city_abbr unchanged. "不限" shows the generic
		// label with "bj". Any other name shows the name and uses its pinyin.
		CityInfo cityInfo = SolvivoApp.getSelf().getCitySwitchManager().getCityInfo();
		CITY = cityInfo.CityName;
		if (!StringUtils.isNullOrEmpty(CITY)) {
			if ("不限".equals(CITY)) {
				tv_city_header.setText("城市");
				city_abbr = "bj";
			} else {
				tv_city_header.setText(CITY);
				city_abbr = cityInfo.PinYin;
			}
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(connectionReceiver);
		unregisterReceiver(refreshFeedlistReceiver);
		// Stops the pager's auto-scroll together with the receiver teardown.
		jiaju_viewPager.stopAutoScroll();
	}

	/**
	 * Creates the backing list and adapter once. After this, horizontalAdList is non-null, so the
	 * setAdData call at the end takes its update branch and does not come back here. initData
	 * calls it with null.
	 */
	private void initAdData(ArrayList<JiaJuAdInfo> adList) {
		horizontalAdList = new ArrayList<JiaJuAdInfo>();
		scrollAdAdapter = new JiajuADAdapter(this, horizontalAdList);
		jiaju_viewPager.setAdapter(scrollAdAdapter);
		jiaju_viewPager.setOnPageChangeListener(onPageChangeListener);
		jiaju_viewPager.startAutoScroll(PHOTO_CHANGE_TIME);
		jiaju_viewPager.setInterval(PHOTO_CHANGE_TIME);
		jiaju_viewPager.setScrollDurationFactor(2);
		setAdData(adList);
	}

	/**
	 * Copies the new ads into the list the adapter holds, refreshes it and rebuilds the dots. The
	 * dot count is the ad count but never below 2: null or 1 ad gives 2 dots, 4 ads give 4.
	 */
	private void setAdData(ArrayList<JiaJuAdInfo> adList) {
		if (horizontalAdList == null) {
			initAdData(adList);
		} else {
			horizontalAdList.clear();
			if (adList != null) {
				horizontalAdList.addAll(adList);
			}
			scrollAdAdapter.notifyDataSetChanged();
			initImgNum(adList != null && adList.size() > 2 ? adList.size() : 2);
		}
	}

	/**
	 * Rebuilds the dot row, marks dot 0 and moves the pager to page 1, which onPageSelected treats
	 * as the first real page.
	 */
	private void initImgNum(int num) {
		ll_imgswitch.removeAllViews();

		for (int i = 0; i < num; i++) {
			ImageView img = new ImageView(mContext);
			img.setImageResource(R.drawable.ad_switcher_btn);
			if (mwidth <= 480) {
				img.setPadding(10, 0, 0, 0);
			} else {
				img.setPadding(15, 0, 0, 0);
			}
			ll_imgswitch.addView(img);
		}
		changePosition(0);
		jiaju_viewPager.setCurrentItem(1);
	}

	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		// Pages 0 and count-1 act as wrap pages. Selecting page 0 jumps without animation to
		// count-2, and selecting the last page jumps to 1; the jump selects a middle page, which
		// then moves the dot. For any other page the dot index is position-1. Example with count
		// 5: page 4 jumps to 1, page 0 jumps to 3, and page 2 lights dot 1.
		@Override
		public void onPageSelected(int position) {
			// 此处是自动轮播，设置了这个属性之后，如果到最后一张，则回到在前一张
			if (position == 0) {
				jiaju_viewPager.setCurrentItem(scrollAdAdapter.getCount() - 2, false);
			} else if (position == scrollAdAdapter.getCount() - 1) {
				jiaju_viewPager.setCurrentItem(1, false);
			} else
				// 更新小点的位置
				changePosition(position - 1);

		}
	};

	/**
	 * Resets the previous dot and highlights the child at the position. An index with no child
	 * leaves no dot highlighted.
	 */
	protected void changePosition(int position) {
		if (currentImg != null) {
			currentImg.setImageResource(R.drawable.ad_switcher_btn);
		}
		currentImg = (ImageView) ll_imgswitch.getChildAt(position);
		if (currentImg != null) {
			currentImg.setImageResource(R.drawable.ad_switcher_btn_selected);
		}
	}

	/**
	 * 自营广告
	 */
	private void getSelfRunInfo() {
		// Both rows stay hidden until ExtensionTaskSuccess or SelfRunAdInfoSuccess receives a
		// non-empty result. CitySelfRunTaskSuccess decides which of those follow-up requests is
		// sent.
		ll_headline.setVisibility(View.GONE);
		ll_self_support.setVisibility(View.GONE);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "Gethandler_GetCitySelfRun");
		map.put("Method", "GetCitySelfRun");
		map.put("returnType", "1");
		map.put("version", "v3.5.0");
		map.put("CityName", mApp.getCitySwitchManager().getCityInfo().CityName);
		presenter.getCitySelfRunTask(RetrofitManager.buildDESMap(map));
	}

	private void initData() {
		// The presenter must exist, and localinfo must be loaded, before getInspirationListInfo
		// builds its request from them. initAdData(null) sets up an empty pager with two dots.
		presenter = new JiajuHomeActivityPresenterImpl(this);
		localinfo = obtainInfoBiz.getLocalUserInfo();
		mwidth = getWindowManager().getDefaultDisplay().getWidth();
		getInspirationListInfo();
		getSelfRunInfo();
		initAdData(null);
		obtainInfoBiz = ObtainInfoBiz.getObtainInfoBiz();
		checked = false;
	}

	private void registerListener() {
		// feed流刷新加载
		listView.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// Loading more only refetches after a failed load. The request carries no page,
				// and a success replaces the whole list.
				if (isFeedExecute) {
					getInspirationListInfo();
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwards scroll events to AutoListView's own handlers, since this listener takes
				// the place of any listener set before it.
				listView.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The header is row 0, so the back-to-top button appears once the fifth row or a
				// later one is first visible. Each such scroll also checks whether to show the
				// obtain-info hint.
				if (firstVisibleItem > 3) {
					ll_go_to_top.setVisibility(View.VISIBLE);
					checkObtainInfoHint();
				} else {
					ll_go_to_top.setVisibility(View.GONE);
				}
				listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		iv_jiaju_home_ad_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "广告-关闭");
				hideScrollAd(true);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The row id is used as an index into specialList. The bounds check skips any id
				// outside the list, including a header's negative id.
				if (arg3 >= 0 && arg3 < specialList.size()) {
					JiajuHomeFeedFlowEntity entity = specialList.get((int) arg3);
					if (entity.TypeId != null) {
						// Types "6" and "8" are tracked with fixed labels, and other types are
						// tracked by position through GAForFeed. The detail page opens even when
						// TypeId is null.
						if ("6".equals(entity.TypeId)) {
							Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "点击feed流广告");
						} else if ("8".equals(entity.TypeId)) {
							Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "爆款入口");
						} else {
							GAForFeed(arg3, entity);
						}
					}

					presenter.JumpToDetailPage(JiaJuHomeActivity.this, entity);
				}
			}

		});

	}

	/**
	 * Counts the entries of the same TypeId from index 0 through pos and logs "第N条" plus the type
	 * only for the first five of that type. Example: when pos is the third entry with TypeId "2",
	 * count is 3 and the event says 3. The sixth and later entries are not logged. The caller
	 * guarantees pos is within the list and entity.TypeId is non-null.
	 */
	private void GAForFeed(long pos, JiajuHomeFeedFlowEntity entity) {
		int count = 0;
		for (int i = 0; i <= pos; i++) {
			if(entity.TypeId.equals(specialList.get(i).TypeId)) {
				count ++;
				if(count > 5) {
					break;
				}
			}
		}
		if(count <= 5) {
			Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "第"+count+"条"+entity.Type);
		}
	}

	/**
	 * 隐藏广告
	 * 
	 * @param isAnimated
	 */
	private void hideScrollAd(boolean isAnimated) {
		// Records the banner's size before animating, because the listener reads these fields.
		// Over 400 ms with deceleration, the height shrinks as startHeight*(1-fraction) at a fixed
		// width; for example, 300 px at fraction 0.5 gives 150. At fraction 1 the banner is set to
		// GONE. Only the fraction is used, not the 0–1000 values.
		if (isAnimated) {
			startHeight = rl_jiaju_home_ad.getHeight();
			startWidth = rl_jiaju_home_ad.getWidth();
			ValueAnimator animator = ValueAnimator.ofFloat(0, 1000);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float fraction = animation.getAnimatedFraction();
					if (fraction == 1.0f) {
						rl_jiaju_home_ad.setVisibility(View.GONE);
					} else {
						rl_jiaju_home_ad.setLayoutParams(new LinearLayout.LayoutParams(startWidth, (int) (startHeight * (1 - fraction))));
					}
				}
			});
			animator.setDuration(400);
			animator.setInterpolator(new DecelerateInterpolator());
			animator.start();
		} else {
			rl_jiaju_home_ad.setVisibility(View.GONE);
		}
		// Both flags are stored, so checkAd hides the banner on the next creation and
		// shouldRequestAd stops requesting ads.
		homeAdPref.edit().putBoolean("shouldHide", true).commit();
		homeAdPref.edit().putBoolean("Hide", true).commit();
	}

	/**
	 * Start size captured by hideScrollAd for its animation listener.
	 */
	protected int startHeight;
	protected int startWidth;

	private void checkObtainInfoHint() {
		// Sends the hint broadcast only once per instance, only while ObtainInfoBiz's counter is
		// below 2, no local profile exists and this is not a new install. The counter is
		// incremented, so the hint stops once it reaches 2.
		if (!checked && obtainInfoBiz.getObtainInfoHintAppearanceCount() < 2 && !obtainInfoBiz.haveLocalInfo() && !new_install) {
			Intent intent = new Intent();
			intent.setAction("showObtainUserInfoHint");
			sendBroadcast(intent);
			obtainInfoBiz.setObtainInfoHintAppearanceCount(obtainInfoBiz.getObtainInfoHintAppearanceCount() + 1);
			checked = true;
		}
	}

	/**
	 * 灵感列表
	 */
	private void getInspirationListInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "FeedList_New");
		// Stage and layout are sent only when their names are non-empty.
		if (localinfo.get("DecorationStage") != null && !StringUtils.isNullOrEmpty(localinfo.get("DecorationStage").Name)) {
			map.put("DecorationStage", localinfo.get("DecorationStage").Name);
		}
		if (localinfo.get("ApartmentLayout") != null && !StringUtils.isNullOrEmpty(localinfo.get("ApartmentLayout").Name)) {
			map.put("ApartmentLayout", localinfo.get("ApartmentLayout").Name);
		}
		// Style names are joined with commas. A missing Style1 leaves a leading comma: Style2 "A"
		// and Style3 "B" give ",A,B". An empty result omits the Style field.
		String Style = "";
		MyAccountInfo Style1 = localinfo.get("Style1");
		MyAccountInfo Style2 = localinfo.get("Style2");
		MyAccountInfo Style3 = localinfo.get("Style3");
		if (Style1 != null && !StringUtils.isNullOrEmpty(Style1.Name)) {
			Style += Style1.Name;
		}
		if (Style2 != null && !StringUtils.isNullOrEmpty(Style2.Name)) {
			Style += "," + Style2.Name;
		}
		if (Style3 != null && !StringUtils.isNullOrEmpty(Style3.Name)) {
			Style += "," + Style3.Name;
		}
		if (!StringUtils.isNullOrEmpty(Style)) {
			map.put("Style", Style);
		}
		map.put("CityName", SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().CityName);
		presenter.getInspirationListInfo(RetrofitManager.buildDESMap(map));
	}

	private void initView() {
		listView = (AutoListView) this.findViewById(R.id.lv_home);
		// Pull-to-refresh, automatic full load and scroll loading are all turned off, so the feed
		// reloads only through onLoad and the broadcasts.
		listView.setRefrenshEnable(false);
		listView.setFullLoadAuto(false);
		listView.setScrollLoad(false);
		headerView = LayoutInflater.from(mContext).inflate(R.layout.item_jiaju_home_header, null);
		// The header is added before setAdapter, which older Android versions require for ListView
		// headers.
		listView.addHeaderView(headerView);
		jiaju_viewPager = (AutoScrollViewPager) headerView.findViewById(R.id.jiaju_viewPager);
		ll_imgswitch = (LinearLayout) headerView.findViewById(R.id.ll_imgswitch);
		sf_gv = (MyGridView) headerView.findViewById(R.id.sf_gv);
		iv_jiaju_home_ad_close = (ImageView) headerView.findViewById(R.id.iv_jiaju_home_ad_close);
		rl_jiaju_home_ad = (RelativeLayout) headerView.findViewById(R.id.rl_jiaju_home_ad);

		// Runs first among the header steps, because it sets homeAdPref and may hide the banner
		// before anything else reads them.
		checkAd();
		initGridView(sf_gv);
		// A placeholder entry gives the adapter one row before the first feed arrives;
		// ShowFeedFlowSuccess clears it.
		if (specialList.size() == 0) {
			JiajuHomeFeedFlowEntity emptyEntity = new JiajuHomeFeedFlowEntity();
			emptyEntity.Type = "美图";
			emptyEntity.Img = "填充";
			emptyEntity.TypeId = "1";
			specialList.add(emptyEntity);
		}
		feedFlowAdapter = new JiajuHomeFeedFlowAdapter(specialList, mContext, getWindowManager().getDefaultDisplay().getWidth(), StringUtils.dip2px(11f));
		listView.setAdapter(feedFlowAdapter);

		ll_city_header_home = (LinearLayout) findViewById(R.id.ll_dingwei);
		ll_city_header_home.setOnClickListener(this);
		tv_city_header = (TextView) findViewById(R.id.tv_city_home);

		ll_notify = (LinearLayout) findViewById(R.id.ll_notify);
		iv_notify = (ImageView) findViewById(R.id.iv_notify);
		ll_notify.setVisibility(View.VISIBLE);
		ll_notify.setOnClickListener(this);
		img_hot_topic = (ImageView) findViewById(R.id.img_hot_topic);

		ll_go_to_top = (LinearLayout) findViewById(R.id.ll_go_to_top);
		iv_go_to_top = (ImageView) findViewById(R.id.iv_go_to_top);
		iv_go_to_top.setOnClickListener(this);
		mIv_golden_eye_free_designer = (ImageView) findViewById(R.id.iv_golden_eye_free_designer);
		mIv_golden_eye_quotedprice = (ImageView) findViewById(R.id.iv_golden_eye_quotedprice);
		mIv_golden_eye_check_house = (ImageView) findViewById(R.id.iv_golden_eye_check_house);
		mIv_golden_eye_free_designer.setOnClickListener(this);
		mIv_golden_eye_quotedprice.setOnClickListener(this);
		mIv_golden_eye_check_house.setOnClickListener(this);

		ll_headline = (LinearLayout) headerView.findViewById(R.id.ll_headline);
		ll_headline_news_1 = (LinearLayout) headerView.findViewById(R.id.ll_headline_news_1);
		ll_headline_news_2 = (LinearLayout) headerView.findViewById(R.id.ll_headline_news_2);
		tv_headline_news_1 = (TextView) headerView.findViewById(R.id.tv_headline_news_1);
		tv_headline_news_2 = (TextView) headerView.findViewById(R.id.tv_headline_news_2);

		tv_headline_news_tag_1 = (TextView) headerView.findViewById(R.id.tv_headline_news_tag_1);
		tv_headline_news_tag_2 = (TextView) headerView.findViewById(R.id.tv_headline_news_tag_2);

		ll_headline_news_1.setOnClickListener(this);
		ll_headline_news_2.setOnClickListener(this);

		ll_self_support = (LinearLayout) headerView.findViewById(R.id.ll_self_support);
		ll_self_support_ad_1 = (LinearLayout) headerView.findViewById(R.id.ll_self_support_ad_1);
		ll_self_support_ad_2 = (LinearLayout) headerView.findViewById(R.id.ll_self_support_ad_2);
		ll_self_support_ad_3 = (LinearLayout) headerView.findViewById(R.id.ll_self_support_ad_3);
		ll_self_support_ad_1.setOnClickListener(this);
		ll_self_support_ad_2.setOnClickListener(this);
		ll_self_support_ad_3.setOnClickListener(this);

		int padding = StringUtils.dip2px(42);
		iv_self_support_ad_1 = (ImageView) headerView.findViewById(R.id.iv_self_support_ad_1);
		iv_self_support_ad_2 = (ImageView) headerView.findViewById(R.id.iv_self_support_ad_2);
		iv_self_support_ad_3 = (ImageView) headerView.findViewById(R.id.iv_self_support_ad_3);
		// 按屏幕宽度设置三张自营广告图片的尺寸
		int width = (getScreenWith() - padding) / 3;
		int height = (int) (width * 1.274);
		iv_self_support_ad_1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		iv_self_support_ad_2.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		iv_self_support_ad_3.setLayoutParams(new LinearLayout.LayoutParams(width, height));

		tv_self_support_ad_titile_1 = (TextView) headerView.findViewById(R.id.tv_self_support_ad_titile_1);
		tv_self_support_ad_titile_2 = (TextView) headerView.findViewById(R.id.tv_self_support_ad_titile_2);
		tv_self_support_ad_titile_3 = (TextView) headerView.findViewById(R.id.tv_self_support_ad_titile_3);

		tv_self_support_ad_content_1 = (TextView) headerView.findViewById(R.id.tv_self_support_ad_content_1);
		tv_self_support_ad_content_2 = (TextView) headerView.findViewById(R.id.tv_self_support_ad_content_2);
		tv_self_support_ad_content_3 = (TextView) headerView.findViewById(R.id.tv_self_support_ad_content_3);

	}

	private void initGridView(MyGridView sfGridView) {

		// Builds the list, adapter, padding and click listener only on the first call; later calls
		// do nothing.
		if (sfGridViewList == null) {
			sfGridViewList = new ArrayList<HashMap<String, Object>>();
			jiajuHomeAdapter = new JiaJuHomeGridViewAdapter(mContext, sfGridViewList);
			sfGridView.setAdapter(jiajuHomeAdapter);
			updateGridView();
			int leftPadding = StringUtils.dip2px(this, 1f);
			int topPadding = StringUtils.dip2px(this, 16f);
			int bottomPadding = StringUtils.dip2px(this, 10f);
			sfGridView.setPadding(leftPadding, topPadding, leftPadding, bottomPadding);
			sfGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					presenter.switchFunction(JiaJuHomeActivity.this, position, city_abbr);
				}
			});
		}
	}

	private void updateGridView() {

		if (sfGridViewList != null && jiajuHomeAdapter != null) {
			sfGridViewList.clear();
			// Rebuilds all five cells from the parallel arrays. Before the server supplies five
			// icon URLs, each cell gets an empty URL.
			for (int i = 0; i < home_text.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				if (home_imageurl != null && home_imageurl.length > 0) {
					map.put("itemImage", home_image[i]);
					map.put("itemText", home_text[i]);
					map.put("itemImageurl", home_imageurl[i]);
				} else {
					map.put("itemImage", home_image[i]);
					map.put("itemText", home_text[i]);
					map.put("itemImageurl", "");
				}
				sfGridViewList.add(map);
			}

			jiajuHomeAdapter.notifyDataSetChanged();
		} else {
			initGridView(sf_gv);
		}
	}

	private void checkAd() {
		// Reads the same flags as shouldRequestAd. The banner is hidden only when both Hide and
		// shouldHide are true. When Hide is false, shouldHide is reset.
		homeAdPref = getSharedPreferences("home_ad", Context.MODE_PRIVATE);
		boolean Hide = homeAdPref.getBoolean("Hide", false);// 是否需要隐藏[默认不需要]
		if (Hide) {
			// 需要隐藏
			boolean shouldHide = homeAdPref.getBoolean("shouldHide", false);// 是否已隐藏[默认未隐藏]
			if (shouldHide) {
				// 已隐藏 则隐藏
				rl_jiaju_home_ad.setVisibility(View.GONE);
			}
		} else {
			// 没操作隐藏
			// 更新shouldHide = false;
			homeAdPref.edit().putBoolean("shouldHide", false).commit();
		}
	}

	private void fetchIntent() {
		new_install = getIntent().getBooleanExtra("new_install", false);
	}

	/*-----------------------网络请求回调------------------------------------------------------*/
	@Override
	public void ShowHomeAdSuccess(String result) {
		// Clears the failure flag before parsing. An empty result shows an empty pager with two
		// dots. A non-empty result is cached under the city-pinyin key and shown. A parse
		// exception is only printed and leaves the previous ads in place.
		adfirst = false;
		try {
			ArrayList<JiaJuAdInfo> adList = XmlParserManager.getBeanList(result, "adinfo", JiaJuAdInfo.class);
			if (adList == null || adList.size() == 0) {
				UtilsLog.i("result", "广告无数据");
				setAdData(null);
			} else {
				UtilsLog.i("result", "广告有数据");
				// 保存当前广告
				ShareUtils shareUtils = new ShareUtils(mContext);
				shareUtils.setStringForShare(SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin + "_" + JIAJU_AD_INFO, SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin + "_" + JIAJU_AD_INFO, result);
				setAdData(adList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void ShowHomeAdFailure(String failureStr) {
		// 记录广告失败
		adfirst = true;
		setAdData(null);
	}

	@Override
	public void CitySelfRunTaskSuccess(SelfRunInfoEntity info) {
		// Each flag of "1" triggers its own follow-up request. The city name is URL-encoded in
		// GB2312 inside rewritepar; if encoding fails, the raw name is used.
		if ("1".equals(info.IsExtension)) {
			// 广告竞价
			String encodedCity = mApp.getCitySwitchManager().getCityInfo().CityName;
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("messagename", "jiajujuyouhui");
			try {
				encodedCity = URLEncoder.encode(encodedCity, "GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String str = "_" + encodedCity + "_-1,201312333_20_1.xml";
			map.put("rewritepar", str);
			presenter.getExtensionTask(RetrofitManager.buildDESMap(map));
		}
		if ("1".equals(info.IsSelfRun)) {
			// 自营广告
			String encodedCity = mApp.getCitySwitchManager().getCityInfo().CityName;
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("messagename", "60morecommon_selfrun");
			try {
				encodedCity = URLEncoder.encode(encodedCity, "GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String str = "_" + encodedCity + "_-1,201312334_20_1.xml";
			map.put("rewritepar", str);
			presenter.getSelfRunAdTask(RetrofitManager.buildDESMap(map));
		}
		List<IconInfo> iconList = info.icons;
		// Icons are applied only when at least five arrive, and only the first five are used. Both
		// "来交流" and "折上折" write iswap, so the later of the two in the list wins. The grid is
		// rebuilt either way.
		if (iconList != null && iconList.size() >= 5) {
			home_imageurl = new String[5];
			for (int i = 0; i < 5; i++) {
				home_text[i] = iconList.get(i).iconname;
				home_imageurl[i] = iconList.get(i).iconurl;
				if ("找公司".equals(iconList.get(i).iconname)) {
					isopencity = iconList.get(i).isopencity;
				}
				if ("来交流".equals(iconList.get(i).iconname)) {
					iswap = iconList.get(i).iswap;
				}
				if ("折上折".equals(iconList.get(i).iconname)) {
					// 折上折
					iswap = iconList.get(i).iswap;
				}
			}
		}
		updateGridView();

	}

	@Override
	public void ShowFeedFlowFailure(String failureStr) {
		// Marks the failure for the retry paths, shows the message and ends the list's loading
		// state.
		isFeedExecute = true;
		toast(failureStr);
		listView.onComplete();
	}

	@Override
	public void ShowFeedFlowSuccess(List<JiajuHomeFeedFlowEntity> list) {
		if (isFeedExecute) {
			isFeedExecute = false;
		}
		// Replaces the contents of the adapter's own list, so notifyDataSetChanged is enough. An
		// empty result also removes the placeholder row.
		specialList.clear();
		specialList.addAll(list);
		feedFlowAdapter.notifyDataSetChanged();
		listView.onComplete();
	}

	@Override
	public void ExtensionTaskSuccess(ArrayList<JiajuHomeExtensionEntity> result) {
		// Clearing first makes the headline click handlers do nothing when the result is empty. In
		// that case the row stays hidden from getSelfRunInfo.
		extensionList.clear();
		if (result != null && result.size() > 0) {
			extensionList.addAll(result);
			ll_headline.setVisibility(View.VISIBLE);
			if (!StringUtils.isNullOrEmpty(result.get(0).news_title)) {
				ll_headline_news_1.setVisibility(View.VISIBLE);
				tv_headline_news_1.setText(result.get(0).news_title);
				String tag = result.get(0).news_description;
				// The tag shows the first two characters of news_description; "ABCD" gives "AB",
				// and a single character is shown as is.
				tv_headline_news_tag_1.setText(tag.length() > 1 ? tag.substring(0, 2) : tag);
			} else {
				tv_headline_news_1.setVisibility(View.GONE);
			}
			if (result.size() > 1 && !StringUtils.isNullOrEmpty(result.get(1).news_title)) {
				ll_headline_news_2.setVisibility(View.VISIBLE);
				tv_headline_news_2.setText(result.get(1).news_title);
				String tag = result.get(1).news_description;
				tv_headline_news_tag_2.setText(tag.length() > 1 ? tag.substring(0, 2) : tag);
			} else {
				ll_headline_news_2.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void SelfRunAdInfoSuccess(ArrayList<JiajuHomeExtensionEntity> result) {
		// The first tile is filled whenever the result is non-empty. Tiles 2 and 3 are shown only
		// when that many entries exist. Images load through GlideUtils.safeLoad with
		// default_home_c as the placeholder.
		selfRunAdList.clear();
		if (result != null && result.size() > 0) {
			selfRunAdList.addAll(result);
			ll_self_support.setVisibility(View.VISIBLE);
			GlideUtils.safeLoad(this, selfRunAdList.get(0).news_imgPath, R.drawable.default_home_c, iv_self_support_ad_1);
			tv_self_support_ad_content_1.setText(selfRunAdList.get(0).news_description);
			tv_self_support_ad_titile_1.setText(selfRunAdList.get(0).news_title);
			if (result.size() > 1) {
				ll_self_support_ad_2.setVisibility(View.VISIBLE);
				GlideUtils.safeLoad(this, selfRunAdList.get(1).news_imgPath, R.drawable.default_home_c, iv_self_support_ad_2);
				tv_self_support_ad_content_2.setText(selfRunAdList.get(1).news_description);
				tv_self_support_ad_titile_2.setText(selfRunAdList.get(1).news_title);
			} else {
				ll_self_support_ad_2.setVisibility(View.GONE);
			}
			if (result.size() > 2) {
				ll_self_support_ad_3.setVisibility(View.VISIBLE);
				GlideUtils.safeLoad(this, selfRunAdList.get(2).news_imgPath, R.drawable.default_home_c, iv_self_support_ad_3);
				tv_self_support_ad_content_3.setText(selfRunAdList.get(2).news_description);
				tv_self_support_ad_titile_3.setText(selfRunAdList.get(2).news_title);
			} else {
				ll_self_support_ad_3.setVisibility(View.GONE);
			}
		}
	}

	/*-----------------------刷新、网络变化的接收广播------------------------------------------------------*/
	/**
	 * 刷新feed流
	 */
	private BroadcastReceiver refreshFeedlistReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getInspirationListInfo();
		}
	};

	/**
	 * 网络变化监听
	 */
	private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// When the network comes back, a failed ad load reruns the whole changeDo, and a
			// failed feed load reloads the feed together with the self-run info.
			if (Utils.isNetworkAvailable(mContext)) {
				if (adfirst) {
					// 获取广告失败, 再请求
					changeDo();
				}

				if(isFeedExecute) {
					getSelfRunInfo();
					getInspirationListInfo();
				}

			}
		}
	};

	/**
	 * 点击事件
	 */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_dingwei:
			// Switching city requires a network; the "refrenshCity" broadcast is sent after the
			// switch screen starts.
			if (!Utils.isNetworkAvailable(this)) {
				toast(getResources().getString(R.string.net_error));
				return;
			}
			Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "切换城市");
			Intent intent = new Intent(mContext, MainSwitchCityActivity.class);
			startActivity(intent);
			sendBroadcast(new Intent("refrenshCity"));
			break;
		case R.id.ll_notify:
			Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "热门活动入口");
			startActivityForAnima(new Intent(getApplicationContext(), SolviVoBrowserActivity.class).putExtra("headerTitle", "热门活动").putExtra("url", StringUtils.getHotActivityUrl()));
			img_hot_topic.setVisibility(View.INVISIBLE);
			new ShareUtils(mApp).setStringForShare("activityread", "state", "1");
			break;
		case R.id.iv_go_to_top:
			Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "回顶部");
			// Stops any fling first, so the list does not keep scrolling after the jump to row 0.
			StopListFling.Stop(listView);
			listView.setSelection(0);
			break;
		case R.id.iv_golden_eye_quotedprice:
			Analytics.trackEvent("首页", "点击", "装修要花多少钱");
			if (Utils.isNetworkAvailable(mContext)) {
				// "&sourcepageid=25" is appended to the quote URL built for the current city's
				// pinyin.
				IntentUtils.jumpWebActiviy(mContext, "DecorationValue", URLWapConfig.getQuotedprice(SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin) + "&sourcepageid=25", "装修报价", null);
			} else {
				toast(getResources().getString(R.string.net_error));
			}
			break;
		case R.id.iv_golden_eye_free_designer:
			Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "免费设计");
			IntentUtils.jumpWebActiviy(mContext, "findDesign", URLWapConfig.getDsignscheme(SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin), "免费设计", "");
			break;
		case R.id.iv_golden_eye_check_house:
			Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "点击专业验房");
			IntentUtils.jumpWebActiviy(mContext, "checkHouse", URLWapConfig.getInspectionhouse(SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin), "专业验房", "");
			break;
		case R.id.ll_headline_news_1:
			// The size checks guard against rows whose lists are shorter than the visible views.
			if(extensionList.size() > 0) {
				IntentUtils.jumpWebActiviy(mContext, null, extensionList.get(0).news_url, null, null);
				UtilsLog.d("zm", "");
			}
			Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "点击装修头条右侧第一条文字标题");
			break;
		case R.id.ll_headline_news_2:
			if(extensionList.size() > 1) {
				IntentUtils.jumpWebActiviy(mContext, null, extensionList.get(1).news_url, null, null);
			}
			
			Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "点击装修头条右侧第二条文字标题");
			break;
		case R.id.ll_self_support_ad_1:
			if(selfRunAdList.size() > 0) {
				IntentUtils.jumpWebActiviy(mContext, null, selfRunAdList.get(0).news_url, null, null);
			}
			break;
		case R.id.ll_self_support_ad_2:
			if(selfRunAdList.size() > 1) {
				IntentUtils.jumpWebActiviy(mContext, null, selfRunAdList.get(1).news_url, null, null);
			}
			break;
		case R.id.ll_self_support_ad_3:
			if(selfRunAdList.size() > 2) {
				IntentUtils.jumpWebActiviy(mContext, null, selfRunAdList.get(2).news_url, null, null);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Inside a TabActivity every key goes to the parent; otherwise false is returned and the
		// event is not consumed here.
		if (getParent() != null && getParent() instanceof TabActivity) {
			return getParent().onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	public void TongjiSuccess() {
		UtilsLog.d("chenggong");
		// Clears the stored statistics history once the upload in onResume succeeds.
		CommonDaoHelper.getInstance().clearTongjiAllHistory();
	}

	public void getConfig() {
		// Each call creates two fresh GetDataTask instances; changeDo calls it on every resume.
		new GetDataTask().getSiteConfig();
		new GetDataTask().getCityDomainAll();
	}
}
