/*
 * Looks up TabApplicationFragment's ten bound view fields by resource id in the given root and
 * clears them in unbind. Some field names differ from their ids: layout comes from
 * R.id.linearlayout, and tv_chooseRepairType from R.id.tv_chooserepairtype. The findRequired
 * lookups fail with an exception naming the field when a view is absent or of a different type, so
 * the layout has to contain every one of these ids.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class TabApplicationFragment_ViewBinding<T extends TabApplicationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TabApplicationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup casts to the stated widget class, so changing a view's type in the layout
    // requires the field type to match.
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.rl_chooserepairtype = Utils.findRequiredViewAsType(source, R.id.rl_chooserepairtype, "field 'rl_chooserepairtype'", RelativeLayout.class);
    target.rl_choosecompany = Utils.findRequiredViewAsType(source, R.id.rl_choosecompany, "field 'rl_choosecompany'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'layout'", LinearLayout.class);
    target.tv_repairtype = Utils.findRequiredViewAsType(source, R.id.tv_repairtype, "field 'tv_repairtype'", TextView.class);
    target.tv_chooseRepairType = Utils.findRequiredViewAsType(source, R.id.tv_chooserepairtype, "field 'tv_chooseRepairType'", TextView.class);
    target.tv_choosecompanytype = Utils.findRequiredViewAsType(source, R.id.tv_choosecompanytype, "field 'tv_choosecompanytype'", TextView.class);
    target.tv_remaintextnum = Utils.findRequiredViewAsType(source, R.id.tv_remaintextnum, "field 'tv_remaintextnum'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // unbind can run only once per binding; after it, target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_hint = null;
    target.rl_chooserepairtype = null;
    target.rl_choosecompany = null;
    target.layout = null;
    target.tv_repairtype = null;
    target.tv_chooseRepairType = null;
    target.tv_choosecompanytype = null;
    target.tv_remaintextnum = null;
    target.et_content = null;
    target.btn_submit = null;

    // Dropping the target reference here is what makes a later unbind detect that the bindings are
    // already cleared.
    this.target = null;
  }
}
