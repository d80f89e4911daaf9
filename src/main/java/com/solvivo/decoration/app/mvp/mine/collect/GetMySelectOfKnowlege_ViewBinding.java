/*
 * Binds the three views of GetMySelectOfKnowlege from the inflated layout into its fields and sets
 * them back to null on unbind.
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

public class GetMySelectOfKnowlege_ViewBinding<T extends GetMySelectOfKnowlege> implements Unbinder {
  protected T target;

  @UiThread
  public GetMySelectOfKnowlege_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.knowlege_recyclerview = Utils.findRequiredViewAsType(source, R.id.knowlege_recyclerview, "field 'knowlege_recyclerview'", RecyclerView.class);
    target.tv_noknowlege = Utils.findRequiredViewAsType(source, R.id.tv_noknowlege, "field 'tv_noknowlege'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipe_refresh_layout = null;
    target.knowlege_recyclerview = null;
    target.tv_noknowlege = null;

    this.target = null;
  }
}
