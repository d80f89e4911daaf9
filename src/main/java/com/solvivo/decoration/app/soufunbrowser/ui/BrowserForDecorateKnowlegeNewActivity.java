/*
 * Shows one decoration knowledge article in a web view and lets the user vote it useful or
 * useless, collect or uncollect it, share it, and open an appointment screen. Every request is a
 * map passed through RetrofitManager.buildDESMap to the presenter, and replies come back through
 * the IBrowserView callbacks. Loading is chained: the article reply sends a collect-state query,
 * and that reply sends a vote query whose result fills the counts. The field action tells the vote
 * reply whether to overwrite the shown counts. Pressing a key hands the list position and collect
 * state back as the activity result.
 */
package com.solvivo.decoration.app.soufunbrowser.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.image.BitmapNetUtils;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.home.JiaJuHomeActivity;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.soufunbrowser.model.bean.CollectCancelEntity;
import com.solvivo.decoration.app.soufunbrowser.model.bean.CollectSelectEntity;
import com.solvivo.decoration.app.soufunbrowser.model.bean.CollectSuccessEntity;
import com.solvivo.decoration.app.soufunbrowser.model.bean.UsefulInfo;
import com.solvivo.decoration.app.soufunbrowser.presenter.BrowserPresenterImpl;
import com.solvivo.decoration.app.soufunbrowser.view.IBrowserView;
import com.solvivo.decoration.app.third.share.SolvivoShare;
import com.solvivo.decoration.app.third.share.bean.ShareInfo;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.webview.MyImgBeanInfo;
import com.solvivo.decoration.app.view.webview.MyVideoBeanInfo;
import com.solvivo.decoration.app.view.webview.MyWebViewClick;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 装修详情-知识攻略详情
 * 
 */
public class BrowserForDecorateKnowlegeNewActivity extends BaseActivity implements IBrowserView {
	/**
	 * Renders the article; onDestroy detaches it from rootLayout and destroys it.
	 */
	@BindView(R.id.wv_content)
	MyWebViewClick wv_content;
	/**
	 * Bar under the article, hidden at start and shown on the first touch-down on the web view.
	 */
	@BindView(R.id.rl_below_webview)
	RelativeLayout rl_below_webview;
	/**
	 * Vote buttons; each acts once per screen and disables the other when pressed.
	 */
	@BindView(R.id.useful_rl)
	RelativeLayout useful_rl;
	@BindView(R.id.useless_rl)
	RelativeLayout useless_rl;
	/**
	 * Opens the appointment screen.
	 */
	@BindView(R.id.ll_shenqing)
	LinearLayout ll_shenqing;
	@BindView(R.id.useful_iv)
	ImageView useful_iv;
	@BindView(R.id.useless_iv)
	ImageView useless_iv;
	@BindView(R.id.useful_tv)
	TextView useful_tv;
	@BindView(R.id.useful_tv_num)
	TextView useful_tv_num;
	@BindView(R.id.useless_tv)
	TextView useless_tv;
	@BindView(R.id.useless_tv_num)
	TextView useless_tv_num;

