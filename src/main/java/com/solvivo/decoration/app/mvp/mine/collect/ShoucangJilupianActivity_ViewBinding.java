/*
 * Looks up the activity's three view fields by id in the given source view when constructed, and
 * sets them back to null in unbind.
 */
package com.solvivo.decoration.app.mvp.mine.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class ShoucangJilupianActivity_ViewBinding<T extends ShoucangJilupianActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShoucangJilupianActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails at once if the id is missing from the layout or
    // the view has another type.
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.diary_recyclerview = Utils.findRequiredViewAsType(source, R.id.diary_recyclerview, "field 'diary_recyclerview'", RecyclerView.class);
    target.near_no_company1 = Utils.findRequiredViewAsType(source, R.id.near_no_company1, "field 'near_no_company1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.swipe_refresh_layout = null;
    target.diary_recyclerview = null;
    target.near_no_company1 = null;

    this.target = null;
  }
}
