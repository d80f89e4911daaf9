/*
 * Binds PaidAmountActivity's views and routes the list's item clicks to the target's onItemClick.
 * unbind reverses both, clearing the fields and the list's listener.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.MyListView;

public class PaidAmountActivity_ViewBinding<T extends PaidAmountActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the list view so that unbind can remove the click listener after the target's field is
   * cleared.
   */
  private View view2131625300;

  @UiThread
  public PaidAmountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_paidlayout = Utils.findRequiredViewAsType(source, R.id.ll_paidlayout, "field 'll_paidlayout'", LinearLayout.class);
    target.tv_paidmon = Utils.findRequiredViewAsType(source, R.id.tv_paidmon, "field 'tv_paidmon'", TextView.class);
    // The view is looked up once and used both for the lv_list field and for the click listener.
    view = Utils.findRequiredView(source, R.id.lv_list, "field 'lv_list' and method 'onItemClick'");
    target.lv_list = Utils.castView(view, R.id.lv_list, "field 'lv_list'", MyListView.class);
    view2131625300 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The four AdapterView arguments are passed through unchanged, so the target's onItemClick
        // must take that signature.
        target.onItemClick(p0, p1, p2, p3);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_paidlayout = null;
    target.tv_paidmon = null;
    target.lv_list = null;

    ((AdapterView<?>) view2131625300).setOnItemClickListener(null);
    view2131625300 = null;

    this.target = null;
  }
}