	/**
	 * Created on each share; onDestroy clears it if set, and onActivityResult hands non-login
	 * results to it.
	 */
	private SolvivoShare mShare;
	/**
	 * Latest vote reply; when set, handleShare prefers its url, title and cover image over the
	 * intent values.
	 */
	private UsefulInfo minfo;
	private String url, imagepath = "", title;
	/**
	 * Share data for the branch without minfo; the image download listener writes the downloaded
	 * bytes into this object's drawableByte.
	 */
	private ShareInfo info = new ShareInfo();
	/**
	 * Vote counts kept as strings: filled from the server after loading and raised by one locally
	 * when the user votes.
	 */
	private String rewritepar = "", rewriteparcai = "", newsID = "", countzan = "", countcai = "";
	/**
	 * Block a second press of the same vote button.
	 */
	private Boolean isclickuseful = false, isclickuseless = false;
	/**
	 * Sent as flag with each vote request: "0" after the article loads, "1" after a user vote.
	 */
	private String action = "", myselectid;
	private String shareUrl = "";
	private String headerTitle;
	private String KnowledgeTag;// 知识攻略类型
	private BrowserPresenterImpl mPresenterImpl;
	/**
	 * When from is "_feed", initData asks for the feed template.
	 */
	private String news_title = "", position, from;
	/**
	 * Result code passed to setResult in onKeyDown.
	 */
	public static int resultCode = 180;
	@BindView(R.id.rl_decorate_frame)
	RelativeLayout rootLayout;
	/**
	 * Copy of position returned to the caller; stays null when position is null or empty.
	 */
	private String new_position;
	/**
	 * Seeded from the intent, updated by the collect replies, and returned in onKeyDown's result.
	 */
	private Boolean IsCollection = false;// 装修攻略是否收藏，默认false,未收藏
	private String news_imgPath = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setView(R.layout.decorate_knowlege_browser, 3);
		setPageId("page1069");
		Analytics.showPageView(UtilsLog.GA + "详情装修攻略详情页");
		// 控件初始化，数据获取，注册监听及初始化数据
		initView();
		// Must run before initData, which sends newsID, news_title and from.
		fetchIntent();
		registerListener();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mShare != null) {
			mShare.clearAll();
		}
		// The web view is taken out of rootLayout before it is destroyed.
		if (wv_content != null) {
			rootLayout.removeView(wv_content);
			wv_content.destroy();
		}
	}

	public void initView() {
		// The presenter reports back to this activity through the IBrowserView callbacks.
		mPresenterImpl = new BrowserPresenterImpl(this);
		rl_below_webview.setVisibility(View.GONE);
		// All vote widgets start selected; a vote later deselects the widgets on the other side.
		useful_rl.setSelected(true);
		useless_rl.setSelected(true);
		useless_iv.setSelected(true);
		useful_tv.setSelected(true);
		useful_tv_num.setSelected(true);
		useless_tv.setSelected(true);
		useless_tv_num.setSelected(true);
		useful_iv.setSelected(true);
	}

	public void fetchIntent() {
		Intent intent = getIntent();
		headerTitle = intent.getStringExtra("headerTitle");
		imagepath = intent.getStringExtra("imageurl");
		newsID = intent.getStringExtra("ID");
		shareUrl = intent.getStringExtra("url");
		news_title = intent.getStringExtra("news_title");
		news_imgPath = intent.getStringExtra("imageurl");
		KnowledgeTag = intent.getStringExtra("KnowledgeTag");
		position = intent.getStringExtra("position");
		from = intent.getStringExtra("from");
		// new_position is only set for a non-empty position.
		if (!StringUtils.isNullOrEmpty(position)) {
			new_position = new String(position);
		}
		IsCollection = intent.getBooleanExtra("IsCollection", false);
	}

	private void registerListener() {

		useful_rl.setOnClickListener(this);
		useless_rl.setOnClickListener(this);
		ll_shenqing.setOnClickListener(this);
		// Returns false so the web view still gets the event for scrolling and links.
		wv_content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rl_below_webview.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				return false;
			}
		});
	}

	private void initData() {
		HashMap<String, String> map = new HashMap<String, String>();
		if ("_feed".equals(from)) {
			map.put("messagename", "TemplateZhishi_feed");
		} else {
			map.put("messagename", "TemplateZhishi");
		}
		// newsID and news_title come from the intent; news_title must be non-null, because
		// URLEncoder.encode rejects null.
		map.put("zhishiId", newsID);
		map.put("actionId", "0");
		try {
			map.put("title", URLEncoder.encode(news_title, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Its reply reaches loadKnowlegeInfoSuccess, or loadFailure on error.
		mPresenterImpl.NetGetKnowlegeInfoTask(RetrofitManager.buildDESMap(map));
	}

	/**
	 * tag is "zan" or "cai" at the call sites, and the current action goes along as flag. The
	 * reply reaches loadUsefulInfoSuccess.
	 */
	public void GetUsefulTask(String tag) {
		HashMap<String, String> mapcai = new HashMap<String, String>();
		mapcai.put("messagename", "votes");
		mapcai.put("id", newsID);
		mapcai.put("source", "zhishi");
		mapcai.put("type", tag);
		mapcai.put("flag", action);
		mPresenterImpl.NetGetUsefulTask(RetrofitManager.buildDESMap(mapcai));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.useful_rl:
			Analytics.trackEvent(UtilsLog.GA + "装修攻略详情页页", "点击", "有用");
			// Example: countzan "12" becomes "13" and the label shows "(13)".
			if (!isclickuseful) {
				isclickuseful = true;
				UmengUtil.TrackEvent(mContext, "1704");
				useful_rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_useful_press));
				useful_iv.setImageDrawable(getResources().getDrawable(R.drawable.useful_sel));
				useful_tv.setTextColor(Color.parseColor("#ff5500"));
				useful_tv_num.setTextColor(Color.parseColor("#ff5500"));
				useless_rl.setSelected(false);
				useless_iv.setSelected(false);
				useless_tv.setSelected(false);
				useless_tv_num.setSelected(false);
				countzan = (StringUtils.parseInt(countzan) + 1) + "";
				useful_tv_num.setText("(" + countzan + ")");
				// Setting action to "1" keeps the vote reply from overwriting the locally raised
				// count.
				action = "1";
				// Disabling the other button means only one of the two votes can be cast.
				useless_rl.setClickable(false);
				GetUsefulTask("zan");
			}
			break;
		case R.id.useless_rl:
			Analytics.trackEvent(UtilsLog.GA + "装修攻略详情页页", "点击", "没用");
			if (!isclickuseless) {
				isclickuseless = true;
				UmengUtil.TrackEvent(mContext, "1705");
				useful_rl.setSelected(false);
				useful_iv.setSelected(false);
				useful_tv.setSelected(false);
				useful_tv_num.setSelected(false);
				useless_rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_useful_press));
				useless_iv.setImageDrawable(getResources().getDrawable(R.drawable.useless_sel));
				useless_tv.setTextColor(Color.parseColor("#ff5500"));
				useless_tv_num.setTextColor(Color.parseColor("#ff5500"));
				countcai = (StringUtils.parseInt(countcai) + 1) + "";
				useless_tv_num.setText("(" + countcai + ")");
				action = "1";
				// Same rule as the useful branch, with the buttons reversed.
				useful_rl.setClickable(false);
				GetUsefulTask("cai");
			}
			break;
		case R.id.ll_shenqing:
			UmengUtil.TrackEvent(mContext, "1715");
			startActivityForAnima(new Intent(mContext, JiaJuAppoitmentActivity.class).putExtra("is4s", "")
					.putExtra("isPay", "").putExtra("sourcePageID", "20").putExtra("sourceObjID", "")
					.putExtra("subSourceObjID", ""));
			break;

		}
	}

	/**
	 * 分享按钮
	 */
	@Override
	protected void handleHeaderEvent1() {
		super.handleHeaderEvent1();
		Analytics.trackEvent(UtilsLog.GA + "装修攻略详情页页", "点击", "分享");
		handleShare();
	}

	/**
	 * 收藏按钮
	 */
	@Override
	protected void handleHeaderEvent() {
		super.handleHeaderEvent();
		UmengUtil.TrackEvent(mContext, "1605");
		Analytics.trackEvent(UtilsLog.GA + "装修美图详情页", "点击", "收藏");
		// With no user logged in, whetherLogin opens the login screen and no collect request is
		// sent.
		if (whetherLogin()) {
			// Stays disabled until a collect reply re-enables it.
			baseLayout.img_right1.setEnabled(false);
			if (mApp.getUser_2() == null) {
				toast("您还未登陆，无法收藏");
			} else {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("KnowledgeID", newsID);// 内容id
				if (mApp.getUser_2() != null)
					map.put("Userid", mApp.getUser_2().userid);// 用户id
				map.put("messagename", "AddMySelectKonwledge");
				map.put("Version", "v3.3.0");
				map.put("Name", news_title);
				map.put("Face", imagepath);
				map.put("Type", "knowledge");
				map.put("KnowledgeTag", KnowledgeTag);
				map.put("Service", "soufunapp");
				map.put("Newsnet", "jiaju");
				map.put("CityPY", JiaJuHomeActivity.CITY);
				// The reply arrives in loadCollectSuccessTaskSuccess.
				mPresenterImpl.NetCollectSuccessTask(RetrofitManager.buildDESMap(map));
			}
		}
	}

	/**
	 * Returns false and starts login with request code 1235, which onActivityResult checks for.
	 */
	public boolean whetherLogin() {
		boolean isLogin = true;
		if (SolvivoApp.getSelf().getUser_2() == null) {
			login(1235);
			isLogin = false;
		} else {
			isLogin = true;
		}
		return isLogin;
	}

	private void login(int num) {
		Intent intent = ApartmentStyle.jumpLogin(mContext, 0);
		startActivityForResultAndAnima(intent, num);
	}

	/**
	 * 分享
	 */
	private void handleShare() {// 分享按钮
		mShare = SolvivoShare.createInstance(this);
		final BitmapNetUtils bil = new BitmapNetUtils();
		// The download is asynchronous, so the bytes may arrive after the popup is already shown.
		bil.setListener(new BitmapNetUtils.ImageResultListener() {
			@Override
			public void downLoadSuccess(Object object) {
				info.drawableByte = (byte[]) object;
			}
		});
		if (minfo != null) {
			ShareInfo info1 = new ShareInfo();
			// Example: an empty minfo.url falls back to shareUrl from the intent.
			if (!StringUtils.isNullOrEmpty(minfo.url)) {
				url = minfo.url;
			} else {
				url = shareUrl;
			}
			title = minfo.title;
			mShare.setShareFeedBackFlag();
			info1.title = "房天下装修";
			info1.shareUrl = url;
			info1.content = title;
			info1.isfrom = true;
			// The cover image from the vote reply wins, and the intent image is the fallback.
			if (!StringUtils.isNullOrEmpty(minfo.cover_image_path)) {
				bil.downLoadImageByte(minfo.cover_image_path);
				info1.imageUrl = minfo.cover_image_path;
			} else {
				bil.downLoadImageByte(imagepath);
				info1.imageUrl = imagepath;
			}
			mShare.setShareInfo(info1);
			mShare.showPopup(this);
		} else {
			url = shareUrl;
			title = news_title;
			mShare.setShareFeedBackFlag();
			info.title = "房天下装修";
			info.shareUrl = url;
			info.content = title;
			info.isfrom = true;
			// An image is only downloaded when a path exists, but imageUrl is set either way.
			if (!StringUtils.isNullOrEmpty(imagepath)) {
				bil.downLoadImageByte(imagepath);
			}
			info.imageUrl = imagepath;
			mShare.setShareInfo(info);
			mShare.showPopup(this);
		}
	}

	@Override
	protected void handleOnClickProgress() {
		super.handleOnClickProgress();
		// Retrying after an error reloads from the article request.
		initData();
	}

	@Override
	public void loadStart() {
		onPreExecuteProgress();
	}

	@Override
	public void loadKnowlegeInfoSuccess(QueryTwo<MyImgBeanInfo, MyVideoBeanInfo> result) {
		// Hides the progress view before the reply is handled.
		onPostExecuteProgress();
		if (result != null) {
			wv_content.writeFileSdcard(result);
			// Marks the coming vote reply as the one that fills the counts.
			action = "0";
			HashMap<String, String> mapcai = new HashMap<String, String>();
			mapcai.put("KnowledgeID", newsID);// 内容id
			if (mApp.getUser_2() != null)
				mapcai.put("Userid", mApp.getUser_2().userid);// 用户id
			mapcai.put("city", JiaJuHomeActivity.CITY);
			mapcai.put("city", "北京");
			mapcai.put("messagename", "IsAlreadySelect");
			mapcai.put("Version", "v3.3.0");
			mapcai.put("Type", "knowledge");
			// The reply arrives in loadCollectSelectTaskSuccess, which goes on to ask for the vote
			// counts.
			mPresenterImpl.NetCollectSelectTask(RetrofitManager.buildDESMap(mapcai));
		}
	}

	@Override
	public void loadUsefulInfoSuccess(UsefulInfo usefulInfo) {
		if (usefulInfo != null) {
			minfo = usefulInfo;
			// Counts are only taken from the server on the load chain; after a user vote the
			// locally raised numbers stay.
			if ("0".equals(action)) {
				countzan = usefulInfo.total_up;
				countcai = usefulInfo.total_down;
				useful_tv_num.setText("(" + countzan + ")");
				useless_tv_num.setText("(" + countcai + ")");
			}
		}
	}

	/**
	 * 是否有收藏
	 * 
	 * @param entity
	 */
	@Override
	public void loadCollectSelectTaskSuccess(CollectSelectEntity entity) {
		baseLayout.img_right1.setEnabled(true);
		if (entity != null) {
			// "100" means collected (solid icon), "001" means not collected (hollow icon); any
			// other code clears the state and redraws the icon only when a message is present.
			if ("100".equals(entity.resultcode)) {
				IsCollection = true;
				setHeaderBarIcon(headerTitle, R.drawable.home_collection_lcon_solid, R.drawable.share, 1);
			} else if ("001".equals(entity.resultcode)) {
				IsCollection = false;
				setHeaderBarIcon(headerTitle, R.drawable.home_collection_lcon_hollow, R.drawable.share, 1);
			} else {
				IsCollection = false;
				if (!StringUtils.isNullOrEmpty(entity.message)) {
					setHeaderBarIcon(headerTitle, R.drawable.home_collection_lcon_hollow, R.drawable.share, 1);
				}
			}
			// Next step of the load chain, sent while action is still "0".
			GetUsefulTask("zan");
		}
	}

	/**
	 * 收藏
	 * 
	 * @param entity
	 */
	@Override
	public void loadCollectSuccessTaskSuccess(CollectSuccessEntity entity) {
		baseLayout.img_right1.setEnabled(true);
		if (entity != null) {
			// myselectid from this reply is what the cancel request below sends.
			myselectid = entity.myselectid;
			if ("100".equals(entity.result_code)) {
				setHeaderBarIcon(headerTitle, R.drawable.home_collection_lcon_solid, R.drawable.share, 1);
				toast("收藏成功");
				IsCollection = true;
			} else if ("001".equals(entity.result_code)) {
				IsCollection = false;
				// 取消收藏
				HashMap<String, String> map1 = new HashMap<String, String>();
				map1.put("KnowledgeID", newsID);// 内容id
				if (mApp.getUser_2() != null)
					map1.put("UserId", mApp.getUser_2().userid);// 用户id
				map1.put("messagename", "DelMySelect");
				map1.put("Version", "v3.3.0");
				map1.put("Myselectid", myselectid);
				map1.put("Type", "knowledge");
				mPresenterImpl.NetCollectCancelTask(RetrofitManager.buildDESMap(map1));
			} else {
				// Any other reply code leaves the collect state as it was.
				if (!StringUtils.isNullOrEmpty(entity.message)) {
					toast("收藏失败");
				}
			}
		} else {
			// A null reply is shown as a network error.
			Utils.toast(mContext, this.getString(R.string.net_error));
		}
	}

	/**
	 * 取消收藏
	 * 
	 * @param entity
	 */
	@Override
	public void loadCollectCancelTaskSuccess(CollectCancelEntity entity) {
		baseLayout.img_right1.setEnabled(true);
		if (entity != null) {
			if ("100".equals(entity.result_code)) {
				setHeaderBarIcon(headerTitle, R.drawable.home_collection_lcon_hollow, R.drawable.share, 1);
				toast("已取消收藏");
				IsCollection = false;
			} else {
				if (!StringUtils.isNullOrEmpty(entity.message)) {
					toast("取消失败");
				}
			}
		} else {
			Utils.toast(mContext, this.getString(R.string.net_error));
		}
	}

	@Override
	public void loadFailure(String faiMsg) {
		onExecuteProgressError();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1235 is the login request code; after a successful login the whole load chain runs
		// again.
		if (requestCode == 1235) {
			if (SolvivoApp.getSelf().getUser_2() != null) {
				initData();
				toast("登录成功");
			}
		} else {
			// Other request codes go to the share instance's QQ result handler.
			mShare.solvivoQQshareOnActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for any key: the caller gets new_position (null when none was passed) and the
		// current collect state.
		Intent mIntent = new Intent();
		mIntent.putExtra("new_position", new_position);
		mIntent.putExtra("IsCollection", IsCollection);
		setResult(resultCode, mIntent);
		return super.onKeyDown(keyCode, event);
	}

}
