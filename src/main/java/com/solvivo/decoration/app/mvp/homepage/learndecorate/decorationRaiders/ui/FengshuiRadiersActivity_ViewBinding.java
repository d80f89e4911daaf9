/*
 * Binds and clears the two view fields of a FengshuiRadiersActivity. The constructor finds each
 * view by id in source through Butterknife's Utils and assigns it to target. unbind sets both
 * fields and the stored target to null.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class FengshuiRadiersActivity_ViewBinding<T extends FengshuiRadiersActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FengshuiRadiersActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.raiders_recyclerview = Utils.findRequiredViewAsType(source, R.id.raiders_recyclerview, "field 'raiders_recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipe_refresh_layout = null;
    target.raiders_recyclerview = null;

    this.target = null;
  }
}
