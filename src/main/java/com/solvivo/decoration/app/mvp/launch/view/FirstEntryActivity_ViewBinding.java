/*
 * Binds the three buttons of FirstEntryActivity from the given view. Each lookup throws if the id
 * is missing or the view is not a Button. unbind clears the fields and may run only once.
 */
package com.solvivo.decoration.app.mvp.launch.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class FirstEntryActivity_ViewBinding<T extends FirstEntryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FirstEntryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mfinsh = Utils.findRequiredViewAsType(source, R.id.mfinsh, "field 'mfinsh'", Button.class);
    target.mRegistered = Utils.findRequiredViewAsType(source, R.id.mRegistered, "field 'mRegistered'", Button.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.mLogin, "field 'mLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mfinsh = null;
    target.mRegistered = null;
    target.mLogin = null;

    this.target = null;
  }
}
