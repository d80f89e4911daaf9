/*
 * Assigns RepairAfterSaleActivity's four bound view fields by resource id from the given root
 * view, and clears them again in unbind. The findRequired lookups fail with an exception naming
 * the field when a view is missing or has another type.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class RepairAfterSaleActivity_ViewBinding<T extends RepairAfterSaleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RepairAfterSaleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tab_application = Utils.findRequiredViewAsType(source, R.id.tab_application, "field 'tab_application'", TextView.class);
    target.tab_record = Utils.findRequiredViewAsType(source, R.id.tab_record, "field 'tab_record'", TextView.class);
    target.cursor = Utils.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_content, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab_application = null;
    target.tab_record = null;
    target.cursor = null;
    target.viewpager = null;

    this.target = null;
  }
}
