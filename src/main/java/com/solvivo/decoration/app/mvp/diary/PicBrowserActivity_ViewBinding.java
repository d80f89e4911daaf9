/*
 * Butter Knife binding for the image browser: binds the two LinearLayout containers by id as
 * required views and nulls them on unbind.
 */
package com.solvivo.decoration.app.mvp.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class PicBrowserActivity_ViewBinding<T extends PicBrowserActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PicBrowserActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlVp = Utils.findRequiredViewAsType(source, R.id.ll_vp, "field 'mLlVp'", LinearLayout.class);
    target.mLlPoints = Utils.findRequiredViewAsType(source, R.id.ll_points, "field 'mLlPoints'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlVp = null;
    target.mLlPoints = null;

    this.target = null;
  }
}
