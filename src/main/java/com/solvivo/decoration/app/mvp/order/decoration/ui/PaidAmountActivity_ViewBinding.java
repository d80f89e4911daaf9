package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.MyListView;

public class PaidAmountActivity_ViewBinding<T extends PaidAmountActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PaidAmountActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_paidlayout = Utils.findRequiredViewAsType(source, R.id.ll_paidlayout, "field 'll_paidlayout'", LinearLayout.class);
    target.tv_paidmon = Utils.findRequiredViewAsType(source, R.id.tv_paidmon, "field 'tv_paidmon'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", MyListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_paidlayout = null;
    target.tv_paidmon = null;
    target.lv_list = null;

    this.target = null;
  }
}
