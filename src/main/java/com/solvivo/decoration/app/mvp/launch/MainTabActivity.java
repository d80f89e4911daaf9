/*
 * Hosts the app's five bottom tabs and keeps the order tab's badges current for the signed-in
 * user. onCreate reads the launch intent, builds the tabs, wires the pop-up ad views and registers
 * receivers. It may then send a new install to the user-info page or the city switcher, and it
 * fetches global config. Every tab change, every timer tick and every network return re-runs the
 * order checks. Those checks merge three order flags into the visibility of the order indicator,
 * and the new-order flags drive its dot image. The home tab's pop-up ad and the back-key exit
 * dialog share the fields set here.
 */
package com.solvivo.decoration.app.mvp.launch;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.diary.diarylist.ui.HomeJiLuPianActivity;
import com.solvivo.decoration.app.mvp.homepage.home.JiaJuHomeActivity;
import com.solvivo.decoration.app.mvp.homepage.location.ui.MainSwitchCityActivity;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.model.biz.ObtainInfoBiz;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.view.ObtainViewFirst;
import com.solvivo.decoration.app.mvp.launch.model.HotActivityBean;
import com.solvivo.decoration.app.mvp.launch.model.PopADBean;
import com.solvivo.decoration.app.mvp.mine.ui.MyDetailInfoActivity;
import com.solvivo.decoration.app.mvp.order.myorder.HasVoucherEntity;
import com.solvivo.decoration.app.mvp.order.myorder.HomeOrderCount;
import com.solvivo.decoration.app.mvp.order.myorder.MyOrderActivity;
import com.solvivo.decoration.app.mvp.picture.model.CaseDetailEntity;
import com.solvivo.decoration.app.mvp.picture.ui.DecorationGalleryActivity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.AdResult;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.im.PushMessageService;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.CallbackBean;
import com.solvivo.decoration.app.utils.OkHttpManager;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.RoundCornerImageView;
import com.solvivo.decoration.app.view.dialog.DecorationDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainTabActivity extends TabActivity implements View.OnClickListener,DialogInterface.OnDismissListener{

	/**
	 * Filled only by getadTask, and only when the first city ad's place is "detailPage"; it is
	 * cleared each time the picture tab is selected, so readers see either the latest match or
	 * null.
	 */
	public static CaseDetailEntity mAdEntity;
	private RoundCornerImageView img_ad;
	private ImageView close_ad,img_neworder;
	private RelativeLayout pop_ad,rl_pop_ad;

	private boolean exit;
	private SolvivoApp mApp;

	/**
	 * The intent this activity was launched with; its "new_install" extra is read by the tab setup
	 * and the new-install check, and startSwitchCity reuses the object itself.
	 */
	private Intent startIntent;
	/**
	 * Indicator view of the order tab; the order checks show or hide this whole view, and it
	 * contains img_neworder.
	 */
	private View view;

	/**
	 * Decoration-order flag, also copied into MyOrderActivity.isHasDecorationOrder by setOrder and
	 * getOrderBeanCache.
	 */
	public static boolean hasOrder = false;
	/**
	 * Product-order flag from GetVoucherOrder; the order indicator is hidden only when this,
	 * hasOrder and isHasVoucher are all false.
	 */
	private boolean isHasOrder = false;
	private boolean isHasVoucher = false;

	private boolean hasProductNew = false;//消费-产品订单是否是新订单
	private boolean hasVoucherNew = false;//消费-券订单是否是新订单

	private String qr1;
	private boolean isFirst = true; //是否是首次加载这个页面(有可能是应用刚刚加载,也有可能是切换账号或者退出登陆)
	private String activityID = "";
	private String activityState = "";
	private String adID = "";
	private String adState = "";
	private String rmhdUrl = "";
	/**
	 * Pop-up ads are drawn only while this is true; selecting the homepage tab sets it and
	 * selecting the picture tab clears it.
	 */
	private boolean isShowAD = true;
	/**
	 * Receivers registered through registerSingleBroadcastReceiver, kept so onDestroy can
	 * unregister each one.
	 */
	private ArrayList<BroadcastReceiver> receiverList = new ArrayList<BroadcastReceiver>();
	/**
	 * 0 means the home tab is current or no other tab has been picked yet; any tab change first
	 * sets -1, and only "homepage" sets it back to 0. onKeyDown reads it to choose between showing
	 * the exit dialog and returning home.
	 */
	private int oldSwitchId = 0;
	private TabHost tabHost;
	private Dialog obtaininfoDialog;
	private ObtainInfoBiz biz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mApp = SolvivoApp.getSelf();
		setContentView(R.layout.activity_main_tab);

		// The intent must be stored before initTabs and checkNewInstall, because both read its
		// "new_install" extra.
		fetchIntent();
		initTabs();
		initView();
		registerBroadcastReceivers();
		checkNewInstall();
		getWapUrlTask();
	}


	private void initView() {
		exit = false;
		pop_ad = (RelativeLayout) findViewById(R.id.pop_ad);
		rl_pop_ad = (RelativeLayout) findViewById(R.id.rl_pop_ad);
		img_ad = (RoundCornerImageView) findViewById(R.id.img_ad);
		close_ad = (ImageView) findViewById(R.id.close_ad);
		img_ad.setOnClickListener(this);
		close_ad.setOnClickListener(this);
	}

	/**
	 * 如果是新安装的应用
	 * 看看要不要弹出切换城市的界面
	 *
	 * 这个判断现在也多做了一件事
	 * 避免引导获取用户信息这个界面出现的太过频繁
	 */
	private void checkNewInstall() {
		ObtainInfoBiz biz = ObtainInfoBiz.getObtainInfoBiz();
		// Only a launch flagged as a new install leads anywhere; otherwise nothing is opened.
		boolean isNewInstall = startIntent.getBooleanExtra("new_install",false);
		if (isNewInstall) {
			// The user-info page wins while there is no local info and the hint has appeared fewer
			// than 2 times. Example: with a count of 0 the page opens and the count becomes 1; at
			// 1 it opens again and becomes 2; at 2 the city switcher opens instead.
			if(!biz.haveLocalInfo()&&biz.getObtainInfoHintAppearanceCount()<2)
				startObtainUserInfoPage();
			else
				startSwitchCity();
		}
	}

	private void startSwitchCity() {
		// Retargets the launch intent itself, so every extra it arrived with goes along to the
		// city switcher.
		startIntent.setClass(this, MainSwitchCityActivity.class);
		startActivity(startIntent);
	}
	private void startObtainUserInfoPage(){
		ObtainInfoBiz biz = ObtainInfoBiz.getObtainInfoBiz();
		Intent intent = new Intent();
		intent.putExtra("new_install",startIntent.getBooleanExtra("new_install", false));
		intent.setClass(MainTabActivity.this,ObtainViewFirst.class);
		startActivity(intent);
		// The count is raised after each launch of the page, and this feeds the "< 2" limit in
		// checkNewInstall.
		biz.setObtainInfoHintAppearanceCount(biz.getObtainInfoHintAppearanceCount()+1);
	}

	private void initTabs() {
		LayoutInflater inflater = LayoutInflater.from(this);

		// Inflated separately and kept in a field so the order checks can later toggle this
		// indicator and its new-order image.
		view = inflater.inflate(R.layout.tabhost_item_order, null);
		img_neworder = (ImageView)view.findViewById(R.id.img_neworder);

		tabHost = getTabHost();
		Intent home_intent = new Intent(this, JiaJuHomeActivity.class);
		// The home tab alone gets the new-install flag passed through.
		home_intent.putExtra("new_install", startIntent.getBooleanExtra("new_install", false));
		tabHost.addTab(tabHost.newTabSpec("homepage").setIndicator(inflater.inflate(R.layout.tabhost_item_pagehome, null)).setContent(home_intent));
		tabHost.addTab(tabHost.newTabSpec("picture").setIndicator(inflater.inflate(R.layout.tabhost_item_picture, null)).setContent(new Intent(this, DecorationGalleryActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("diary").setIndicator(inflater.inflate(R.layout.tabhost_item_diary, null)).setContent(new Intent(this, HomeJiLuPianActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("order").setIndicator(view).setContent(new Intent(this, MyOrderActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("mine").setIndicator(inflater.inflate(R.layout.tabhost_item_mine, null)).setContent(new Intent(this, MyDetailInfoActivity.class)));
		// Each tab change resets oldSwitchId, runs the tab-specific ad work and then re-checks the
		// order badges.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				oldSwitchId = -1;
				if ("homepage".equals(tabId)) {
					oldSwitchId=0;
					Analytics.trackEvent(UtilsLog.GA+"首页", "点击", "点击首页按钮");
					UmengUtil.TrackEvent(MainTabActivity.this, "1019");
					isShowAD = true;
					GetAdvertisement();
				}
				if ("picture".equals(tabId)) {
					// The old city ad is dropped before the new request so a stale entry is not
					// shown while getadTask runs.
					mAdEntity = null;
					getadTask();
					Analytics.trackEvent(UtilsLog.GA+"首页", "点击", "点击图库按钮");
					isShowAD = false;
					UmengUtil.TrackEvent(MainTabActivity.this, "1020");
				}
				// Runs for every tab, so the order badges are refreshed on each switch.
				checkOrder();
			}
		});

	}

	private void fetchIntent() {
		startIntent = getIntent();
	}

	private void ObtainUserInfoTask(){
		Map<String,String> map = new HashMap<>();
		map.put("messagename","GetFzxUserInfo");
		// SolvivoID is sent only when a user is signed in; without one the request carries just
		// the message name.
		if (SolvivoApp.getSelf().getUser_2()!=null)
			map.put("SolvivoID",SolvivoApp.getSelf().getUser_2().userid);
		RetrofitManager.builder().getApiInterface().CommonStringRequest(map ,OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}
					@Override
					public void onNext(String info) {
						// The raw reply is handed to ObtainInfoBiz as is; errors and completion
						// are ignored.
						ObtainInfoBiz.dealWithObtainServerInfo(info);
					}
				});
	}
	/**
	 * 获取全局配置
	 */
	private void getWapUrlTask(){
		// Requests the global config and parses it into URLWapConfig under the "root" element; a
		// failure is only logged.
		OkHttpManager.getUnMap(UtilsLog.WAPURL, new CallbackBean<URLWapConfig>("root",this){

			@Override
			public void onError(Call call, Exception e, int i) {
				UtilsLog.i("URLWapConfig",call.toString());
			}
			@Override
			public void onResponse(URLWapConfig urlWapConfig, int i) {

			}
		});
	}

	private void registerBroadcastReceivers(){
		// The three global receivers go into receiverList for onDestroy; the login receiver uses
		// LocalBroadcastManager, so it is tracked and unregistered separately.
		registerSingleBroadcastReceiver(myReceiver3, new IntentFilter("com.solvivo.home.requestAD"));
		registerSingleBroadcastReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		registerSingleBroadcastReceiver(showObtainUserInfoHintReceiver,new IntentFilter("showObtainUserInfoHint"));
		LocalBroadcastManager.getInstance(this).registerReceiver(LoginReceiver, new IntentFilter("login_broadcast"));
	}
	private void registerSingleBroadcastReceiver(BroadcastReceiver broadcastReceiver,IntentFilter intentFilter){
		// Registration and tracking happen together so no receiver registered here is missed at
		// unregister time.
		registerReceiver(broadcastReceiver, intentFilter);
		receiverList.add(broadcastReceiver);
	}

	private BroadcastReceiver myReceiver3 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A "com.solvivo.home.requestAD" broadcast triggers a pop-up ad request only when its
			// isRequestAD extra is true.
			boolean isRequestAD = intent.getExtras().getBoolean("isRequestAD", false);
			if (isRequestAD)
				GetAdvertisement();
		}
	};

	/**
	 * 登陆成功的时候获取个人信息
	 */
	private BroadcastReceiver LoginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// After a local "login_broadcast", the user's profile is fetched from the server.
			ObtainUserInfoTask();
		}
	};
	private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Utils.isNetworkAvailable(MainTabActivity.this)){
				// On a connectivity change with a network present, the decoration-order check runs
				// only for a signed-in user after the first load, that is, once isFirst has been
				// cleared by setOrder, getOrderBeanCache or onResume.
				if (mApp.getUser_2() != null && !isFirst)
					getOrderBeanCache();
			}
		}};

	/**
	 * 显示引导获取用户信息的界面
	 */
	private BroadcastReceiver showObtainUserInfoHintReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			biz = ObtainInfoBiz.getObtainInfoBiz();
				// The hint dialog is built only while the activity is not finishing.
				if (!isFinishing()){
					obtaininfoDialog = new Dialog(MainTabActivity.this, R.style.Theme_Light_Dialog);
					View v = LayoutInflater.from(context).inflate(R.layout.dialog_jiaju_home_obtain_info,null,false);

					View obtainInfoButton = v.findViewById(R.id.iv_obtain_info);
					View closeButton = v.findViewById(R.id.iv_close);
					obtainInfoButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(MainTabActivity.this,ObtainViewFirst.class);
							startActivity(intent);
							obtaininfoDialog.dismiss();
						}
					});
					closeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							obtaininfoDialog.dismiss();
						}
					});
					obtaininfoDialog.setContentView(v);
					// Touches outside do not dismiss it, so only the two buttons close the dialog.
					obtaininfoDialog.setCanceledOnTouchOutside(false);
					obtaininfoDialog.show();
				}
		}
	};

	private void getadTask() {
		HashMap<String, String> advertisementMap = new HashMap<String, String>();
		advertisementMap.put("messagename", "CityPicAd");
		// Falls back to "北京" when no current city is set.
		if (!StringUtils.isNullOrEmpty(UtilsVar.CITY))
			advertisementMap.put("CityName", UtilsVar.CITY);
		else
			advertisementMap.put("CityName", "北京");
		RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(advertisementMap),OkHttpConfiguration.getCacheHeader(advertisementMap))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}
					@Override
					public void onNext(String s) {
						// The reply is parsed into an AdResult header plus CaseDetailEntity items
						// under "adclass".
						Query<CaseDetailEntity> result = XmlParserManager.getQuery(s,
								CaseDetailEntity.class,"adclass",AdResult.class, "root");
						if (result != null) {
							AdResult adResult = (AdResult) result.getBean();
							List<CaseDetailEntity> adEntityList = result.getList();
							// Only a reply with issuccess "1" and at least one item is used, and
							// only its first item.
							if(adResult != null && "1".equals(adResult.issuccess)){
								if (adEntityList != null && adEntityList.size() >= 1) {
									CaseDetailEntity adEntity = (CaseDetailEntity)result.getList().get(0);
									// Only a "detailPage" entry is kept; its imgurl is copied into
									// picurl before it is exposed through mAdEntity.
									if ("detailPage".equals(adEntity.place)) {
										adEntity.picurl = adEntity.imgurl;
										mAdEntity = adEntity;
									}
								}
							}else{
								// An unsuccessful or unparsable reply triggers a new request, up
								// to 5 in a row. Example: failures 1 through 5 each request again;
								// the sixth sets count back to 0 and stops, so a later tab switch
								// starts a fresh series.
								count++;
								if(count <= 5){
									getadTask();
								}else{
									count = 0;
								}
							}
						}else {
							count++;
							if(count <= 5){
								getadTask();
							}else{
								count = 0;
							}
						}
					}
				});
	}

	/**
	 * Retry counter shared by every getadTask call; it is reset only when it passes 5.
	 */
	int count = 0;
	/**
	 * 检查订单页面是否需要显示红点
	 */
	private void checkOrder() {
		// The three requests run independently, and each re-applies the badge rule with its own
		// results.
		getOrderBeanCache();//装修订单
		GetVoucherOrder();//消费-券订单和产品订单
		GetNewOrderInfo();//消费-券订单和产品订单(是不是新订单)
	}

	/**
	 * 获取是否存在装修订单
	 */
	public void getOrderBeanCache() {
		try {
			HashMap<String, String> map = new HashMap<>();
			map.put("messagename", "Gethandler_ConfigBySolvivoID");
			map.put("version", "AppConfig");
			map.put("Method", "ConfigBySolvivoID");
			// Signed in: the cached reply is tried first, and the network is used only when that
			// gives an empty string.
			if (mApp.getUser_2() != null) {
				map.put("SolvivoID", mApp.getUser_2().userid);
				// cacheTime and the key both come from the request map and user ID, so each user
				// has a separate cache entry.
				long cacheTime = StringUtils.getCacheFileTime(map);
				String hashcodeUrl = StringUtils.getHashcodeUrl(map,
						mApp.getUser_2().userid);
				String request = (String)Utils.getCacheObject(hashcodeUrl,cacheTime);
				if (!StringUtils.isNullOrEmpty(request)) {
					HomeOrderCount qr = XmlParserManager.getBean(request, HomeOrderCount.class);
					setOrder(qr);
				} else {
					GetOrderDetailTask(map, cacheTime, hashcodeUrl);
				}
			} else {
				// Signed out: the decoration flag is cleared and the indicator rule is re-applied
				// with the other two flags as they stand.
				isFirst = false;
				hasOrder = false;
				MyOrderActivity.isHasDecorationOrder = hasOrder;
				if (!hasOrder&&!isHasOrder&&!isHasVoucher) {
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void setOrder(HomeOrderCount result) {
		isFirst = false;
		if (result != null) {
			// ordercount is parsed to an int; only a count above 0 marks a decoration order, and a
			// null result counts as none.
			int orderCount = StringUtils.parseInt(result.ordercount);
			if (orderCount > 0) {
				hasOrder = true;
			} else {
				hasOrder = false;
			}
		} else {
			hasOrder = false;
		}
		// Published for MyOrderActivity before the indicator rule is applied.
		MyOrderActivity.isHasDecorationOrder = hasOrder;
		if (!hasOrder&&!isHasOrder&&!isHasVoucher) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取我装修我订单小红点的显现与否
	 * @param map
	 * @param cacheTime
	 * @param hashcodeUrl
	 */
	private void GetOrderDetailTask(HashMap<String, String> map, final long cacheTime, final String hashcodeUrl) {
		// Uses the plain header, not the cache header, so this call goes to the server; caching is
		// handled by hand in onNext.
		RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getHeader())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						UtilsLog.d("装修订单onError");
					}

					@Override
					public void onNext(String s) {
						UtilsLog.d("装修订单");
						if (!StringUtils.isNullOrEmpty(s)){
							HomeOrderCount qr = null;
							try {
								qr = XmlParserManager.getBean(s, HomeOrderCount.class);
							} catch (Exception e) {
								e.printStackTrace();
							}

							// A parse failure leaves qr null, and setOrder then clears the
							// decoration flag.
							if (qr != null) {
								int parseInt = StringUtils.parseInt(qr.ordercount);
								if (parseInt > 0) {
									// The reply is cached only when the count is above 0,
									// cacheTime is not -1 and the text has none of the listed
									// error markers; a zero-count reply is never stored, so the
									// next check asks the server again.
									if (cacheTime != -1 && !StringUtils.isNullOrEmpty(s)
											&& !s.contains("网络连接失败")
											&& !s.contains(":)")
											&& !s.contains("TrainsErrMsgAndroidIOS")) {
										SolvivoApp.getSelf().saveObject(s, hashcodeUrl);
									}
								}
							}
							// Runs for any non-empty reply, parsed or not; an empty reply changes
							// nothing.
							setOrder(qr);
						}
					}
				});
	}

	private void GetVoucherOrder() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("messagename", "IsOrderForApp");
		if(mApp.getUser_2() != null){
			hashMap.put("soufunid", mApp.getUser_2().userid);
		}
		RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(hashMap),OkHttpConfiguration.getCacheHeader(hashMap))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						
					}

					@Override
					public void onNext(String s) {
						try {
							HasVoucherEntity voucherOrder = XmlParserManager.getBean(s, HasVoucherEntity.class);
							// Result "1" sets each flag from its own field (IsCoupon for vouchers,
							// IsProduct for products); a null bean or any other Result clears
							// both. A null field throws and is caught, leaving the flags as they
							// were.
							if(voucherOrder != null){
								if(voucherOrder.Result.equals("1")){
									if(voucherOrder.IsCoupon.equals("1")){
										isHasVoucher = true;
									}else{
										isHasVoucher = false;
									}
									if(voucherOrder.IsProduct.equals("1")){
										isHasOrder = true;
									}else{
										isHasOrder = false;
									}
								}else{
									isHasOrder = false;
									isHasVoucher = false;
								}
							}else{
								isHasOrder = false;
								isHasVoucher = false;
							}
							// Published for MyOrderActivity, then the shared rule shows the
							// indicator if any of the three order flags is true.
							MyOrderActivity.isHasProductOrder = isHasOrder;
							MyOrderActivity.isHasVoucherOrder = isHasVoucher;
							if (!hasOrder&&!isHasOrder&&!isHasVoucher) {
								view.setVisibility(View.GONE);
							} else {
								view.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	private void GetNewOrderInfo() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("messagename", "IsNewOrderForApp");
		if(mApp.getUser_2() != null){
			hashMap.put("soufunid", mApp.getUser_2().userid);
		}
		RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(hashMap),OkHttpConfiguration.getCacheHeader(hashMap))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(String s) {
						try {
							HasVoucherEntity voucherOrder = XmlParserManager.getBean(s, HasVoucherEntity.class);
							// Same parsing as GetVoucherOrder, but the flags mark new orders and
							// drive only the new-order image, not the indicator.
							if(voucherOrder != null){
								if(voucherOrder.Result.equals("1")){
									if(voucherOrder.IsCoupon.equals("1")){
										hasVoucherNew = true;
									}else{
										hasVoucherNew = false;
									}
									if(voucherOrder.IsProduct.equals("1")){
										hasProductNew = true;
									}else{
										hasProductNew = false;
									}
								}else{
									hasVoucherNew = false;
									hasProductNew = false;
								}
							}else{
								hasVoucherNew = false;
								hasProductNew = false;
							}
							// The image shows when either the voucher order or the product order
							// is new.
							if (hasVoucherNew||hasProductNew) {
								setMyOrderNew(true);
							} else {
								setMyOrderNew(false);
							}
							MyOrderActivity.hasProductNew = hasProductNew;
							MyOrderActivity.hasVoucherNew = hasVoucherNew;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	private void setMyOrderNew(boolean isNew) {
		if (isNew) {
			img_neworder.setVisibility(View.VISIBLE);
		} else {
			img_neworder.setVisibility(View.GONE);
		}
	}


	/**
	 * 请求弹屏广告
	 */
	private void GetAdvertisement() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "GetGameActivity");

		RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(String s) {
							Query<PopADBean> result = XmlParserManager.getQuery(s, PopADBean.class, "GameActivity", HotActivityBean.class, "root");
							if (result != null) {
								if (!StringUtils.isNullOrEmpty(result.getBean().toString())) {
									UtilsLog.e("devuser-PopADBean", result.getList().get(0).toString());
									UtilsLog.e("devuser-HotActivityBean", result.getBean().toString());

									HotActivityBean hotActivityBean = (HotActivityBean) result.getBean();//热门活动
									PopADBean pop_ad = (PopADBean) result.getList().get(0);//弹窗广告
									// Both parts are handled only when the hot-activity header
									// reports IsSuccess "1".
									if ("1".equals(hotActivityBean.IsSuccess)) {
										if ("1".equals(hotActivityBean.IsActive)&&hotActivityBean.ID!=null) {
											String hotActBeanID = hotActivityBean.ID;
											activityID = new ShareUtils(mApp).getStringForShare("activityreadid", "ID");//活动ID
											activityState = new ShareUtils(mApp).getStringForShare("activityread", "state");//活动状态ID
											// The stored read state stays "1" only when the active
											// ID matches the stored ID; a new ID is saved with
											// state "0". Example: stored "7"/"1" and server "7"
											// keeps "1"; server "8" stores "8"/"0".
											if ("1".equals(activityState) && hotActBeanID.equals(activityID)) {
												new ShareUtils(mApp).setStringForShare("activityreadid", "ID", hotActBeanID);
												new ShareUtils(mApp).setStringForShare("activityread", "state", "1");
											} else {
												new ShareUtils(mApp).setStringForShare("activityreadid", "ID", hotActBeanID);
												new ShareUtils(mApp).setStringForShare("activityread", "state", "0");
											}
										}
										// Only an active pop-up of type "1" with an image, a
										// target URL and an ID is considered.
										if ("1".equals(pop_ad.IsActive) && "1".equals(pop_ad.type) && pop_ad.PushImgUrl != null && pop_ad.ActivityUrl != null && pop_ad.ID !=null) {
											adID = new ShareUtils(mApp).getStringForShare("adreadid", "ID");//广告ID
											adState = new ShareUtils(mApp).getStringForShare("adread", "state");//广告状态
											// A new ID is shown at once and adID is updated, so a
											// later click or close marks that ID read. The same ID
											// is shown again only while its stored state is not
											// "1".
											if (!pop_ad.ID.equals(adID)) {
												adID = pop_ad.ID;
												// The target is the activity URL with "&ID=" and the
												// ad ID added; onClick appends the hot-activity
												// suffix.
												rmhdUrl = pop_ad.ActivityUrl +  "&ID=" + pop_ad.ID;
												showPopAD(pop_ad.PushImgUrl);
											} else if (!"1".equals(adState)) {
												rmhdUrl = pop_ad.ActivityUrl +  "&ID=" + pop_ad.ID;
												showPopAD(pop_ad.PushImgUrl);
											}
										}
									}
								}
							}
						}
				});
	}

	/**
	 * 展示弹屏广告
	 * @param imgurl 弹屏广告imgRUL
	 */
	private void showPopAD(String imgurl) {
		// Skipped after the picture tab is selected, which turns isShowAD off.
		if (isShowAD) {
			pop_ad.setVisibility(View.VISIBLE);
			if (getApplicationContext() != null) {
				// The image is loaded through the application context at the size
				// StringUtils.getImgPath builds from 320 and 654.
				Glide.with(getApplicationContext()).load(StringUtils.getImgPath(imgurl, 320, 654)).into(img_ad);
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Signed in: the timer is started on each resume. Signed out: isFirst is cleared and the
		// order indicator is hidden straight away.
		if (mApp.getUser_2() != null) {
			timer.start();
		} else {
			isFirst = false;
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs for 24 hours with a tick every 30 minutes; each tick re-checks orders while a user is
	 * signed in.
	 */
	private CountDownTimer timer = new CountDownTimer(1000 * 60 * 60 * 24, 1000 * 60 * 30) {
		@Override
		public void onTick(long millisUntilFinished) {
			if (mApp.getUser_2() != null) {
				checkOrder();
			}
		}
		@Override
		public void onFinish() {
			// Restarting on finish keeps the 30-minute checks going past the 24-hour span.
			timer.start();
		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		PushMessageService.CurrentMainTabActivity = null;
		// The timer is cancelled so ticks stop calling checkOrder after the activity is destroyed.
		timer.cancel();
		unregisterListenrs();
	}

	private void unregisterListenrs() {
		// Unregisters every receiver recorded by registerSingleBroadcastReceiver and clears the
		// list.
		for(BroadcastReceiver br : receiverList)
			unregisterReceiver(br);
		receiverList.clear();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(LoginReceiver);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_ad://弹窗广告
				Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "弹屏广告", "1111");
				// Opens the browser on the URL built in GetAdvertisement plus the hot-activity
				// suffix.
				startActivity(new Intent(getApplicationContext(), SolviVoBrowserActivity.class).putExtra("headerTitle", "热门活动").putExtra("url", rmhdUrl + StringUtils.getHotActivityUrlEnd()));
				pop_ad.setVisibility(View.GONE);
				// Storing the shown ID with state "1" is what keeps GetAdvertisement from showing
				// this ad again.
				new ShareUtils(mApp).setStringForShare("adreadid", "ID", adID);
				new ShareUtils(mApp).setStringForShare("adread", "state", "1");
				break;
			case R.id.close_ad://关闭弹窗广告
				Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "关闭弹屏广告", "1111");
				// Closing animates the pop-up away, then records it as read in the same way as a
				// click.
				closePopAD();
				new ShareUtils(mApp).setStringForShare("adreadid", "ID", adID);
				new ShareUtils(mApp).setStringForShare("adread", "state", "1");
				break;
			default:
				break;
		}

	}

	private void closePopAD() {
		int[] closeAdPoint = new int[2];
		img_ad.getLocationInWindow(closeAdPoint);

		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		int screenwidth = dm.widthPixels;
		int screenheight = dm.heightPixels;

		// Shrinks from full size to 0 around a pivot given in pixels relative to rl_pop_ad: x is
		// 140 from the screen's right edge, y is the image's window top negated plus 135. Example:
		// on a 1080-pixel-wide screen the pivot x is 940.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, screenwidth - 140, -closeAdPoint[1] + 135);
		scaleAnimation.setDuration(500);
		rl_pop_ad.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The pop-up layout is hidden only after the 500 ms animation ends.
				pop_ad.setVisibility(View.GONE);
			}
		});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search and back keys are consumed here; other keys go to the default handling.
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_SEARCH:
				break;
			case KeyEvent.KEYCODE_BACK:
				// A held key's repeats are ignored, so one press acts once.
				if (event.getRepeatCount() == 0) {
					// On the home tab the exit dialog opens; on any other tab back returns to the
					// home tab.
					if(oldSwitchId==0){
						showDialog(0);
					}else{
						// Switching tabs also fires onTabChanged, which sets oldSwitchId to 0 too
						// and requests the pop-up ad.
						tabHost.setCurrentTabByTag("homepage");
						oldSwitchId = 0;
					}
				}
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {

		// Builds the exit confirmation; only "退出" sets exit, which onDismiss checks.
		DecorationDialog dialog = new DecorationDialog.Builder(this)
				.setDialogType(0)
				.setTitle("提示")
				.setMessage("你确定要退出客户端吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// City info and the close time are saved before the dialog is dismissed,
						// since dismissing triggers the shutdown in onDismiss.
						mApp.getCitySwitchManager().saveCityInfo();
						exit = true;
						exitSave();
						dialog.dismiss();
						System.gc();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		// This activity listens for the dismiss, so every dismissal, confirmed or cancelled,
		// reaches onDismiss.
		dialog.setOnDismissListener(this);
		return dialog;
	}

	protected void exitSave() {
		SharedPreferences sp = this.getSharedPreferences("home_ad", MODE_PRIVATE);
		// commit writes synchronously, so closeTime is stored before the exit steps that follow.
		sp.edit().putLong("closeTime", System.currentTimeMillis()).commit();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Cancelling leaves exit false, so only a confirmed exit shuts down.
		if (exit) {
			mApp.exit();
			try {
				Analytics.dispatch();
				Analytics.stopSession();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The hosted tab activities are removed before this activity finishes.
			getLocalActivityManager().removeAllActivities();
			finish();
		}
	}
}
