/*
 * Runs a sign-up form where the user leaves a name, phone number and city, confirms the phone by
 * SMS code when needed, and submits a booking request. onCreate binds the views, reads the intent
 * extras that pick the page title and analytics labels, then registers listeners. The city list
 * lives in the static UtilsVar.YuYue_cityInfo, so it is shared across instances; it is filled from
 * a response cache or the network and shown in a sliding list. On submit, valid() checks the
 * fields. It then calls TongyiBaoming_UserAdd directly, or first binds the phone through
 * registeredTask and submits once that succeeds.
 */
package com.solvivo.decoration.app.soufunbrowser.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.login.model.YzCode;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.NewHttpApi;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.soufunbrowser.entity.AddUserAllItems;
import com.solvivo.decoration.app.soufunbrowser.entity.AppointmentEntity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @description 预约页面
 */
public class JiaJuAppoitmentActivity extends BaseActivity {
	/**
	 * Tick counter for the resend countdown: onTick shows 30 minus this value and then increments
	 * it, and onFinish resets it to 0 so the next countdown starts again at 30.
	 */
	private int i = 0;
	private EditText et_name, et_phone, et_yanzhengma;
	private TextView tv_appoitment;
	/**
	 * valid() fills name, phone, city and code from the inputs right before it checks them. The
	 * three source ids, is4s and ispay come from the intent in initData and are sent unchanged
	 * with the submission.
	 */
	private String name, phone, city, code, sourcepageid, sourceobjid,
			subsourceobjid, is4s, ispay;
	private RelativeLayout rl_yanzhengma, rl_cover;
	private Button btn_yanzhengma;
	/**
	 * Progress dialog shown while the phone-binding request runs; it is dismissed when a result or
	 * an error arrives.
	 */
	Dialog animationDialog;
	/**
	 * Created on the first successful code request and reused by later requests through start().
	 */
	private CountDownTimer countDownTimer;
	private TextView tv_city;
	private ImageView iv_imgchoosecity;
	private ListView lv_list;
	private Button btn_changephone;
	/**
	 * Dismissed, if it is showing, when a submission result arrives.
	 */
	private Dialog dialog;
	/**
	 * Result codes for the caller; the shown code passes only TWO_APPOINT_SUCCESS (source page
	 * "2") and FORE_APPOINT_SUCCESS (source page "4") to setResult.
	 */
	public final static int ONE_APPOINT_SUCCESS = 1;
	public final static int TWO_APPOINT_SUCCESS = 2;
	public final static int THREE_APPOINT_SUCCESS = 3;
	public final static int FORE_APPOINT_SUCCESS = 4;
	public final static int FIVE_APPOINT_SUCCESS = 5;
	public final static int SIX_APPOINT_SUCCESS = 6;
	public final static int SEVEN_APPOINT_SUCCESS = 7;
	/**
	 * Built on the first opening of the city list and reused afterwards.
	 */
	private CityAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.jiaju_appoitment, 1);
		// initView must run before initData, because initData writes into the views it looks up
		// (phone field, code row, city label).
		initView();
		initData();
		registerListener();
	}

	private void initData() {
		// A missing extra gives null. Every check below is written as "x".equals(id), so null
		// simply matches no branch and never throws.
		is4s = getIntent().getStringExtra("is4s");
		ispay = getIntent().getStringExtra("isPay");
		sourcepageid = getIntent().getStringExtra("sourcePageID");
		sourceobjid = getIntent().getStringExtra("sourceObjID");
		subsourceobjid = getIntent().getStringExtra("subSourceObjID");
		// Maps the source page id to the header text, the page-view label and the page id. "11"
		// sets no page id, and any other value (including null) only sets the default title, with
		// no page view logged.
		if ("1".equals(sourcepageid)) {// 申请免费设计
			Analytics.showPageView(UtilsLog.GA+"报名-申请免费设计");
			setHeaderBar("申请免费设计");
			setPageId("page1016");
		} else if ("2".equals(sourcepageid) || "3".equals(sourcepageid)|| "6".equals(sourcepageid) || "8".equals(sourcepageid) || "9".equals(sourcepageid)) {// 预约设计师
			Analytics.showPageView(UtilsLog.GA+"报名-预约设计师页");
			setHeaderBar("预约设计师");
			setPageId("page1007");
		} else if ("4".equals(sourcepageid) || "7".equals(sourcepageid)) {// 预约工长
			Analytics.showPageView(UtilsLog.GA+"报名-预约工长页");
			setHeaderBar("预约工长");
			setPageId("page1010");
		}else if("11".equals(sourcepageid)){
			Analytics.showPageView(UtilsLog.GA+"报名-预约装饰公司页");
			setHeaderBar("申请装修服务");
		}else if("5".equals(sourcepageid)){
			Analytics.showPageView(UtilsLog.GA+"报名-预约参观工地页");
			setHeaderBar("预约参观工地");
			setPageId("page1013");
		}
		else {
			setHeaderBar("申请免费设计");
		}
	// With a verified account phone, the code row is hidden and the phone field is prefilled and
	// locked. Otherwise there is no bound number to change, so the change button is hidden.
	if(isMobileValid()){
		rl_yanzhengma.setVisibility(View.GONE);
		et_phone.setText(SolvivoApp.getSelf().getUser_2().mobilephone);
		et_phone.setEnabled(false);
	}else {
		btn_changephone.setVisibility(View.GONE);
	}
	// The city list is static and may already have been loaded by an earlier screen. Only an empty
	// or absent list triggers a load.
	if(UtilsVar.YuYue_cityInfo!=null&&UtilsVar.YuYue_cityInfo.size()!=0){//已获取过城市信息时直接填写，否则先调用接口更新信息后再填写
		getCityInfo();
	}else {
		try {
			getCityYuyue(new CallBackMethod() {
				
				@Override
				public void onSuccess(ArrayList<AddUserAllItems> msg) {
					// Refills the existing list in place instead of replacing it, so any holder of
					// the same list reference sees the new contents.
					if(UtilsVar.YuYue_cityInfo!=null){
						UtilsVar.YuYue_cityInfo.clear();
						UtilsVar.YuYue_cityInfo.addAll(msg);
					}else {
						UtilsVar.YuYue_cityInfo = msg;
					}
					getCityInfo();
				}
				
				@Override
				public void onFail() {
                     // On failure, choosedCityId stays "" and the label shows a prompt instead of
                     // a city.
                     tv_city.setText("请选择您所在的城市");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	}
	
	/**
	 * cityid and cityname hold the default worked out by getCityInfo. choosedCityId is the id
	 * actually submitted and is changed by the picker. beijingId is the fallback id. maxLen caps
	 * the phone field at 11 characters.
	 */
	private String cityid = "";
	private String cityname = "";
	private String choosedCityId = "";
	private String beijingId = "";
	private String caseId4 = "";
	private String caseId5 = "";
	private int maxLen = 11;
	/**
	 * Picks the default city. An item matching UtilsVar.CITY wins and stops the loop. Each
	 * non-matching item resets the choice to 北京 with the beijingId found so far. Example: list
	 * [上海=a, 北京=b, 广州=c] with CITY 广州: 上海 sets 北京/"", 北京 sets beijingId=b and gives 北京/b, 广州
	 * matches and gives 广州/c. With CITY 深圳 the loop runs to the end and leaves 北京/b. Callers only
	 * pass a non-empty list.
	 */
	private void getCityInfo() {
		// 根据城市列表找北京的cityid
		for (AddUserAllItems item : UtilsVar.YuYue_cityInfo) {
			if ("北京".equals(item.Name)) {
				beijingId = item.Value;
			}
			if (UtilsVar.CITY.equals(item.Name)) {
				cityid = item.Value;
				cityname = item.Name;
				break;
			} else {// 当前城市没有在接口之内的话就默认北京
				cityname = "北京";
				cityid = beijingId;
			}
		}
		tv_city.setText(cityname);
		tv_city.setTextColor(Color.BLACK);
		choosedCityId = cityid;
	}

	private void initView() {
		tv_city = (TextView) findViewById(R.id.tv_city);
		et_name = (EditText) findViewById(R.id.et_name);
		et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
		et_phone = (EditText) findViewById(R.id.et_phone);
		tv_appoitment = (TextView) findViewById(R.id.tv_appoitment);
		rl_yanzhengma = (RelativeLayout) findViewById(R.id.rl_yanzhengma);
		btn_yanzhengma = (Button) findViewById(R.id.btn_yanzhengma);
		iv_imgchoosecity = (ImageView) findViewById(R.id.iv_imgchoosecity);
		btn_changephone = (Button) findViewById(R.id.btn_changephone);
		rl_cover = (RelativeLayout) findViewById(R.id.rl_cover);
		lv_list = (ListView) findViewById(R.id.lv_list);
	}

	/**
	 * The submit, code, city-picker and change-phone taps all go to onClick below; a tap on the
	 * cover only closes the city list.
	 */
	private void registerListener() {
		tv_appoitment.setOnClickListener(this);
		btn_yanzhengma.setOnClickListener(this);
		iv_imgchoosecity.setOnClickListener(this);
		btn_changephone.setOnClickListener(this);
		rl_cover.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeAnim();
			}
		});
		// Truncates the phone text to maxLen and keeps the cursor in range. Example: pasting so
		// the text reaches 13 characters with the cursor at 13 shows a toast, keeps the first 11
		// characters and clamps the cursor to 11. The setText call fires this listener again, but
		// at length 11 the check fails, so it does not recurse further.
		et_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int selEndIndex;
				String str, newStr;
				Editable editable = et_phone.getText();
				int len = editable.length();
				if (len > maxLen) {
					toast("请输入正确的手机号", Toast.LENGTH_SHORT);
					selEndIndex = Selection.getSelectionEnd(editable);
					str = editable.toString();
					newStr = str.substring(0, maxLen);
					et_phone.setText(newStr);
					editable = et_phone.getText();
					int newLen = editable.length();
					if (selEndIndex > newLen) {
						selEndIndex = editable.length();
					}
					Selection.setSelection(editable, selEndIndex);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Only warns when focus leaves with fewer than 11 characters; it does not block input or
		// submission.
		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (et_phone.length() < 11) {
						toast("请输入正确的手机号");
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Runs the base class handling before the screen-specific cases.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_changephone:// 修改手机号
			changeMobileNum();
			break;
		// Unlike the page-view mapping, any unmatched source id here (null included) is logged
		// under the 参观工地 label.
		case R.id.btn_yanzhengma://获取验证码埋点
			if ("1".equals(sourcepageid)) {
				Analytics.trackEvent(UtilsLog.GA+"报名-申请免费设计", "点击", "获取验证码");
			} else if ("2".equals(sourcepageid) || "3".equals(sourcepageid)|| "6".equals(sourcepageid) || "8".equals(sourcepageid) || "9".equals(sourcepageid)) {
				Analytics.trackEvent(UtilsLog.GA+"报名-预约设计师", "点击", "获取验证码");
			} else if ("4".equals(sourcepageid) || "7".equals(sourcepageid)) {
				Analytics.trackEvent(UtilsLog.GA+"报名-预约工长", "点击", "获取验证码");
			}else if ("11".equals(sourcepageid)) {
				Analytics.trackEvent(UtilsLog.GA+"报名-预约装饰公司", "点击", "获取验证码");
			}else {
				Analytics.trackEvent(UtilsLog.GA+"报名-预约参观工地", "点击", "获取验证码");
			}
			phone = et_phone.getText().toString();
			if (StringUtils.isNullOrEmpty(phone)) {
				toast("请输入手机号", Toast.LENGTH_SHORT);
			} else if (!StringUtils.validatePhoneNumber(phone)) {
				toast("请输入正确的手机号", Toast.LENGTH_SHORT);
			} else {
				// The button stays disabled until onFinish, so the reused timer is only restarted
				// after its previous run ended. Timing: 31000 ms total with 1000 ms ticks, and the
				// first tick shows (30).
				getYzCode(phone);
				btn_yanzhengma.setEnabled(false);
				if (countDownTimer == null) {
					countDownTimer = new CountDownTimer(31000, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							btn_yanzhengma.setTextColor(0xffffffff);
							btn_yanzhengma.setText("重新发送"+"("
									+ (30 - i++) + ")");
						}

						@Override
						public void onFinish() {
							i = 0;
							btn_yanzhengma.setText("获取验证码");
							btn_yanzhengma.setTextColor(0xffff5500);
							btn_yanzhengma.setEnabled(true);
						}
					};
					countDownTimer.start();
				} else {
					countDownTimer.start();
				}
			}
			break;
		case R.id.iv_imgchoosecity://选择城市 信息埋点
			// Click analytics here are skipped entirely when there is no source page id, unlike
			// the other click cases.
			if(!StringUtils.isNullOrEmpty(sourcepageid)){
			if ("1".equals(sourcepageid)) {
				Analytics.trackEvent(UtilsLog.GA+"报名-申请免费设计", "点击", "城市选择框");
			} else if ("2".equals(sourcepageid) || "3".equals(sourcepageid)|| "6".equals(sourcepageid) || "8".equals(sourcepageid) || "9".equals(sourcepageid)) {
				Analytics.trackEvent(UtilsLog.GA+"报名-预约设计师", "点击", "城市选择框");
			} else if ("4".equals(sourcepageid) || "7".equals(sourcepageid)) {
				Analytics.trackEvent(UtilsLog.GA+"报名-预约工长", "点击", "城市选择框");
			}else if ("11".equals(sourcepageid)) {
				Analytics.trackEvent(UtilsLog.GA+"报名-预约装饰公司", "点击", "城市选择框");
			}else {
				Analytics.trackEvent(UtilsLog.GA+"报名-预约参观工地", "点击", "城市选择框");
			}
			}
			
			// Opens the picker from the shared list if it is loaded; otherwise loads it first and
			// shows a network-error toast when the callback reports failure.
			if(UtilsVar.YuYue_cityInfo!=null&&UtilsVar.YuYue_cityInfo.size()!=0){
				showPop();
			}else {
				try {
					getCityYuyue(new CallBackMethod() {
						@Override
						public void onSuccess(ArrayList<AddUserAllItems> msg) {
							if(UtilsVar.YuYue_cityInfo!=null){
								UtilsVar.YuYue_cityInfo.clear();
								UtilsVar.YuYue_cityInfo.addAll(msg);
							}else {
								UtilsVar.YuYue_cityInfo = msg;
							}
							showPop();
						}
						@Override
						public void onFail() {
							Utils.toast(mContext, getResources().getString(R.string.net_error));
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.tv_appoitment://提交预约 信息埋点
			if ("1".equals(sourcepageid)) {
				Analytics.trackEvent(UtilsLog.GA+"报名-申请免费设计", "点击", "免费申请");
			} else if ("2".equals(sourcepageid) || "3".equals(sourcepageid)|| "6".equals(sourcepageid) || "8".equals(sourcepageid) || "9".equals(sourcepageid)) {
				Analytics.trackEvent(UtilsLog.GA+"报名-预约设计师", "点击", "免费申请");
			} else if ("4".equals(sourcepageid) || "7".equals(sourcepageid)) {
				Analytics.trackEvent(UtilsLog.GA+"报名-预约工长", "点击", "免费申请");
			}else if ("11".equals(sourcepageid)) {
				Analytics.trackEvent(UtilsLog.GA+"报名-预约装饰公司", "点击", "免费申请");
			}else {
				Analytics.trackEvent(UtilsLog.GA+"报名-预约参观工地", "点击", "免费申请");
			}
			// All field checks and the choice between binding the phone first and submitting
			// directly happen in valid().
			valid();
			break;
		}
	}

	/**
	 * Looks up a cached response keyed by a hash of the request map. A cached string is parsed at
	 * once, so the callback runs synchronously. Otherwise the request is sent and the result is
	 * handled on the main thread. Callers wrap this in try/catch because of the declared
	 * Exception.
	 */
	private void getCityYuyue(CallBackMethod callback) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "TongyiBaoming_AllItemsForAddUser");
		long cacheTime = NewHttpApi.getCacheFaileTime(map);
		String hashcodeUrl = NewHttpApi.getHashcodeUrl(map);
		String qr = (String) NewHttpApi.getCacheObject(hashcodeUrl, cacheTime);
		if (!StringUtils.isNullOrEmpty(qr)) {
			UtilsLog.log("缓存", qr);
			ResultCallBack(qr, callback);
		}else {
			RetrofitManager.builder()
			.getApiInterface()
			.CommonStringRequest(RetrofitManager.buildDESMap(map),OkHttpConfiguration.getCacheHeader(map))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doOnRequest(new Action1<Long>() {
				@Override
				public void call(Long aLong) {
				}
			})
			.subscribe(new Observer<String>() {

				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					// Transport errors go only to the base class handler; the callback is not
					// called in this case.
					onExecuteProgressError();
				}

				@Override
				public void onNext(String result) {
					// Caches the response only when caching is enabled (cacheTime is not -1), the
					// body is non-empty and it does not contain the "TrainsErrMsgAndroidIOS"
					// marker, so error replies are not reused from the cache.
					if (cacheTime!=-1&&!StringUtils.isNullOrEmpty(result) && !result.contains("TrainsErrMsgAndroidIOS")) {
						SolvivoApp.getSelf().saveObject(result, hashcodeUrl);
					}
					ResultCallBack(result, callback);
				}
				
			});
		} 		
	}

	/**
	 * Parses the XML items under "Cities"/"Item". Only a non-empty list reaches onSuccess; an
	 * empty body, empty list or parse exception all reach onFail. Because & evaluates both sides,
	 * a null list throws NullPointerException inside the try, and the catch turns that into onFail
	 * as well.
	 */
	private void ResultCallBack(String result, CallBackMethod callback) {
		if (!StringUtils.isNullOrEmpty(result)) {
			try {
				ArrayList<AddUserAllItems> beanList = XmlParserManager.getBeanListSame(result,"Cities", "Item", AddUserAllItems.class);
				if (beanList!=null&beanList.size()>0) {
					callback.onSuccess(beanList);
				} else {
					callback.onFail();
				}
			} catch (Exception e) {
				e.printStackTrace();
				callback.onFail();
			}
		}else {
			callback.onFail();
		}
	}
	
	/**
	 * Result channel for the city-list load; exactly one of the two methods runs per completed
	 * parse.
	 */
	interface CallBackMethod{
		public void onSuccess(ArrayList<AddUserAllItems> msg);
		public void onFail();
	}

	/**
	 * Backing list of the picker adapter, refilled from the shared city list each time the picker
	 * opens. The adapter keeps this same reference, so notifyDataSetChanged shows the refill.
	 */
	private ArrayList<AddUserAllItems> addUserAllItems = new ArrayList<AddUserAllItems>();
	private void showPop() {
		addUserAllItems.clear();
		addUserAllItems.addAll(UtilsVar.YuYue_cityInfo);
			if (adapter == null) {
				adapter = new CityAdapter(addUserAllItems);
				lv_list.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		starAnim();
		// Set again on every opening, replacing the previous listener. A pick sets choosedCityId,
		// which is the id the submission sends.
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				AddUserAllItems citychoose = addUserAllItems.get(position);
				choosedCityId = citychoose.Value;
				tv_city.setText(citychoose.Name);
				tv_city.setTextColor(Color.BLACK);
				closeAnim();
			}
		});		
	}

	/**
	 * Shows the cover so outside taps can close the list, then slides the list in from 500 px to
	 * the right over 200 ms.
	 */
	private void starAnim() {
		lv_list.setVisibility(View.VISIBLE);
		rl_cover.setVisibility(View.VISIBLE);
		TranslateAnimation translateAnimation = new TranslateAnimation(500, 0,
				0, 0);
		translateAnimation.setDuration(200);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				lv_list.clearAnimation();
			}
		});
		lv_list.startAnimation(translateAnimation);
	}

	/**
	 * The cover is hidden at once, but the list is hidden only when the slide-out ends, so it
	 * stays visible during the animation.
	 */
	private void closeAnim() {
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 500, 0,
				0);
		translateAnimation.setDuration(200);
		rl_cover.setVisibility(View.GONE);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				lv_list.setVisibility(View.GONE);
				lv_list.clearAnimation();
			}
		});
		lv_list.startAnimation(translateAnimation);
	}
	
	/**
	 * Unlocks the phone field and shows the code row. From then on isNeedInputCode compares the
	 * typed number with the account number.
	 */
	private void changeMobileNum(){
		et_phone.setText("");
		et_phone.setEnabled(true);
		et_phone.requestFocus();
		Utils.showKeyBoardLater(mContext, et_phone);
		rl_yanzhengma.setVisibility(View.VISIBLE);
		btn_changephone.setVisibility(View.GONE);
	}
	
	/**
	 * True only when a user object exists and its ismobilevalid flag is exactly "1".
	 */
	private boolean isMobileValid(){
		if (SolvivoApp.getSelf().getUser_2() != null) {
			if(!StringUtils.isNullOrEmpty(SolvivoApp
				.getSelf().getUser_2().ismobilevalid)&&"1".equals(SolvivoApp
				.getSelf().getUser_2().ismobilevalid)){
				return true;
			}else{
				return false;
			}
		}else{
			return false;		
		}
	}
   
	/**
	 * 是否需要输入验证码
	 * @return 账号手机号未验证或输入的手机号与账号手机号不同时返回true
	 */
	private boolean isNeedInputCode(){
		// Needs phone to be set first, which valid() does. If isMobileValid() is true the user is
		// non-null, so the second part can read it. Example: verified account with number A:
		// typing A gives false (no code needed), typing any other number gives true.
		return !isMobileValid()||!phone.equalsIgnoreCase(SolvivoApp
				.getSelf().getUser_2().mobilephone);
	}

	@Override
	protected void handleOnClickProgress() {
		super.handleOnClickProgress();
		TongyiBaoming_UserAdd();
	}
	/**
	 * @description 统一报名信息提交
	 */
	private void TongyiBaoming_UserAdd() {
		// Reads the current account from getUser_2(), so the account must exist at this point.
		// CityName is the label text while CityID is choosedCityId, which can differ if the label
		// shows the failure prompt. The map passes through RetrofitManager.buildDESMap before
		// sending.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "TongyiBaoming_UserAdd");
		map.put("Method", "UserAdd");
		map.put("version", "v2.9.0");
		map.put("SolvivoID", SolvivoApp.getSelf().getUser_2().userid);
		map.put("SolvivoName", SolvivoApp.getSelf().getUser_2().username);
		map.put("RealName", name);
		map.put("Mobile", phone);
		map.put("CityName", city);
		map.put("CityID", choosedCityId);
		map.put("PlatformType", "1");
		map.put("SubSourceObjID", subsourceobjid);
		map.put("SourceObjID", sourceobjid);
		map.put("SourcePageID", sourcepageid);
		map.put("IsPay", ispay);
		map.put("Is4s", is4s);
		map.put("GlobalCookie", StringUtils.getImei());
		TongyiBaoming_UserAddFromNet(RetrofitManager.buildDESMap(map));
	}
	/**
	 * @description 向网络提交统一报名信息
	 */
	private void TongyiBaoming_UserAddFromNet(HashMap<String, String> map) {
		// Blocks repeat taps while the request runs; clickability is restored on error and once a
		// result arrives.
		RetrofitManager.builder()
		.getApiInterface()
		.CommonStringRequest(map,OkHttpConfiguration.getCacheHeader(map))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.doOnRequest(new Action1<Long>() {
			@Override
			public void call(Long aLong) {
				tv_appoitment.setClickable(false);
			}
		})
		.subscribe(new Observer<String>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				tv_appoitment.setClickable(true);
			}

			@Override
			public void onNext(String result) {
				try {
				AppointmentEntity entity = XmlParserManager.getBean(result, AppointmentEntity.class);
				tv_appoitment.setClickable(true);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (entity!=null) {
					// On IsSuccess "1", opens the success page with the returned URL, the user id
					// and the source page id, sets a result code for source pages "2" and "4", and
					// closes this screen. Any other value shows the server's ErrorMsg.
					if ("1".equals(entity.IsSuccess)) {
						//预约成功的Id
						String userid = entity.UserID;
						//预约成功跳转的H5页面链接
						String url = entity.MoreInfoWapUrl;
						startActivityForResultAndAnima(new Intent(mContext,JiaJuAppoitmentSuccess.class).putExtra("MoreInfoWapUrl",url).putExtra("UserID",userid).putExtra("SourcePageID", sourcepageid),0);
						if ("2".equals(sourcepageid)) {
							setResult(TWO_APPOINT_SUCCESS);
						}else if ("4".equals(sourcepageid)) {
							setResult(FORE_APPOINT_SUCCESS);
						}
						finish();
					} else {
						Utils.toast(mContext, entity.ErrorMsg);
					}
				} else {
					Utils.toast(mContext, getResources().getString(R.string.net_error));
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});
		
	}

	/**
	 * Outer gate: when no code is needed (verified account, same number), an empty name goes
	 * straight to the name prompt. Otherwise j counts the empty fields among name, phone and code,
	 * and two or three empty fields give the generic message. Example: code needed, name "A",
	 * phone and code empty gives j=2 and the generic toast. Then the checks run in order: name,
	 * phone, format, code if needed, city. With no code needed the booking is submitted directly;
	 * otherwise the phone is bound first.
	 */
	private void valid() {
		name = String.valueOf(et_name.getText().toString());
		phone = String.valueOf(et_phone.getText().toString());
		city = String.valueOf(tv_city.getText().toString());
		code = String.valueOf(et_yanzhengma.getText().toString());
		if (isNeedInputCode()||!StringUtils.isNullOrEmpty(name)) {
			//验证电脑返回手机号和真实号码相等的情况下名字不能为空
			int j = 0;// 看是否有多项为空，>1时提示：全部信息都要填写
			if (StringUtils.isNullOrEmpty(name)) {
				j++;
			}
			if (StringUtils.isNullOrEmpty(phone)) {
				j++;
			}
			if (StringUtils.isNullOrEmpty(code)) {
				j++;
			}
			if (j == 3||j==2) {
				toast("所有信息都要填写哦", Toast.LENGTH_SHORT);
			}else if (StringUtils.isNullOrEmpty(name)) {
				if ("1".equals(sourcepageid)) {
					Analytics.trackEvent(UtilsLog.GA+"报名-申请免费设计", "点击", "名称输入框");
				} else if ("2".equals(sourcepageid) || "3".equals(sourcepageid)|| "6".equals(sourcepageid) || "8".equals(sourcepageid) || "9".equals(sourcepageid)) {
					Analytics.trackEvent(UtilsLog.GA+"报名-预约设计师", "点击", "名称输入框");
				} else if ("4".equals(sourcepageid) || "7".equals(sourcepageid)) {
					Analytics.trackEvent(UtilsLog.GA+"报名-预约工长", "点击", "名称输入框");
				}else if ("11".equals(sourcepageid)) {
					Analytics.trackEvent(UtilsLog.GA+"报名-预约装饰公司", "点击", "名称输入框");
				}else {
					Analytics.trackEvent(UtilsLog.GA+"报名-预约参观工地", "点击", "名称输入框");
				}
				toast("请输入您的称呼", Toast.LENGTH_SHORT);
			} else if (StringUtils.isNullOrEmpty(phone)) {
				if ("1".equals(sourcepageid)) {
					Analytics.trackEvent(UtilsLog.GA+"报名-申请免费设计", "点击", "手机号输入框");
				} else if ("2".equals(sourcepageid) || "3".equals(sourcepageid)|| "6".equals(sourcepageid) || "8".equals(sourcepageid) || "9".equals(sourcepageid)) {
					Analytics.trackEvent(UtilsLog.GA+"报名-预约设计师", "点击", "手机号输入框");
				} else if ("4".equals(sourcepageid) || "7".equals(sourcepageid)) {
					Analytics.trackEvent(UtilsLog.GA+"报名-预约工长", "点击", "手机号输入框");
				}else if ("11".equals(sourcepageid)) {
					Analytics.trackEvent(UtilsLog.GA+"报名-预约装饰公司", "点击", "手机号输入框");
				}else {
					Analytics.trackEvent(UtilsLog.GA+"报名-预约参观工地", "点击", "手机号输入框");
				}
				toast("请输入您的手机号", Toast.LENGTH_SHORT);
			}  else if (!StringUtils.validatePhoneNumber(phone)) {
				toast("请输入正确的手机号", Toast.LENGTH_SHORT);
			}else if(isNeedInputCode()&&StringUtils.isNullOrEmpty(code)){
				if ("1".equals(sourcepageid)) {
					Analytics.trackEvent(UtilsLog.GA+"报名-申请免费设计", "点击", "验证码输入框");
				} else if ("2".equals(sourcepageid) || "3".equals(sourcepageid)|| "6".equals(sourcepageid) || "8".equals(sourcepageid) || "9".equals(sourcepageid)) {
					Analytics.trackEvent(UtilsLog.GA+"报名-预约设计师", "点击", "验证码输入框");
				} else if ("4".equals(sourcepageid) || "7".equals(sourcepageid)) {
					Analytics.trackEvent(UtilsLog.GA+"报名-预约工长", "点击", "验证码输入框");
				}else if ("11".equals(sourcepageid)) {
					Analytics.trackEvent(UtilsLog.GA+"报名-预约装饰公司", "点击", "验证码输入框");
				}else {
					Analytics.trackEvent(UtilsLog.GA+"报名-预约参观工地", "点击", "验证码输入框");
				}
				toast("请输入验证码", Toast.LENGTH_SHORT);
			} else if (StringUtils.isNullOrEmpty(city)) {
				toast("请选择所在城市！", Toast.LENGTH_SHORT);
			}else if(!isNeedInputCode()){
				TongyiBaoming_UserAdd();
			}else {
				registeredTask(phone, code, "");
			}
			
		} else {
			toast("请输入您的称呼", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 返回键退出点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logs the back click and hides the keyboard, then lets the base class handle the key so
		// the screen still closes as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("1".equals(sourcepageid)) {
				Analytics.trackEvent(UtilsLog.GA+"报名-申请免费设计", "点击", "返回");
			} else if ("2".equals(sourcepageid) || "3".equals(sourcepageid)|| "6".equals(sourcepageid) || "8".equals(sourcepageid) || "9".equals(sourcepageid)) {
				Analytics.trackEvent(UtilsLog.GA+"报名-预约设计师", "点击", "返回");
			} else if ("4".equals(sourcepageid) || "7".equals(sourcepageid)) {
				Analytics.trackEvent(UtilsLog.GA+"报名-预约工长", "点击", "返回");
			}else if ("11".equals(sourcepageid)) {
				Analytics.trackEvent(UtilsLog.GA+"报名-预约装饰公司", "点击", "返回");
			}else {
				Analytics.trackEvent(UtilsLog.GA+"报名-预约参观工地", "点击", "返回");
			}
			Utils.hideSoftKeyBoard(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	// 获取验证码
	private void getYzCode(String mPhone) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "appsendmobilecode");
		map.put("mobilephone", mPhone);
		map.put("service", StringUtils.getLoadService());
		map.put("v", StringUtils.getLoadV(mPhone));
		map.put("islimitip", "0");
		map.put("sendvoice", "0");
		getYzCodeFromNet(RetrofitManager.buildDESMap(map));
	}
	
	private void getYzCodeFromNet(HashMap<String, String> map) {
		RetrofitManager.builder()
		.getApiInterface()
		.CommonStringRequest(map,OkHttpConfiguration.getCacheHeader(map))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.doOnRequest(new Action1<Long>() {
			@Override
			public void call(Long aLong) {
			}
		})
		.subscribe(new Observer<String>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				onExecuteProgressError();
			}

			@Override
			public void onNext(String result) {
				if(result!=null){
					try {
					YzCode mYzCode = XmlParserManager.getBean(result, YzCode.class);
					if(mYzCode!=null){
						// A return_result of "100" counts as sent. Otherwise the server's
						// error_reason is shown, with a fixed fallback message when that reason is
						// empty.
						if("100".equals(mYzCode.return_result)){
							toast("获取验证码成功", 2000);
						}else{
							if(!StringUtils.isNullOrEmpty(mYzCode.error_reason))
								toast(mYzCode.error_reason, 2000);
							else
								toast("频繁发送验证码", 2000);
						}
					}else{
						toast("验证码获取失败", 2000);
					}
					}
					catch(Exception e) {
						toast("验证码获取失败", 2000);
					}
				}else{
					toast(mContext.getResources().getString(R.string.net_error), 2000);
				}
			}

			
		});
		
	}
	/**
	 * 注册任务
	 */
	private void registeredTask(String tellNumber, String verificationCode,String password) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "appvalidmobilebind");
		map.put("mobilephone", tellNumber);
		map.put("vcode", verificationCode);
		map.put("pwd", password);
		map.put("service", StringUtils.getLoadService());
		map.put("v", StringUtils.getLoadV(tellNumber));
		map.put("imei", Apn.getDeviceInfo(Apn.DEVICE_IMEI));
		registeredFromNet(map);
	}
	private void registeredFromNet(HashMap<String, String> map) {
		RetrofitManager.builder()
		.getApiInterface()
		.CommonStringRequest(RetrofitManager.buildDESMap(map),OkHttpConfiguration.getCacheHeader(map))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.doOnRequest(new Action1<Long>() {
			// Before the request goes out, hides the keyboard and shows the progress dialog that
			// the result handlers dismiss.
			@Override
			public void call(Long aLong) {
				Utils.hideSoftKeyBoard(JiaJuAppoitmentActivity.this);
				animationDialog = Utils.showProcessDialog(JiaJuAppoitmentActivity.this.mContext);
			}
		})
		.subscribe(new Observer<String>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				if (animationDialog != null) {
					animationDialog.dismiss();
				}
			}

			@Override
			public void onNext(String result) {
				animationDialog.dismiss();
				if(result!=null){
					try {
					User myUser1 = XmlParserManager.getBean(result, User.class);
					if(myUser1!=null){
						// On "100": copies the avatar into the newer image field, saves the user,
						// updates the phone account, and broadcasts the "Change logon information"
						// action so listeners refresh their login state. It then submits the
						// booking, which reads the newly saved account.
						if(!StringUtils.isNullOrEmpty(myUser1.return_result)&&"100".equals(myUser1.return_result)){
							if(myUser1.avatar != null){//用户头像用新的字段赋值
								myUser1.UserImageUrl_new = myUser1.avatar;
							}
							UtilsLog.d("JiaJuAppoitmentActivity", "用户登录成功");
							SolvivoApp.getSelf().saveUser(myUser1);
							HashMap<String, String> map = new HashMap<String, String>();
							SolvivoApp.getSelf().setPhoneAccount(myUser1, map);
							Intent intent = new Intent();
							intent.setAction("Change logon information");
							sendBroadcast(intent);
							TongyiBaoming_UserAdd();
						}else{
							if(!StringUtils.isNullOrEmpty(myUser1.error_reason))
								toast(myUser1.error_reason, 2000);
							else
								toast("对不起，注册失败", 2000);
						}
					}else{
						toast("对不起，注册失败", 2000);
					}
					} catch(Exception e) {
						toast("对不起，注册失败", 2000);
					}
				}else{
					toast(mContext.getResources().getString(R.string.net_error), 2000);
				}
			}

		});
	}
	
	/**
	 * List adapter for the city picker. Rows are recycled: a new row stores its TextView in a
	 * ViewHolder tag, and a reused row reads the holder back from the tag.
	 */
	private class CityAdapter extends BaseAdapter{
		private ArrayList<AddUserAllItems> addUserAllItems;
		public CityAdapter(ArrayList<AddUserAllItems> addUserAllItems) {
			this.addUserAllItems = addUserAllItems;
		}
		@Override
		public int getCount() {
			return addUserAllItems.size();
		}

		@Override
		public Object getItem(int position) {
			return addUserAllItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (contentView == null) {
				viewHolder = new ViewHolder();
				contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_choosecity_item, null);
				viewHolder.tv_choosecity = (TextView) contentView.findViewById(R.id.tv_choosecity);
				contentView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) contentView.getTag();
			}
			AddUserAllItems addUserAllItem = addUserAllItems.get(position);
			viewHolder.tv_choosecity.setText(addUserAllItem.Name);
			return contentView;
		}
		
	}
	/**
	 * Caches the row's text view so getView avoids calling findViewById on recycled rows.
	 */
	public class ViewHolder{
		public TextView tv_choosecity;
	}
}
