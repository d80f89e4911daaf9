/*
 * Base activity for fragment screens that builds the content view, optionally wrapped in a
 * BaseLayout with header and progress areas, and sends header and footer clicks to hooks that
 * subclasses override. It also drives the loading, empty and error states of the progress area and
 * a loading footer for lists. Back-key handling pops the fragment back stack before finishing, and
 * can hand the key to a parent activity. The shared baseLayout is only set by setView, so setView
 * must run before any header or progress method, and setMoreView must run before the more-view
 * methods.
 */
package com.solvivo.decoration.app.mvp;

import android.app.Activity;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.utils.SolvivoConstants;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.BaseLayout;
import com.solvivo.decoration.app.view.PageLoadingView40;

public abstract class FragmentBaseActivity extends FragmentActivity implements View.OnClickListener,SolvivoConstants {

	/**
	 * Any type other than LAYOUT_TYPE_NORMAL makes setView wrap the layout in a BaseLayout, which
	 * is given the type value.
	 */
	protected static final int LAYOUT_TYPE_NORMAL = 0;
	protected static final int LAYOUT_TYPE_HEADER = 1;
	protected static final int LAYOUT_TYPE_PROGRESS = 2;
	protected static final int LAYOUT_TYPE_HEADER_PROGRESS = 3;

	/**
	 * Set together with the two flags by setPageId; onResume and onPause check both flags.
	 */
	protected String pageId = "";
	protected boolean ifAnalysisFragAcitivity = false,ifAnalysisFragment = false;

	protected BaseLayout baseLayout;
	public static boolean isClear = false, isFirst = false;
	protected View more;
	protected byte activityType = 1; // 0 存在TabActivity 中
	protected boolean mIsFront = false;
	protected FragmentManager fragmentManager;
	/**
	 * Finishes this activity when a broadcast with the exit action registered in onCreate arrives.
	 */
	private BroadcastReceiver mExitAppReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	/**
	 * Starts as this; onCreate and onDestroy both test mContext == this, so registering and
	 * unregistering the receiver stay paired.
	 */
	protected Context mContext = this;
	protected SolvivoApp mApp = SolvivoApp.getSelf();

