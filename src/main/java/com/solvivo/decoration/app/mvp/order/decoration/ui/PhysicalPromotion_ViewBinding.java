/*
 * Fills PhysicalPromotion's gift list, empty-state layout and top text from the source view on
 * construction, and sets them to null on unbind.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.AutoListView;

public class PhysicalPromotion_ViewBinding<T extends PhysicalPromotion> implements Unbinder {
  protected T target;

  @UiThread
  public PhysicalPromotion_ViewBinding(T target, View source) {
    this.target = target;

    // Field and id names differ here (lv_gift from lv_physicalpromotion, noneGift from none), so a
    // rename must change both sides.
    target.lv_gift = Utils.findRequiredViewAsType(source, R.id.lv_physicalpromotion, "field 'lv_gift'", AutoListView.class);
    target.noneGift = Utils.findRequiredViewAsType(source, R.id.none, "field 'noneGift'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_gift = null;
    target.noneGift = null;
    target.top = null;

    this.target = null;
  }
}
