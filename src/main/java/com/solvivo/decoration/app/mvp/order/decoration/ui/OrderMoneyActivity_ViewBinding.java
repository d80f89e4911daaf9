/*
 * Fills the three view fields of an OrderMoneyActivity from the given source view when
 * constructed, and sets them back to null on unbind.
 */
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

public class OrderMoneyActivity_ViewBinding<T extends OrderMoneyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderMoneyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; its message
    // names the field.
    target.ll_orderamount = Utils.findRequiredViewAsType(source, R.id.ll_orderamount, "field 'll_orderamount'", LinearLayout.class);
    target.tv_ordermon = Utils.findRequiredViewAsType(source, R.id.tv_ordermon, "field 'tv_ordermon'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", MyListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_orderamount = null;
    target.tv_ordermon = null;
    target.lv_list = null;

    this.target = null;
  }
}
