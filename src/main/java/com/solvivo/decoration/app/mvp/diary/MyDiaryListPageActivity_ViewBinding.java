/*
 * Butter Knife binding for the diary list screen: the constructor looks up five views by id in
 * source and assigns them to the activity's fields. Each lookup is required and must match the
 * field's type. unbind nulls those same fields and drops the target, so a second unbind throws.
 */
package com.solvivo.decoration.app.mvp.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class MyDiaryListPageActivity_ViewBinding<T extends MyDiaryListPageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyDiaryListPageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each view id and field name pair must stay in step with the @BindView annotations in the
    // activity.
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.diary_recyclerview = Utils.findRequiredViewAsType(source, R.id.diary_recyclerview, "field 'diary_recyclerview'", RecyclerView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
    target.myActity_no_data = Utils.findRequiredViewAsType(source, R.id.myActity_no_data, "field 'myActity_no_data'", LinearLayout.class);
    target.mybtn_refresh = Utils.findRequiredViewAsType(source, R.id.mybtn_refresh, "field 'mybtn_refresh'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once, so a repeat call is rejected instead of being
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipe_refresh_layout = null;
    target.diary_recyclerview = null;
    target.tv_nodata = null;
    target.myActity_no_data = null;
    target.mybtn_refresh = null;

    this.target = null;
  }
}
