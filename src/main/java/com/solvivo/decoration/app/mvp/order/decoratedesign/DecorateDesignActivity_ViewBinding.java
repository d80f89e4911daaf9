/*
 * Binds four views of a DecorateDesignActivity into its fields from a root view, and unbind clears
 * them again. Create one binding per target and call unbind at most once.
 */
package com.solvivo.decoration.app.mvp.order.decoratedesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class DecorateDesignActivity_ViewBinding<T extends DecorateDesignActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DecorateDesignActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or has another type, and the quoted
    // field name goes into the error.
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.design_recyclerview = Utils.findRequiredViewAsType(source, R.id.design_recyclerview, "field 'design_recyclerview'", RecyclerView.class);
    target.design_refresh_layout = Utils.findRequiredViewAsType(source, R.id.design_refresh_layout, "field 'design_refresh_layout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_no_data = null;
    target.rl_no_data = null;
    target.design_recyclerview = null;
    target.design_refresh_layout = null;

    // Dropping the reference marks this binding as cleared.
    this.target = null;
  }
}
