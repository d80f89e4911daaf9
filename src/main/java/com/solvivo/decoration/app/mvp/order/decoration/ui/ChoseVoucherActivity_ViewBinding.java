/*
 * Copies four views from the inflated layout into ChoseVoucherActivity's fields by resource id
 * when constructed, and sets them back to null in unbind. findRequiredViewAsType throws if a view
 * is missing or of another type, so the layout must contain all four ids.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.AutoListView;

public class ChoseVoucherActivity_ViewBinding<T extends ChoseVoucherActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChoseVoucherActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_voucher_no = Utils.findRequiredViewAsType(source, R.id.iv_voucher_no, "field 'iv_voucher_no'", ImageView.class);
    target.tv_cvNo = Utils.findRequiredViewAsType(source, R.id.tv_cvNo, "field 'tv_cvNo'", TextView.class);
    target.rll_load_progress = Utils.findRequiredViewAsType(source, R.id.rll_load_progress, "field 'rll_load_progress'", RelativeLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.lv_voucher_list, "field 'listview'", AutoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_voucher_no = null;
    target.tv_cvNo = null;
    target.rll_load_progress = null;
    target.listview = null;

    // Dropping target leaves this binding with no reference to the activity.
    this.target = null;
  }
}
