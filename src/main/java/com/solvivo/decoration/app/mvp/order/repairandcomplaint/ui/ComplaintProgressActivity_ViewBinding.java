/*
 * Binds the list and the two action buttons of ComplaintProgressActivity from a source view into
 * the activity's fields, and clears them again on unbind.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class ComplaintProgressActivity_ViewBinding<T extends ComplaintProgressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ComplaintProgressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another view type, and the quoted
    // field name is used in that error.
    target.complaint_recyclerview = Utils.findRequiredViewAsType(source, R.id.complaint_recyclerview, "field 'complaint_recyclerview'", RecyclerView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.btn_restart_complaint = Utils.findRequiredViewAsType(source, R.id.btn_restart_complaint, "field 'btn_restart_complaint'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // unbind may run only once per binding; a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.complaint_recyclerview = null;
    target.btn_confirm = null;
    target.btn_restart_complaint = null;

    // The binding drops its activity reference, so a cleared binding cannot be reused.
    this.target = null;
  }
}
