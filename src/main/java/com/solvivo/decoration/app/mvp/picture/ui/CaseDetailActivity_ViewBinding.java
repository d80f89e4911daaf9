/*
 * Binds fifteen views of a CaseDetailActivity layout into that activity's fields and later
 * releases them. The constructor looks up each view by id in the given source view and assigns it
 * to the matching field on the target. unbind() nulls every one of those fields and then drops the
 * target. The two calls are meant to run in that order, once each: a second unbind() throws
 * instead of repeating the cleanup.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.picture.adapter.YouLikeViewPager;

public class CaseDetailActivity_ViewBinding<T extends CaseDetailActivity> implements Unbinder {
  /**
   * Holds the activity until unbind(); a null value marks the bindings as already cleared, which
   * unbind() checks first.
   */
  protected T target;

  @UiThread
  public CaseDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's findRequiredViewAsType throws if the id is missing
    // from the source or the view has another type, and the quoted text names the field in that
    // error.
    target.top_rl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'top_rl'", RelativeLayout.class);
    target.rl_freedesign = Utils.findRequiredViewAsType(source, R.id.rl_freedesign, "field 'rl_freedesign'", RelativeLayout.class);
    target.rl_desc_pic = Utils.findRequiredViewAsType(source, R.id.rl_desc_pic, "field 'rl_desc_pic'", RelativeLayout.class);
    target.ll_corner_btn = Utils.findRequiredViewAsType(source, R.id.ll_corner_btn, "field 'll_corner_btn'", LinearLayout.class);
    target.rl_ad = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rl_ad'", RelativeLayout.class);
    target.tv_desc_pic = Utils.findRequiredViewAsType(source, R.id.tv_desc_pic, "field 'tv_desc_pic'", TextView.class);
    target.tv_currentpic = Utils.findRequiredViewAsType(source, R.id.tv_currentpic, "field 'tv_currentpic'", TextView.class);
    target.tv_totalpic = Utils.findRequiredViewAsType(source, R.id.tv_totalpic, "field 'tv_totalpic'", TextView.class);
    target.tv_ad_title = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tv_ad_title'", TextView.class);
    target.tv_ad_brand = Utils.findRequiredViewAsType(source, R.id.tv_ad_brand, "field 'tv_ad_brand'", TextView.class);
    target.pic_iv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'pic_iv'", ImageView.class);
    target.pic_back_iv = Utils.findRequiredViewAsType(source, R.id.pic_back_iv, "field 'pic_back_iv'", ImageView.class);
    target.pic_share_iv = Utils.findRequiredViewAsType(source, R.id.pic_share_iv, "field 'pic_share_iv'", ImageView.class);
    target.pic_save_iv = Utils.findRequiredViewAsType(source, R.id.pic_save_iv, "field 'pic_save_iv'", ImageView.class);
    // The layout must declare this view as a YouLikeViewPager, or the typed lookup fails when the
    // binding is built.
    target.pic_vp = Utils.findRequiredViewAsType(source, R.id.pic_vp, "field 'pic_vp'", YouLikeViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the guard and the field clearing work on the same reference, even though
    // this.target is nulled at the end.
    T target = this.target;
    // A repeated unbind() fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the layout's views, so the activity no
    // longer holds them after unbinding.
    target.top_rl = null;
    target.rl_freedesign = null;
    target.rl_desc_pic = null;
    target.ll_corner_btn = null;
    target.rl_ad = null;
    target.tv_desc_pic = null;
    target.tv_currentpic = null;
    target.tv_totalpic = null;
    target.tv_ad_title = null;
    target.tv_ad_brand = null;
    target.pic_iv = null;
    target.pic_back_iv = null;
    target.pic_share_iv = null;
    target.pic_save_iv = null;
    target.pic_vp = null;

    // Clearing target makes the guard above throw on any later unbind() call.
    this.target = null;
  }
}
