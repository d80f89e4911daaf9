/*
 * Connects MyMoneyActivity's annotated fields and click methods to the inflated layout. The
 * constructor looks up each required view by id, assigns it to the target's field and attaches
 * click listeners that forward to RechargeOnclick, WithdrawalsOnclick and szmxOnclick. Each
 * clickable view is also kept here, so unbind can detach its listener and release both the views
 * and the activity.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class MyMoneyActivity_ViewBinding<T extends MyMoneyActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the three clickable views so unbind can remove their listeners later. The target
   * fields alone are cleared first and cannot be used for that.
   */
  private View view2131624525;

  private View view2131624526;

  private View view2131624528;

  @UiThread
  public MyMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_ky_money = Utils.findRequiredViewAsType(source, R.id.tv_ky_money, "field 'tv_ky_money'", TextView.class);
    target.tv_dj_money = Utils.findRequiredViewAsType(source, R.id.tv_dj_money, "field 'tv_dj_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay_activity, "field 'll_pay_activity' and method 'RechargeOnclick'");
    target.ll_pay_activity = Utils.castView(view, R.id.ll_pay_activity, "field 'll_pay_activity'", LinearLayout.class);
    view2131624525 = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled, so a fast
    // double tap does not start the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RechargeOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tixian_activity, "field 'll_tixian_activity' and method 'WithdrawalsOnclick'");
    target.ll_tixian_activity = Utils.castView(view, R.id.ll_tixian_activity, "field 'll_tixian_activity'", LinearLayout.class);
    view2131624526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.WithdrawalsOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mingxi_activity, "field 'll_mingxi_activity' and method 'szmxOnclick'");
    target.ll_mingxi_activity = Utils.castView(view, R.id.ll_mingxi_activity, "field 'll_mingxi_activity'", LinearLayout.class);
    view2131624528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.szmxOnclick(p0);
      }
    });
    // The divider is only looked up, with no listener, because the activity just toggles its
    // visibility.
    target.line_tixian = Utils.findRequiredView(source, R.id.line_tixian, "field 'line_tixian'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_total_price = null;
    target.tv_ky_money = null;
    target.tv_dj_money = null;
    target.ll_pay_activity = null;
    target.ll_tixian_activity = null;
    target.ll_mingxi_activity = null;
    target.line_tixian = null;

    // Detaching the listeners drops their references to the target, so the views no longer keep
    // the activity reachable.
    view2131624525.setOnClickListener(null);
    view2131624525 = null;
    view2131624526.setOnClickListener(null);
    view2131624526 = null;
    view2131624528.setOnClickListener(null);
    view2131624528 = null;

    this.target = null;
  }
}
