/*
 * Binds CollectedCompanyListActivity's recycler view, swipe-refresh layout and empty-data text
 * from the source view into the activity's fields. unbind nulls those same three fields and then
 * drops the binding's own target reference, so the activity keeps no views after it.
 */
package com.solvivo.decoration.app.mvp.mine.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class CollectedCompanyListActivity_ViewBinding<T extends CollectedCompanyListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectedCompanyListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if its id is absent or the view has another type, and the
    // error message names the field.
    target.company_recyclerview = Utils.findRequiredViewAsType(source, R.id.company_recyclerview, "field 'company_recyclerview'", RecyclerView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.company_recyclerview = null;
    target.swipe_refresh_layout = null;
    target.tv_nodata = null;

    this.target = null;
  }
}
