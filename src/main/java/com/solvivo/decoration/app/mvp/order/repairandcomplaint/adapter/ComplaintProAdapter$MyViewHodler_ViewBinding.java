/*
 * Binds the five view fields of a ComplaintProAdapter holder to children of a root view by
 * resource id. Binding fails with a message naming the field when a required view is missing or of
 * the wrong type. unbind clears those fields and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class ComplaintProAdapter$MyViewHodler_ViewBinding<T extends ComplaintProAdapter.MyViewHodler> implements Unbinder {
  protected T target;

  @UiThread
  public ComplaintProAdapter$MyViewHodler_ViewBinding(T target, View source) {
    this.target = target;

    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.tv_repairname = Utils.findRequiredViewAsType(source, R.id.tv_repairname, "field 'tv_repairname'", TextView.class);
    target.tv_createtime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'tv_createtime'", TextView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // The iv_green_ball field is bound to the iv_color_ball1 id, matching the holder's annotation.
    target.iv_green_ball = Utils.findRequiredViewAsType(source, R.id.iv_color_ball1, "field 'iv_green_ball'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_top = null;
    target.tv_repairname = null;
    target.tv_createtime = null;
    target.view_line = null;
    target.iv_green_ball = null;

    // Clearing target is what makes a repeated unbind fail at the null check above.
    this.target = null;
  }
}
