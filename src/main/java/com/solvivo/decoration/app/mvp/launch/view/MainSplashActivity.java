/*
 * Hosts the splash screen. It draws the default image and the bottom logo, then hands control to
 * MainSplashPresenter. It starts the push service unless it is already running, and starts the
 * chat service for a signed-in user. The presenter calls back to show the ad, which fades in over
 * the given time. The fade's end, the skip button and a tap on the ad each report back to the
 * presenter, which decides when endAd finishes this activity.
 */
package com.solvivo.decoration.app.mvp.launch.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.launch.presenter.IMainSplashPresenter;
import com.solvivo.decoration.app.mvp.launch.presenter.MainSplashPresenter;
import com.solvivo.decoration.app.other.im.ChatService;
import com.solvivo.decoration.app.other.im.PushMessageService;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsVar;

public class MainSplashActivity extends BaseActivity implements IMainSplashActivity {
    @BindView(R.id.iv_splash_ad_default) public ImageView iv_splash_ad_default;
    @BindView(R.id.iv_splash_ad) public ImageView iv_splash_ad;
    @BindView(R.id.btn_splash_ad_skip) public Button btn_splash_ad_skip;
    @BindView(R.id.iv_splash_ad_bottom_logo) public ImageView iv_splash_ad_bottom_logo;

    /**
     * Set in initPresenter; every callback and click forwards to it.
     */
    public IMainSplashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_main_splash, 0);

        // Views are set up before the presenter, whose init may finish this activity at once.
        initViews();
        initPresenter();

        // The push service starts only if it is not already running.
        if(!Utils.isServiceRunning(mContext, PushMessageService.class.getName())) {
            startService(new Intent(mContext, PushMessageService.class));
        }
        // A signed-in user's chat service starts with the app, so the chat is connected before its first send.
        if (mApp.getUser_2() != null) {
            startService(new Intent(mContext, ChatService.class));
        }
    }

    private void initPresenter() {
        presenter = new MainSplashPresenter();
        presenter.init(this);
    }

    private void initViews() {
        displayImageWithoutTransform(R.drawable.iv_splash_ad_default, iv_splash_ad_default);
        displayImageWithoutTransform(R.drawable.splash_ad_bottom,iv_splash_ad_bottom_logo);
        adjustBottomImageView();
    }

    /**
     * 播放广告
     */
    @Override
    public void startAd(String imagePath, int animationDuration) {
        // The ad image view is made visible here, before its image loads.
        iv_splash_ad.setVisibility(View.VISIBLE);
        displayImage(imagePath, iv_splash_ad);
        startSplashAdAnimation(animationDuration);
    }

    /**
     * 广告播放动画
     */
    private void startSplashAdAnimation(int duration) {
        // The fade runs from 0.1 to full opacity over the given time, 3000 ms from the presenter.
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade's end is what lets the presenter end a shown ad.
                presenter.onAdAnimEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_splash_ad.startAnimation(animation);
    }

    @Override
    public void endAd() {
        // Only closes this screen; the presenter starts the next one.
        finish();
    }

    @Override
    public void showSkip() {
        btn_splash_ad_skip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSkip() {
        btn_splash_ad_skip.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_splash_ad_skip)
    public void onSkipClick(){
        presenter.skipAd();
    }

    @OnClick(R.id.iv_splash_ad)
    public void onAdClick(){
        presenter.onAdClick();
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    private void adjustBottomImageView() {
        // Uses the drawable's own size to scale the bottom logo.
        Drawable bottom = getResources().getDrawable(R.drawable.splash_ad_bottom);
        double aspectRatio = (double)bottom.getIntrinsicHeight() / (double)bottom.getIntrinsicWidth();
        // The logo only ever shrinks: a wider screen keeps the layout's size. For example, a
        // 720x200 drawable on a 540 px screen gives a ratio of 0.2778 and a height of 150.
        if (UtilsVar.screenWidth < bottom.getIntrinsicWidth()){//屏幕宽度小于图片宽度时按比例缩小
            int bottomHeight = (int)(UtilsVar.screenWidth * aspectRatio);//按屏幕宽度计算底部图片高度
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottomHeight);
            iv_splash_ad_bottom_logo.setLayoutParams(layoutParams);
        }
    }
}
