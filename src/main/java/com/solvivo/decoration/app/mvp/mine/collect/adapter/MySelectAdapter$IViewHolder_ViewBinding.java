/*
 * Binds the six views of a MySelectAdapter row to an IViewHolder's fields by resource id, so the
 * holder can use them right after construction, and unbind releases them again.
 */
package com.solvivo.decoration.app.mvp.mine.collect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.RoundImageView2;

public class MySelectAdapter$IViewHolder_ViewBinding<T extends MySelectAdapter.IViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MySelectAdapter$IViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the row
    // layout or the view found has a different type.
    target.imag = Utils.findRequiredViewAsType(source, R.id.imag, "field 'imag'", RoundImageView2.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_lable_left = Utils.findRequiredViewAsType(source, R.id.tv_lable_left, "field 'tv_lable_left'", TextView.class);
    target.tv_lable_right = Utils.findRequiredViewAsType(source, R.id.tv_lable_right, "field 'tv_lable_right'", TextView.class);
    target.tv_zan_num = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tv_zan_num'", TextView.class);
    target.rel_base = Utils.findRequiredViewAsType(source, R.id.rel_base, "field 'rel_base'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imag = null;
    target.tv_title = null;
    target.tv_lable_left = null;
    target.tv_lable_right = null;
    target.tv_zan_num = null;
    target.rel_base = null;

    this.target = null;
  }
}
