/*
 * A popup window whose content is a BaseLayout built from the worksite_list layout with progress
 * layout type 2, plus methods that drive its loading overlay. onPreExecuteProgress shows the
 * loader and loading text, onExecuteProgressError switches to a network-error state with a refresh
 * button, and onPostExecuteProgress fades the overlay away. handleOnClickProgress hides the
 * overlay and asks a hosting WorkSiteMapActivity to reload.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.BaseLayout;

/**
 * 工地PopWindow
 * 
 */
public class WorksiteListPopWindow extends PopupWindow {

	public BaseLayout baseLayout;
	private final int LAYOUT_TYPE_PROGRESS = 2;
	private final int XIAOQUJI=16;
	
	public WorksiteListPopWindow(int w, int h, Context context) {
		super(w, h);

		baseLayout = new BaseLayout(context, R.layout.worksite_list,LAYOUT_TYPE_PROGRESS);
		setContentView(baseLayout);
	}

	/**
	 * Leaves baseLayout unset, so the progress methods can be used only on a window built by the
	 * first constructor.
	 */
	public WorksiteListPopWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void onPreExecuteProgress() {

		baseLayout.progressbg.setVisibility(View.VISIBLE);
		baseLayout.plv_loading.setVisibility(View.VISIBLE);
		// The loader is drawn at 80% of its size.
		baseLayout.plv_loading.setScaleX((float) 0.8);
		baseLayout.plv_loading.setScaleY((float) 0.8);
		baseLayout.tv_load_error.setVisibility(View.VISIBLE);
		baseLayout.tv_load_error.setText("正在加载，请稍后...");
		// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
		// the button appears on error.
		baseLayout.btn_refresh.setVisibility(View.INVISIBLE);

	}

	public void onExecuteProgressError() {
		baseLayout.plv_loading.stopAnimation();
		baseLayout.tv_load_error.setText(R.string.net_error);
		// One 500 ms fade from transparent to opaque is shared by the refresh button and the error
		// text.
		AlphaAnimation feedbackAnim = new AlphaAnimation(0, 1);
		feedbackAnim.setDuration(500);
		baseLayout.btn_refresh.startAnimation(feedbackAnim);
		baseLayout.tv_load_error.startAnimation(feedbackAnim);
		feedbackAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				baseLayout.btn_refresh.setVisibility(View.VISIBLE);
				baseLayout.tv_load_error.setVisibility(View.VISIBLE);

			}
		});

	}

	public void onPostExecuteProgress() {
		// Fades the overlay from opaque to transparent over 400 ms.
		AlphaAnimation feedbackAnim = new AlphaAnimation(1, 0);
		feedbackAnim.setDuration(400);
		baseLayout.progressbg.startAnimation(feedbackAnim);
		feedbackAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Without this the overlay would reappear when the animation ends, because an
				// alpha animation does not change the view's own visibility.
				baseLayout.progressbg.setVisibility(View.GONE);

			}
		});

	}

	public void handleOnClickProgress() {
		onPostExecuteProgress();
		Context context = baseLayout.getContext();
		// Data is reloaded with argument 16 only when the popup lives in a WorkSiteMapActivity;
		// any other context just sees the overlay fade.
		if (context instanceof WorkSiteMapActivity) {
			((WorkSiteMapActivity) context).getData(XIAOQUJI);
		}
	}
	
}
