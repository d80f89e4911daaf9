/*
 * Every screen registers for the exit broadcast in onCreate. In onDestroy it unregisters and
 * removes itself from the app's activity list, which it joins on resume only when activityType is
 * 0. setView builds the content and binds ButterKnife. The loading-cover methods use baseLayout,
 * so they need setView with a type other than 0, and the more-view methods need setMoreView first.
 * Back handling goes through onKeyDown, which exit also uses, and forwards to the tab host or
 * finishes with the slide-out transition.
 */
package com.solvivo.decoration.app.mvp;

import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import android.app.Activity;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.view.BaseLayout;
import com.solvivo.decoration.app.view.PageLoadingView40;

/**
 * Base of the app's screens: the BaseLayout frame (setView type 0 plain, 1 header, 2 loading cover,
 * 3 both), header clicks sent to overridable hooks, toasts, animated starts and back handling.
 * Every screen closes itself on the app's exit broadcast.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected String pageId = "";
	protected BaseLayout baseLayout;
	public static boolean isClear = false;
	protected View more;
	/**
	 * Type 0 screens are added to SolvivoApp's list on resume, so its exit finishes them directly,
	 * and their back key is handed to the parent.
	 */
	protected byte activityType = 1; // 0 存在TabActivity 中
	/**
	 * True between onResume and onPause; the toast helpers pass it on to Utils.toast.
	 */
	protected boolean mIsFront = false;
	protected Context mContext = this;
	protected SolvivoApp mApp = SolvivoApp.getSelf();
	private PageLoadingView40 plv_loading_more;
	private TextView tv_more_text;

	private BroadcastReceiver mExitAppReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Sent by SolvivoApp.exit, so screens outside its pushed list close too.
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the screen listens for its whole life.
		registerReceiver(mExitAppReceiver, new IntentFilter(SolvivoApp.EXIT_APP_ACTION));
	}

	protected void setView(int layoutResId, int type) {
		if (type == 0) {
			setContentView(layoutResId);
		} else {
			baseLayout = new BaseLayout(this, layoutResId, type);
			setContentView(baseLayout);
			View[] clickable = {baseLayout.btn_refresh, baseLayout.btn_right2, baseLayout.btn_right1,
					baseLayout.btn_back, baseLayout.img_right1, baseLayout.img_right2};
			// Not every frame type provides every header button, so null ones are skipped.
			for (View v : clickable) if (v != null) v.setOnClickListener(this);
		}
		// Binding after setContentView lets ButterKnife find the page's views in either branch.
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mIsFront = true;
		// Called on every resume; push skips an activity already in the list.
		if (activityType == 0) mApp.push(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mIsFront = false;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mExitAppReceiver);
		if (mApp != null) mApp.pull(this);
		super.onDestroy();
	}

	/** The analytics page id of this screen. */
	protected void setPageId(String pageId) {
		this.pageId = pageId;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			exit();
		} else if (id == R.id.btn_right1 || id == R.id.img_right1) {
			handleHeaderEvent();
		} else if (id == R.id.btn_right2 || id == R.id.img_right2) {
			handleHeaderEvent1();
		} else if (id == R.id.btn_refresh) {
			handleOnClickProgress();
		} else if (id == R.id.more) {
			handleOnClickMoreView();
		}
	}

	protected void handleHeaderEvent() {
	}

	protected void handleHeaderEvent1() {
	}

	protected void handleOnClickProgress() {
		// The default retry only shows the loading cover again; subclasses override it to reload
		// as well.
		onPreExecuteProgress();
	}

	/** The list footer "more" view; run it before the other more-view methods. */
	protected void setMoreView() {
		more = LayoutInflater.from(mContext).inflate(R.layout.more, null);
		tv_more_text = (TextView) more.findViewById(R.id.tv_more_text);
		plv_loading_more = (PageLoadingView40) more.findViewById(R.id.plv_loading_more);
	}

	protected void handleOnClickMoreView() {
		onPreExecuteMoreView();
	}

	protected void onPreExecuteMoreView() {
		plv_loading_more.startAnimation();
		plv_loading_more.setVisibility(View.VISIBLE);
		tv_more_text.setText(R.string.loading);
	}

	protected void onExecuteMoreView() {
		plv_loading_more.setVisibility(View.GONE);
		tv_more_text.setText(R.string.more);
	}

	protected void onScrollMoreViewFailed() {
		plv_loading_more.setVisibility(View.GONE);
		tv_more_text.setText("加载失败，上划重新加载");
	}

	protected void onPreExecuteProgress() {
		// baseLayout is null for screens built with type 0.
		baseLayout.progressbg.setVisibility(View.VISIBLE);
		baseLayout.plv_loading.setVisibility(View.VISIBLE);
		baseLayout.plv_loading.startAnimation();
		baseLayout.tv_load_error.setVisibility(View.INVISIBLE);
		baseLayout.btn_refresh.setVisibility(View.INVISIBLE);
		baseLayout.tv_des1.setVisibility(View.GONE);
		baseLayout.tv_des2.setVisibility(View.GONE);
	}

	protected void onPostExecuteProgress() {
		// The cover fades out over 400 ms and is hidden, with its spinner stopped, only when the
		// fade ends.
		AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
		alpha.setDuration(400);
		alpha.setAnimationListener(new AnimationEnd() {
			public void onAnimationEnd(Animation animation) {
				baseLayout.progressbg.setVisibility(View.GONE);
				baseLayout.plv_loading.stopAnimation();
			}
		});
		baseLayout.progressbg.startAnimation(alpha);
	}

	protected void onExecuteProgressError() {
		baseLayout.progressbg.setVisibility(View.VISIBLE);
		baseLayout.plv_loading.stopAnimation();
		baseLayout.plv_loading.setVisibility(View.GONE);
		// One 500 ms fade-in drives both the retry button and the error text; both are set visible
		// when it ends.
		AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
		alpha.setDuration(500);
		alpha.setAnimationListener(new AnimationEnd() {
			public void onAnimationEnd(Animation animation) {
				baseLayout.btn_refresh.setVisibility(View.VISIBLE);
				baseLayout.tv_load_error.setVisibility(View.VISIBLE);
			}
		});
		baseLayout.tv_load_error.setText(R.string.net_error);
		baseLayout.btn_refresh.startAnimation(alpha);
		baseLayout.tv_load_error.startAnimation(alpha);
	}

	/** The cover shows the message in place of the page, without a retry button. */
	protected void onExecuteProgressNoData(String str) {
		baseLayout.progressbg.setVisibility(View.VISIBLE);
		baseLayout.plv_loading.stopAnimation();
		baseLayout.plv_loading.setVisibility(View.GONE);
		baseLayout.btn_refresh.setVisibility(View.GONE);
		baseLayout.tv_load_error.setVisibility(View.VISIBLE);
		baseLayout.tv_load_error.setText(str);
	}

	protected void setHeaderBar(String title) {
		baseLayout.setTitleAndButton(title);
	}

	protected void setHeaderBar(String title, String btn_text) {
		baseLayout.setTitleAndButton(title, btn_text);
	}

	protected void setHeaderBar(String title, String left, String right) {
		baseLayout.setTitleAndButton(title, left, right);
	}

	protected void setHeaderBarIcon(String title, int res_right1, int res_right2) {
		baseLayout.setHeaderBarStyle(title, res_right1, res_right2);
	}

	/** Header with one icon plus extraIcons (0 or 1) more: the collect and share pair. */
	protected void setHeaderBarIcon(String title, int res_right1, int res_right2, int extraIcons) {
		// With extraIcons 0 the second resource is passed as 0, whatever res_right2 holds.
		baseLayout.setHeaderBarStyle(title, res_right1, extraIcons > 0 ? res_right2 : 0);
	}

	/** Title, a right icon (0 for none) and a right text (empty for none). */
	protected void setHeaderBarText(String title, int res_right1, String right) {
		// The icon is set first with no second icon, then the title and right text are applied
		// over it.
		baseLayout.setHeaderBarStyle(title, res_right1, 0);
		setHeaderBar(title, right);
	}

	protected void setRighttextColor(String color) {
		baseLayout.btn_right1.setTextColor(Color.parseColor(color));
	}

	protected void setRighttextSize(int size) {
		baseLayout.btn_right1.setTextSize(size);
	}

	protected void setHeaderLineGone() {
		baseLayout.setLineGone();
	}

	protected void setActivityType(byte _type) {
		activityType = _type;
	}

	protected boolean isCanSearch() {
		return true;
	}

	/** Leaves the screen as the back key does. */
	public void exit() {
		// A synthetic key-down with repeat count 0, so it takes the same back path as a real first
		// press.
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is swallowed on every screen.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) return true;
		if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		// Repeats from a held back key are ignored, so one press closes one screen.
		if (event.getRepeatCount() != 0) return true;
		if (activityType == 0 && getParent() != null) return getParent().onKeyDown(keyCode, event);
		// Inside a TabActivity both this screen and its host are finished, and the slide-out
		// transition is set on the host; otherwise it is set on this screen.
		Activity shown = getParent() instanceof TabActivity ? getParent() : this;
		finish();
		if (shown != this) shown.finish();
		shown.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		return true;
	}

	protected void toast(String msg) {
		// Empty or null text shows nothing.
		if (!StringUtils.isNullOrEmpty(msg)) Utils.toast(mContext, msg, mIsFront);
	}

	protected void toast(int resid) {
		Utils.toast(mContext, resid, mIsFront);
	}

	protected void toast(String msg, int length) {
		if (!StringUtils.isNullOrEmpty(msg)) Utils.toast(mContext, msg, mIsFront, length);
	}

	protected void toast(int resid, int length) {
		// The resource is turned into text first, so an empty string resource shows nothing.
		toast(getString(resid), length);
	}

	protected void checkForUpDate() {
		mApp.getUpdateManager().checkForUpDate();
	}

	protected void startActivityForAnima(Intent intent) {
		startActivityForAnima(intent, null);
	}

	protected void startActivityForAnima(Intent intent, Activity parent) {
		if (intent == null) return;
		// A given parent, such as a tab host, starts the screen and takes the slide-in transition
		// in place of this one.
		Activity from = parent != null ? parent : this;
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void startActivityForResultAndAnima(Intent intent, int requestCode) {
		startActivityForResultAndAnima(intent, requestCode, null);
	}

	protected void startActivityForResultAndAnima(Intent intent, int requestCode, Activity parent) {
		if (intent == null) return;
		Activity from = parent != null ? parent : this;
		from.startActivityForResult(intent, requestCode);
		from.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void displayImage(String url, ImageView view) {
		GlideUtils.loadImageView(mContext, url, view);
	}

	public void displayImage(String url, ImageView view, int placeholder) {
		GlideUtils.loadImageView(mContext, url, view, placeholder);
	}

	public void displayImageWithoutTransform(int res, ImageView view) {
		Glide.with(mContext).load(res).dontTransform().into(view);
	}

	public void displayImage(int res, ImageView view) {
		GlideUtils.loadImageView(mContext, res, view);
	}

	public int getScreenWith() {
		// The default display's width in pixels.
		return getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * Leaves only onAnimationEnd to write; BaseFragment uses it too.
	 */
	abstract static class AnimationEnd implements Animation.AnimationListener {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}
}
