/*
 * Binds six views of MaintainProgressActivity through the found helper. That helper keeps a
 * field's current value whenever the given source lacks the id, so several binding passes over
 * different sources fill the fields between them. unbind nulls all six fields at once, whichever
 * pass set them.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

/** Bound against the activity and again against its dialog's view: a view the source lacks keeps its earlier binding. */
public class MaintainProgressActivity_ViewBinding<T extends MaintainProgressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MaintainProgressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each call passes the field's present value as the fallback. For example, binding the dialog
    // view first leaves btn_confirm null until a pass over the activity view finds
    // R.id.btn_confirm.
    target.complaint_recyclerview = found(source, R.id.complaint_recyclerview, "field 'complaint_recyclerview'", RecyclerView.class, target.complaint_recyclerview);
    target.maintenance_details_dialog_content = found(source, R.id.maintenance_details_dialog_content, "field 'maintenance_details_dialog_content'", TextView.class, target.maintenance_details_dialog_content);
    target.ok = found(source, R.id.ok, "field 'ok'", Button.class, target.ok);
    target.cancel = found(source, R.id.cancel, "field 'cancel'", Button.class, target.cancel);
    target.btn_confirm = found(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class, target.btn_confirm);
    target.btn_restart_maintain = found(source, R.id.btn_restart_maintain, "field 'btn_restart_maintain'", Button.class, target.btn_restart_maintain);
  }

  /**
   * The id is looked up once to decide: if it is absent the old value is returned unchanged,
   * otherwise findRequiredViewAsType binds it and still throws when the view has the wrong type.
   */
  private static <V> V found(View source, int id, String who, Class<V> cls, V old) {
    return source.findViewById(id) == null ? old : Utils.findRequiredViewAsType(source, id, who, cls);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Because unbind clears every field, unbinding either of two bindings on the same activity
    // also nulls the views the other one bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.complaint_recyclerview = null;
    target.maintenance_details_dialog_content = null;
    target.ok = null;
    target.cancel = null;
    target.btn_confirm = null;
    target.btn_restart_maintain = null;

    this.target = null;
  }
}
