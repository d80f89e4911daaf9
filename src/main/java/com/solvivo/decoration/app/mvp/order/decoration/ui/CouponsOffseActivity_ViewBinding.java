/*
 * Binds the coupon activity's list and empty-state views from a source view by id, and clears both
 * fields again on unbind.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.AutoListView;

public class CouponsOffseActivity_ViewBinding<T extends CouponsOffseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CouponsOffseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, naming the
    // field in its message.
    target.lv_coupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'lv_coupon'", AutoListView.class);
    target.noneCoupon = Utils.findRequiredViewAsType(source, R.id.none, "field 'noneCoupon'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_coupon = null;
    target.noneCoupon = null;

    this.target = null;
  }
}
