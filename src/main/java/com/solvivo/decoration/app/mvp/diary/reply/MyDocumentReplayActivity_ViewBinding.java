/*
 * Binds MyDocumentReplayActivity's reply EditText from its root view and clears it again on
 * unbind.
 */
package com.solvivo.decoration.app.mvp.diary.reply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class MyDocumentReplayActivity_ViewBinding<T extends MyDocumentReplayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyDocumentReplayActivity_ViewBinding(T target, View source) {
    this.target = target;
    // Finds edt_replay under source as an EditText; ButterKnife throws if the layout lacks that
    // id, naming mEdtReplay in the message.
    target.mEdtReplay = Utils.findRequiredViewAsType(source, R.id.edt_replay, "field 'mEdtReplay'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled by the first unbind, so calling unbind a second time throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mEdtReplay = null;
    this.target = null;
  }
}
