/*
 * Splash presenter contract; init is the only method receiving the view, so it supplies the
 * screen.
 */
package com.solvivo.decoration.app.mvp.launch.presenter;

import com.solvivo.decoration.app.mvp.launch.view.IMainSplashActivity;

public interface IMainSplashPresenter {
    void init(IMainSplashActivity view);

    void onAdAnimEnd();

    void onAdClick();

    void onAdEnd();

    void skipAd();
}
