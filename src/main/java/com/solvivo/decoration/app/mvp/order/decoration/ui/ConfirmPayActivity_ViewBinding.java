/*
 * Fills seventeen view fields of ConfirmPayActivity by resource id when constructed, and sets the
 * same seventeen back to null in unbind. Sixteen are typed as TextView or RelativeLayout, and one,
 * dingjin_right, as ImageView. Each lookup uses findRequiredViewAsType, so a missing id or a view
 * of another type makes construction throw rather than leave a field null. The quoted field name
 * passed with each lookup names the field in that error.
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

public class ConfirmPayActivity_ViewBinding<T extends ConfirmPayActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread because it reads the view hierarchy, and source must already hold
   * the layout with every id below. target is stored first so that unbind can reach it later.
   */
  @UiThread
  public ConfirmPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.currentpay_middle = Utils.findRequiredViewAsType(source, R.id.currentpay_middle, "field 'currentpay_middle'", TextView.class);
    target.currentpay_count_ll = Utils.findRequiredViewAsType(source, R.id.currentpay_count_ll, "field 'currentpay_count_ll'", RelativeLayout.class);
    target.currentleave_right = Utils.findRequiredViewAsType(source, R.id.currentleave_right, "field 'currentleave_right'", TextView.class);
    target.currentleave_count_rl = Utils.findRequiredViewAsType(source, R.id.currentleave_count_rl, "field 'currentleave_count_rl'", RelativeLayout.class);
    target.nowpay_right = Utils.findRequiredViewAsType(source, R.id.nowpay_right, "field 'nowpay_right'", TextView.class);
    target.dingjin_left = Utils.findRequiredViewAsType(source, R.id.dingjin_left, "field 'dingjin_left'", TextView.class);
    target.dingjin_right = Utils.findRequiredViewAsType(source, R.id.dingjin_right, "field 'dingjin_right'", ImageView.class);
    target.dingjin_count_rl = Utils.findRequiredViewAsType(source, R.id.dingjin_count_rl, "field 'dingjin_count_rl'", RelativeLayout.class);
    target.paymethod_right_tx = Utils.findRequiredViewAsType(source, R.id.paymethod_right_tx, "field 'paymethod_right_tx'", TextView.class);
    target.paymethod_rl = Utils.findRequiredViewAsType(source, R.id.paymethod_rl, "field 'paymethod_rl'", RelativeLayout.class);
    target.conpous_right_tx = Utils.findRequiredViewAsType(source, R.id.conpous_right_tx, "field 'conpous_right_tx'", TextView.class);
    target.conpous_rl = Utils.findRequiredViewAsType(source, R.id.conpous_rl, "field 'conpous_rl'", RelativeLayout.class);
    target.shouldpay_account_left = Utils.findRequiredViewAsType(source, R.id.shouldpay_account_left, "field 'shouldpay_account_left'", TextView.class);
    target.shouldpay_account_right = Utils.findRequiredViewAsType(source, R.id.shouldpay_account_right, "field 'shouldpay_account_right'", TextView.class);
    target.rightnow_pay = Utils.findRequiredViewAsType(source, R.id.rightnow_pay, "field 'rightnow_pay'", TextView.class);
    target.change_paymethod = Utils.findRequiredViewAsType(source, R.id.change_paymethod, "field 'change_paymethod'", TextView.class);
    target.mengban = Utils.findRequiredViewAsType(source, R.id.mengban, "field 'mengban'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.currentpay_middle = null;
    target.currentpay_count_ll = null;
    target.currentleave_right = null;
    target.currentleave_count_rl = null;
    target.nowpay_right = null;
    target.dingjin_left = null;
    target.dingjin_right = null;
    target.dingjin_count_rl = null;
    target.paymethod_right_tx = null;
    target.paymethod_rl = null;
    target.conpous_right_tx = null;
    target.conpous_rl = null;
    target.shouldpay_account_left = null;
    target.shouldpay_account_right = null;
    target.rightnow_pay = null;
    target.change_paymethod = null;
    target.mengban = null;

    // Clearing target drops this binding's reference to the activity, and the null check above
    // depends on it.
    this.target = null;
  }
}
