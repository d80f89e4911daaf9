/*
 * Binds the empty-state layout and the team ListView of JiaJuServiceTeamActivity from a source
 * view, and nulls both on unbind.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class JiaJuServiceTeamActivity_ViewBinding<T extends JiaJuServiceTeamActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaJuServiceTeamActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required; binding throws if either id is missing or of a different type.
    target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rl_nodata'", RelativeLayout.class);
    target.lv_jiaju_serviceteam = Utils.findRequiredViewAsType(source, R.id.lv_jiaju_serviceteam, "field 'lv_jiaju_serviceteam'", ListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_nodata = null;
    target.lv_jiaju_serviceteam = null;

    this.target = null;
  }
}
