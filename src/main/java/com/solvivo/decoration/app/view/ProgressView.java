/*
 * Drives a shared loading overlay inside a host view, found by id progressbg. The constructor
 * looks up its children and hides the overlay. A typical sequence is onPreExecuteProgress to show
 * the spinner, then either onPostExecuteProgress to fade the overlay out, onExecuteProgressError
 * to stop the spinner and fade in the error text and refresh button, or one of the
 * onExecuteProgressNoData variants for an empty result.
 */
package com.solvivo.decoration.app.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.solvivo.decoration.app.R;

public class ProgressView {
    Button btn_refresh;
    PageLoadingView plv_loading;
    View progressbg;
    TextView tv_load_error;
    TextView tv_des1;
    TextView tv_des2;

    View view;

    public ProgressView(View view) {
        this.view = view;
        setProgess();
    }

    public void setProgess() {
        // The host view must contain progressbg with these child ids. Otherwise a lookup returns
        // null and the later calls throw.
        progressbg = view.findViewById(R.id.progressbg);
        plv_loading = (PageLoadingView) progressbg
                .findViewById(R.id.plv_loading);
        tv_load_error = (TextView) (progressbg.findViewById(R.id.tv_load_error));
        btn_refresh = (Button) (progressbg.findViewById(R.id.btn_refresh));
        progressbg.setVisibility(View.GONE);
        tv_des1 = (TextView) (progressbg.findViewById(R.id.tv_des1));
        tv_des2 = (TextView) (progressbg.findViewById(R.id.tv_des2));
    }

    /**
     * 显示加载进度条
     */
    public void onPreExecuteProgress() {
        progressbg.setVisibility(View.VISIBLE);
        plv_loading.setVisibility(View.VISIBLE);
        plv_loading.startAnimation();
        // INVISIBLE rather than GONE, so the error text and button keep their layout space while
        // loading.
        tv_load_error.setVisibility(View.INVISIBLE);
        btn_refresh.setVisibility(View.INVISIBLE);
        tv_des1.setVisibility(View.GONE);
        tv_des2.setVisibility(View.GONE);
    }

    /**
     * 异常显示
     */
    public void onExecuteProgressError() {
        plv_loading.stopAnimation();
        // A single 0-to-1 alpha animation lasting 500 ms is shared by both views. The listener
        // makes them VISIBLE when it ends, since onPreExecuteProgress left them INVISIBLE.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        btn_refresh.startAnimation(animation);
        tv_load_error.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btn_refresh.setVisibility(View.VISIBLE);
                tv_load_error.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 加载进度结束
     */
    public void onPostExecuteProgress() {
        // Fades the whole overlay from 1 to 0 over 400 ms. Without the GONE in onAnimationEnd, the
        // view would return to full opacity once the animation ends.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(400);
        progressbg.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                progressbg.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 信息暂无
     */
    public void onExecuteProgressNoData(String title, String des) {
        // The empty-result variant with custom texts uses tv_des1 and tv_des2 and hides the
        // spinner, error text and button.
        progressbg.setVisibility(View.VISIBLE);
        plv_loading.setVisibility(View.GONE);
        btn_refresh.setVisibility(View.GONE);
        tv_load_error.setVisibility(View.GONE);
        tv_des1.setVisibility(View.VISIBLE);
        tv_des1.setText(title);
        tv_des2.setVisibility(View.VISIBLE);
        tv_des2.setText(des);
    }

    /**
     * 信息暂无
     */
    public void onExecuteProgressNoData() {
        // The variant without arguments reuses tv_load_error for a fixed message and leaves
        // tv_des1 and tv_des2 as they were.
        progressbg.setVisibility(View.VISIBLE);
        plv_loading.setVisibility(View.GONE);
        btn_refresh.setVisibility(View.GONE);
        tv_load_error.setVisibility(View.VISIBLE);
        tv_load_error.setText("暂无信息");
    }
}
