/*
 * Connects the phone-verification activity's five required views to its fields and routes the
 * get-code and submit buttons to hqyzmOnClick and confirmOnClick. Every view is looked up with the
 * "required" helpers, so each one must exist in the layout and the binding never leaves a field
 * null. unbind empties the fields, removes both click listeners and can succeed only once.
 */
package com.solvivo.decoration.app.mvp.mine.ui;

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

public class VerificationPhoneActivity_ViewBinding<T extends VerificationPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the get-code button.
   */
  private View getCodeView;

  private View confirmView;

  @UiThread
  public VerificationPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_hint_verification = Utils.findRequiredViewAsType(source, R.id.tv_hint_verification, "field 'tv_hint_verification'", TextView.class);
    target.et_phonenumber_verification = Utils.findRequiredViewAsType(source, R.id.et_phonenumber_verification, "field 'et_phonenumber_verification'", EditText.class);
    target.et_verification_verification = Utils.findRequiredViewAsType(source, R.id.et_verification_verification, "field 'et_verification_verification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_getverification_code, "field 'bt_getverification_code' and method 'hqyzmOnClick'");
    target.bt_getverification_code = Utils.castView(view, R.id.bt_getverification_code, "field 'bt_getverification_code'", Button.class);
    getCodeView = view;
    // The debouncing listener stops a double tap from starting two code requests and two countdown
    // threads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hqyzmOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_verification, "field 'tv_submit_verification' and method 'confirmOnClick'");
    target.tv_submit_verification = Utils.castView(view, R.id.tv_submit_verification, "field 'tv_submit_verification'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_hint_verification = null;
    target.et_phonenumber_verification = null;
    target.et_verification_verification = null;
    target.bt_getverification_code = null;
    target.tv_submit_verification = null;

    // No null checks are needed here, because the constructor always sets both views or fails.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
