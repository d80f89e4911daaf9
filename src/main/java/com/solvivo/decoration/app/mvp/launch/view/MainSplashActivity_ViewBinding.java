/*
 * Binds four views of MainSplashActivity and wires the ad image and the skip button to onAdClick
 * and onSkipClick. The two clicked views are kept in fields so unbind can remove their listeners
 * as well as clear the target's fields. Each required lookup throws if the id is missing or the
 * view has the wrong type.
 */
package com.solvivo.decoration.app.mvp.launch.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class MainSplashActivity_ViewBinding<T extends MainSplashActivity> implements Unbinder {
  protected T target;

  private View ivSplashAdView;

  private View btnSplashAdSkipView;

  @UiThread
  public MainSplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.iv_splash_ad_default = Utils.findRequiredViewAsType(source, R.id.iv_splash_ad_default, "field 'iv_splash_ad_default'", ImageView.class);
    // One lookup serves both the field and the click handler.
    View view = Utils.findRequiredView(source, R.id.iv_splash_ad, "field 'iv_splash_ad' and method 'onAdClick'");
    target.iv_splash_ad = Utils.castView(view, R.id.iv_splash_ad, "field 'iv_splash_ad'", ImageView.class);
    ivSplashAdView = view;
    // DebouncingOnClickListener drops a second click until the pending one is handled, so one tap
    // cannot call onAdClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_splash_ad_skip, "field 'btn_splash_ad_skip' and method 'onSkipClick'");
    target.btn_splash_ad_skip = Utils.castView(view, R.id.btn_splash_ad_skip, "field 'btn_splash_ad_skip'", Button.class);
    btnSplashAdSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    target.iv_splash_ad_bottom_logo = Utils.findRequiredViewAsType(source, R.id.iv_splash_ad_bottom_logo, "field 'iv_splash_ad_bottom_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_splash_ad_default = null;
    target.iv_splash_ad = null;
    target.btn_splash_ad_skip = null;
    target.iv_splash_ad_bottom_logo = null;

    // Removing the listeners keeps the views from calling back into an unbound target.
    ivSplashAdView.setOnClickListener(null);
    ivSplashAdView = null;
    btnSplashAdSkipView.setOnClickListener(null);
    btnSplashAdSkipView = null;

    this.target = null;
  }
}