	/**
	 * With LAYOUT_TYPE_NORMAL, baseLayout stays null, so findViewById falls back to the default
	 * lookup and the header and progress helpers must not be used. Each header button is
	 * null-checked, so a layout without that button is skipped.
	 */
	protected void setView(int layoutResId, int type) {
		switch (type) {
		case LAYOUT_TYPE_NORMAL:
			setContentView(layoutResId);
			break;
		default:
			baseLayout = new BaseLayout(this, layoutResId, type);
			setContentView(baseLayout);
			break;
		}
		if (baseLayout != null) {
			if (baseLayout.btn_refresh != null) baseLayout.btn_refresh.setOnClickListener(this);
			if (baseLayout.btn_right2 != null)baseLayout.btn_right2.setOnClickListener(this);
			if (baseLayout.btn_right1 != null)baseLayout.btn_right1.setOnClickListener(this);
			if (baseLayout.btn_back != null)baseLayout.btn_back.setOnClickListener(this);
			if (baseLayout.img_right1 != null)baseLayout.img_right1.setOnClickListener(this);
			if (baseLayout.img_right2 != null)baseLayout.img_right2.setOnClickListener(this);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (mContext == this) {
			super.onCreate(savedInstanceState);
			if (!Utils.isNetworkAvailable(this)) {
			}
			// Any component sending this action closes every live instance that registered here.
			registerReceiver(mExitAppReceiver, new IntentFilter("com.fang.app.intent.action.EXIT_APP"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mIsFront = true;
		if (!Tools.isServiceRunning(getApplicationContext()) && Utils.isNetConn(mContext)) {
		}
		// Only activities marked type 0 are pushed onto the app, but onDestroy calls pull for
		// every type.
		if (activityType == 0) mApp.push(this);
		if (UtilsLog.isStartUmengCount && ifAnalysisFragAcitivity && ifAnalysisFragment) {
		}
	}
	/**pageId和是否埋点*/
	protected void setPageId(boolean ifAnalysisFragAcitivity,boolean ifAnalysisFrag ,String pageId2) {
		this.ifAnalysisFragAcitivity = ifAnalysisFragAcitivity;
		this.ifAnalysisFragment = ifAnalysisFrag;
		this.pageId = pageId2;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mIsFront = false;
		if (UtilsLog.isStartUmengCount && ifAnalysisFragAcitivity && ifAnalysisFragment) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.solvivo.decoration.app.R.id.btn_back:
			exit();
			break;
		case com.solvivo.decoration.app.R.id.btn_right1:
		case com.solvivo.decoration.app.R.id.img_right1:
			handleHeaderEvent();
			break;
		case com.solvivo.decoration.app.R.id.btn_right2:
		case com.solvivo.decoration.app.R.id.img_right2:
			handleHeaderEvent1();
			break;
		case R.id.btn_refresh:
			handleOnClickProgress();
			break;
		case R.id.more:
			handleOnClickMoreView();
			break;
		default:
			break;
		}
	}

	private PageLoadingView40 plv_loading_more; // more
	private TextView tv_more_text; // more adapter more view textview

	/**
	 * Inflates the footer without a parent; until this runs, the footer fields are null and the
	 * more-view methods below would throw.
	 */
	protected void setMoreView() {
		more = LayoutInflater.from(mContext).inflate(R.layout.more, null);
		tv_more_text = (TextView) more.findViewById(R.id.tv_more_text);
		plv_loading_more = (PageLoadingView40) more.findViewById(R.id.plv_loading_more);
	}

	protected void handleOnClickMoreView() {
		onPreExecuteMoreView();
	}

	/**
	 * Puts the footer in its loading state: the spinner is shown and animating, and the text reads
	 * the loading string.
	 */
	protected void onPreExecuteMoreView() {
		plv_loading_more.startAnimation();
		plv_loading_more.setVisibility(View.VISIBLE);
		tv_more_text.setText(com.solvivo.decoration.app.R.string.loading);
	}

	/**
	 * Restores the idle footer by hiding the spinner and showing the more string.
	 */
	protected void onExecuteMoreView() {
		plv_loading_more.setVisibility(View.GONE);
		tv_more_text.setText(com.solvivo.decoration.app.R.string.more);
	}

	protected void onScrollMoreView() {
		plv_loading_more.startAnimation();
		plv_loading_more.setVisibility(View.VISIBLE);
		tv_more_text.setText("正在获取更多房源…");
	}

	protected void onScrollMoreViewFailed() {
		plv_loading_more.startAnimation();
		plv_loading_more.setVisibility(View.GONE);
		tv_more_text.setText("加载失败，上划重新加载");
	}

	/**
	 * Needs a non-null baseLayout. Shows the overlay and spinner and hides the error text and
	 * refresh button, so a retry starts from a clean state.
	 */
	protected void onPreExecuteProgress() {
		baseLayout.progressbg.setVisibility(View.VISIBLE);
		baseLayout.plv_loading.setVisibility(View.VISIBLE);
		baseLayout.tv_load_error.setVisibility(View.INVISIBLE);
		baseLayout.btn_refresh.setVisibility(View.INVISIBLE);
	}

	public void onExecuteProgressNoData() {

		onExecuteProgressNoData("没有符合条件的楼盘\n你可以换个地方改变条件试试");
	}

	/**
	 * Hides the spinner and refresh button and shows the given message in the error text view; the
	 * no-argument version passes a default message.
	 */
	public void onExecuteProgressNoData(String str) {
		baseLayout.plv_loading.setVisibility(View.GONE);
		baseLayout.btn_refresh.setVisibility(View.GONE);
		baseLayout.tv_load_error.setVisibility(View.VISIBLE);
		baseLayout.tv_load_error.setText(str);
	}

	/**
	 * Leaves the error text hidden and fills the two description views with the title and
	 * description instead.
	 */
	public void onExecuteProgressNoData(String title, String des) {
		baseLayout.plv_loading.setVisibility(View.GONE);
		baseLayout.btn_refresh.setVisibility(View.GONE);
		baseLayout.tv_load_error.setVisibility(View.GONE);
		baseLayout.tv_des1.setVisibility(View.VISIBLE);
		baseLayout.tv_des1.setText(title);
		baseLayout.tv_des2.setVisibility(View.VISIBLE);
		baseLayout.tv_des2.setText(des);
	}

	/**
	 * Stops the spinner, then fades the refresh button and error text in from 0 to 1 over 500 ms.
	 * They are made VISIBLE only when the fade ends, so they stay visible once the animation no
	 * longer applies.
	 */
	protected void onExecuteProgressError() {
		baseLayout.plv_loading.stopAnimation();
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(500);
		baseLayout.btn_refresh.startAnimation(alpha);
		baseLayout.tv_load_error.startAnimation(alpha);
		alpha.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				baseLayout.btn_refresh.setVisibility(View.VISIBLE);
				baseLayout.tv_load_error.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Fades the overlay from 1 to 0 over 400 ms and sets it GONE at the end; without that step the
	 * overlay would show again once the animation stopped applying.
	 */
	protected void onPostExecuteProgress() {
		AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
		alpha.setDuration(400);
		baseLayout.progressbg.startAnimation(alpha);
		alpha.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				baseLayout.progressbg.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Handles the refresh click by only resetting the progress views; subclasses override it to
	 * reload data as well.
	 */
	protected void handleOnClickProgress() {
		onPreExecuteProgress();
	}

	protected void handleHeaderCityView() {
	}

	/**
	 * These header setters all go through baseLayout, so they need setView with a non-normal type.
	 */
	protected void setHeaderBar(String title, String btn_text) {
		baseLayout.setTitleAndButton(title, btn_text);
	}
	protected void setHeaderBarIcon(String title, int res_right1, int res_right2) {
		baseLayout.setHeaderBarStyle(title,res_right1,res_right2);
	}

	protected void setHeaderCity(String str) {
		baseLayout.tv_city_header.setText(str);
	}

	protected void setHeaderBar(String title, String left, String right) {
		baseLayout.setTitleAndButton(title, left, right);
	}

	protected void setHeaderBar(String title) {
		baseLayout.setTitleAndButton(title);
	}

	protected void handleHeaderEvent() {
	}

	protected void handleHeaderEvent1() {
	}

	protected void setActivityType(byte _type) {
		activityType = _type;
	}

	protected boolean isCanSearch() {
		return true;
	}

	/**
	 * 外部调用的方法，或者点击返回键调用的方法
	 */
	public void exit() {
		// Sends a synthetic back press through onKeyDown. The event built here has a repeat count
		// of zero, so the back branch gets past its repeat check.
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.KEYCODE_BACK, 0));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Search and handled back presses return true; only the value from the parent delegation
		// or from super can change it.
		boolean bol = true;
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			if (isCanSearch()) {

			} else {

			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// An open fragment back stack takes priority: one entry is popped and the activity
			// stays.
			if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
				fragmentManager.popBackStack();
			} else if (event.getRepeatCount() == 0) {
				if (activityType == 0) {
					try {
						// Type 0 hands the key to the parent. If there is no parent, the call
						// throws, and the activity then finishes itself.
						bol = getParent().onKeyDown(keyCode, event);
					} catch (NullPointerException e) {
						// 如果是一个单独的activity的话。NullPointerException
						if (getParent() == null) finish();
					}

				} else {
					// When hosted in a TabActivity, both this activity and its parent finish with
					// the right-slide transition.
					if (getParent() instanceof TabActivity) {
						finish();
						getParent().finish();
						getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					} else {
						finish();
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
				}
			}
		} else
			bol = super.onKeyDown(keyCode, event);
		return bol;
	}

	@Override
	public void onDestroy() {
		// Unregisters only under the same condition that registered the receiver in onCreate, so
		// it never unregisters a receiver that was not registered.
		if (mContext == this) unregisterReceiver(mExitAppReceiver);
		if(mApp != null)mApp.pull((Activity) mContext);
		super.onDestroy();
	}

	/**
	 * Null or empty strings show no toast; mIsFront, set in onResume and cleared in onPause, is
	 * passed on.
	 */
	protected void toast(String msg) {
		if (!StringUtils.isNullOrEmpty(msg)) Utils.toast(mContext, msg, mIsFront);
	}
	protected void toast(int resid) {
		Utils.toast(mContext, resid, mIsFront);
	}
	protected void toast(String msg, int length) {
		if (!StringUtils.isNullOrEmpty(msg)) Utils.toast(mContext, msg, mIsFront, length);
	}

	protected void toast(int resid, int length) {
		Utils.toast(mContext, resid, mIsFront, length);
	}

	protected void checkForUpDate() {
		mApp.getUpdateManager().checkForUpDate();
	}

	protected void startActivityForResultAndAnima(Intent intent, int requestCode) {
		startActivityForResultAndAnima(intent, requestCode, null);
	}

	protected void startActivityForAnima(Intent intent) {
		startActivityForAnima(intent, null);
	}

	/**
	 * A null intent is ignored. When a parent activity is given, it starts the new activity and
	 * plays the left-slide transition instead of this one.
	 */
	protected void startActivityForResultAndAnima(Intent intent, int requestCode, Activity parent) {
		if (intent != null) {
			if (parent != null) {
				parent.startActivityForResult(intent, requestCode);
				parent.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else {
				this.startActivityForResult(intent, requestCode);
				this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}

	protected void startActivityForAnima(Intent intent, Activity parent) {
		if (intent != null) {
			if (parent != null) {
				parent.startActivity(intent);
				parent.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else {
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}
	@Override
	public View findViewById(int id) {
		// When a BaseLayout wraps the content, lookups search inside it, so subclasses find their
		// views whichever layout type they used.
		return baseLayout != null ? baseLayout.findViewById(id) : super.findViewById(id);
	}

	public int getScreenWith()
	{
		  // Returns the width of the default display in pixels.
		  return this.getWindowManager().getDefaultDisplay().getWidth();
	}
	
}
