/*
 * View side of the splash screen, which the presenter drives to show the ad, toggle skip and
 * close.
 */
package com.solvivo.decoration.app.mvp.launch.view;

import com.solvivo.decoration.app.mvp.BaseActivity;

public interface IMainSplashActivity {
    void startAd(String imagePath, int animationDuration);

    void endAd();

    void showSkip();

    void hideSkip();

    BaseActivity getActivity();
}
