/*
 * Wires FindPayPasswordActivity to its layout. The constructor finds the four views by id, assigns
 * them to the activity's fields, and attaches click listeners that call sendcheck and submit;
 * unbind undoes all of this. The two clickable views are also kept in fields of their own, so
 * unbind can detach their listeners after the activity's fields are cleared.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class FindPayPasswordActivity_ViewBinding<T extends FindPayPasswordActivity> implements Unbinder {
  protected T target;

  private View view2131624347;

  private View view2131624349;

  /**
   * ButterKnife's findRequiredView throws when an id is missing, so a layout without any of these
   * views fails at bind time rather than at first use. DebouncingOnClickListener ignores repeat
   * clicks that arrive in quick succession.
   */
  @UiThread
  public FindPayPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_sendcheck, "field 'btn_sendcheck' and method 'sendcheck'");
    target.btn_sendcheck = Utils.castView(view, R.id.btn_sendcheck, "field 'btn_sendcheck'", Button.class);
    view2131624347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendcheck(p0);
      }
    });
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.et_checkcode = Utils.findRequiredViewAsType(source, R.id.et_checkcode, "field 'et_checkcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131624349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.btn_sendcheck = null;
    target.tv_tel = null;
    target.et_checkcode = null;
    target.btn_submit = null;

    view2131624347.setOnClickListener(null);
    view2131624347 = null;
    view2131624349.setOnClickListener(null);
    view2131624349 = null;

    this.target = null;
  }
}
