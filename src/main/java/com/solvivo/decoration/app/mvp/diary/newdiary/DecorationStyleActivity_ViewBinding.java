/*
 * Binds DecorationStyleActivity's list view from its root view and clears it again on unbind.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class DecorationStyleActivity_ViewBinding<T extends DecorationStyleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DecorationStyleActivity_ViewBinding(T target, View source) {
    this.target = target;
    // Finds lv_house_size under source and casts it to ListView; ButterKnife throws if the id is
    // missing, naming mLvHouseSize in the message.
    target.mLvHouseSize = Utils.findRequiredViewAsType(source, R.id.lv_house_size, "field 'mLvHouseSize'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled the first time, so each binding may be
    // unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLvHouseSize = null;
    this.target = null;
  }
}
