/*
 * Binds each view field of the activity to its layout view by id when constructed, and sets those
 * fields back to null in unbind. findRequiredViewAsType fails, naming the field, when a view is
 * absent or of another type, so the layout must contain all twelve ids.
 */
package com.solvivo.decoration.app.soufunbrowser.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.webview.MyWebViewClick;

public class BrowserForDecorateKnowlegeNewActivity_ViewBinding<T extends BrowserForDecorateKnowlegeNewActivity> implements Unbinder {
  /**
   * Held until unbind, then set to null to mark the bindings as cleared.
   */
  protected T target;

  @UiThread
  public BrowserForDecorateKnowlegeNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source, the root view of the activity's layout.
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", MyWebViewClick.class);
    target.rl_below_webview = Utils.findRequiredViewAsType(source, R.id.rl_below_webview, "field 'rl_below_webview'", RelativeLayout.class);
    target.useful_rl = Utils.findRequiredViewAsType(source, R.id.useful_rl, "field 'useful_rl'", RelativeLayout.class);
    target.useless_rl = Utils.findRequiredViewAsType(source, R.id.useless_rl, "field 'useless_rl'", RelativeLayout.class);
    target.ll_shenqing = Utils.findRequiredViewAsType(source, R.id.ll_shenqing, "field 'll_shenqing'", LinearLayout.class);
    target.useful_iv = Utils.findRequiredViewAsType(source, R.id.useful_iv, "field 'useful_iv'", ImageView.class);
    target.useless_iv = Utils.findRequiredViewAsType(source, R.id.useless_iv, "field 'useless_iv'", ImageView.class);
    target.useful_tv = Utils.findRequiredViewAsType(source, R.id.useful_tv, "field 'useful_tv'", TextView.class);
    target.useful_tv_num = Utils.findRequiredViewAsType(source, R.id.useful_tv_num, "field 'useful_tv_num'", TextView.class);
    target.useless_tv = Utils.findRequiredViewAsType(source, R.id.useless_tv, "field 'useless_tv'", TextView.class);
    target.useless_tv_num = Utils.findRequiredViewAsType(source, R.id.useless_tv_num, "field 'useless_tv_num'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rl_decorate_frame, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views.
    target.wv_content = null;
    target.rl_below_webview = null;
    target.useful_rl = null;
    target.useless_rl = null;
    target.ll_shenqing = null;
    target.useful_iv = null;
    target.useless_iv = null;
    target.useful_tv = null;
    target.useful_tv_num = null;
    target.useless_tv = null;
    target.useless_tv_num = null;
    target.rootLayout = null;

    this.target = null;
  }
}
