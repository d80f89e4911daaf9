/*
 * Base of the app's fragments. onAttach keeps the activity as mContext. setView returns the root
 * for onCreateView and builds baseLayout only for a type other than 0, which the loading-cover
 * methods need. The right header buttons get this listener, but onClick handles only retry and
 * back, so subclasses override it for the rest. Toasts need an attached context and count the
 * fragment as in front only when it is resumed and visible to the user. The start helpers do
 * nothing when the intent is null or the fragment has no activity.
 */
package com.solvivo.decoration.app.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.view.BaseLayout;

/**
 * Base of the app's fragments: the BaseLayout frame (setView type 0 plain, 2 loading cover, ...),
 * its loading/error states with a retry hook, toasts and animated starts.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	protected BaseLayout baseLayout;
	protected Context mContext;
	protected SolvivoApp mApp = SolvivoApp.getSelf();
	protected boolean isClear = false;
	protected boolean isFirst = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set here and never cleared, so it is null only before the first attach.
		mContext = activity;
	}

	/** Inflates the page inside a BaseLayout of the given type (0: the bare page) and returns the root. */
	protected View setView(LayoutInflater inflater, int layoutResId, int type) {
		// The bare page is returned and baseLayout stays null.
		if (type == 0) return inflater.inflate(layoutResId, null);
		baseLayout = new BaseLayout(inflater.getContext(), layoutResId, type);
		// A smaller set than BaseActivity wires: no second right button or icon.
		View[] clickable = {baseLayout.btn_refresh, baseLayout.btn_back, baseLayout.btn_right1, baseLayout.img_right1};
		for (View v : clickable) if (v != null) v.setOnClickListener(this);
		return baseLayout;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_refresh) handleOnClickProgress();
		else if (v.getId() == R.id.btn_back && getActivity() != null) getActivity().onBackPressed();
	}

	protected void handleOnClickProgress() {
		onPreExecuteProgress();
	}

	protected void onPreExecuteProgress() {
		baseLayout.progressbg.setVisibility(View.VISIBLE);
		baseLayout.plv_loading.setVisibility(View.VISIBLE);
		baseLayout.plv_loading.startAnimation();
		baseLayout.tv_load_error.setVisibility(View.INVISIBLE);
		baseLayout.btn_refresh.setVisibility(View.INVISIBLE);
	}

	protected void onPostExecuteProgress() {
		AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
		alpha.setDuration(400);
		alpha.setAnimationListener(new BaseActivity.AnimationEnd() {
			public void onAnimationEnd(Animation animation) {
				baseLayout.progressbg.setVisibility(View.GONE);
				baseLayout.plv_loading.stopAnimation();
			}
		});
		baseLayout.progressbg.startAnimation(alpha);
	}

	/**
	 * Unlike the activity version, the retry button and error text appear at once, with no fade.
	 */
	protected void onExecuteProgressError() {
		baseLayout.progressbg.setVisibility(View.VISIBLE);
		baseLayout.plv_loading.stopAnimation();
		baseLayout.plv_loading.setVisibility(View.GONE);
		baseLayout.tv_load_error.setText(R.string.net_error);
		baseLayout.tv_load_error.setVisibility(View.VISIBLE);
		baseLayout.btn_refresh.setVisibility(View.VISIBLE);
	}

	private boolean isFront() {
		// A resumed page that its pager hides still counts as not in front.
		return isResumed() && getUserVisibleHint();
	}

	protected void toast(String msg) {
		if (!StringUtils.isNullOrEmpty(msg) && mContext != null) Utils.toast(mContext, msg, isFront());
	}

	protected void toast(String msg, int length) {
		if (!StringUtils.isNullOrEmpty(msg) && mContext != null) Utils.toast(mContext, msg, isFront(), length);
	}

	protected void toast(int resid) {
		if (mContext != null) Utils.toast(mContext, resid, isFront());
	}

	protected void startActivityForAnima(Intent intent) {
		if (intent == null || getActivity() == null) return;
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void startActivityForResultAndAnima(Intent intent, int requestCode) {
		if (intent == null || getActivity() == null) return;
		startActivityForResult(intent, requestCode);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/** Starts from parent (the tab host holding this screen) when there is one. */
	protected void startActivityForAnima(Intent intent, Activity parent) {
		// Without a parent this falls back to the fragment's own start, including its detached
		// check.
		if (parent == null) {
			startActivityForAnima(intent);
		} else if (intent != null) {
			parent.startActivity(intent);
			parent.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}
}
