/*
 * Uses Butter Knife to bind the record-list RecyclerView of a JiaJuOrderRecordActivity from its
 * view tree, and clears that field on unbind. findRequiredViewAsType throws if the view is missing
 * or is not a RecyclerView.
 */
package com.solvivo.decoration.app.mvp.order.orderrecord.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class JiaJuOrderRecordActivity_ViewBinding<T extends JiaJuOrderRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaJuOrderRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.orderrecord_recyclerview = Utils.findRequiredViewAsType(source, R.id.orderrecord_recyclerview, "field 'orderrecord_recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderrecord_recyclerview = null;

    this.target = null;
  }
}
