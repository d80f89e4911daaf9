/*
 * Attaches the two views of DecorationForumActivity by looking them up under a root view, and
 * detaches them again when unbound.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.AutoListView;

public class DecorationForumActivity_ViewBinding<T extends DecorationForumActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DecorationForumActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has a different type.
    target.lv_forum = Utils.findRequiredViewAsType(source, R.id.lv_forum, "field 'lv_forum'", AutoListView.class);
    target.decoration_forum_no = Utils.findRequiredViewAsType(source, R.id.decoration_forum_no, "field 'decoration_forum_no'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_forum = null;
    target.decoration_forum_no = null;
  }
}
