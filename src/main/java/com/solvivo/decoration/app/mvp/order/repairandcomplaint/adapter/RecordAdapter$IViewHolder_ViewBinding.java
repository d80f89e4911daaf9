/*
 * Wires the five views of a repair-record row into a RecordAdapter.IViewHolder and later clears
 * them. The constructor looks each view up by id in the row and stores it in the holder's field.
 * unbind nulls those fields and drops the holder, so each binding is unbound once.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class RecordAdapter$IViewHolder_ViewBinding<T extends RecordAdapter.IViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecordAdapter$IViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, or if the view is not of the given
    // class. The quoted text names the field in that error.
    target.titlename = Utils.findRequiredViewAsType(source, R.id.tv_titlename, "field 'titlename'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_createtime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'tv_createtime'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlename = null;
    target.tv_company = null;
    target.tv_createtime = null;
    target.tv_state = null;
    target.ll_record = null;

    this.target = null;
  }
}
