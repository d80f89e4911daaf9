/*
 * Fills and clears the thirteen view fields of a browser activity. The constructor looks up each
 * view in the given source by resource id, checks its class and stores it in the matching field of
 * the target. unbind nulls the same fields and then drops the target. The constructor must run
 * first, and unbind works only once: a second call finds no target and throws.
 */
package com.solvivo.decoration.app.soufunbrowser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.MyWebView;

public class SolviVoBrowserActivity_ViewBinding<T extends SolviVoBrowserActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public SolviVoBrowserActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found in source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", MyWebView.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", Button.class);
    target.btn_right1 = Utils.findRequiredViewAsType(source, R.id.btn_right1, "field 'btn_right1'", Button.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
    target.tv_wap = Utils.findRequiredViewAsType(source, R.id.tv_wap, "field 'tv_wap'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The field and id names differ here: rootLayout is filled from the ll_browser_frame view.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.ll_browser_frame, "field 'rootLayout'", LinearLayout.class);
    target.rg_couponList = Utils.findRequiredViewAsType(source, R.id.rg_couponList, "field 'rg_couponList'", RadioGroup.class);
    target.rb_button_left = Utils.findRequiredViewAsType(source, R.id.rb_button_left, "field 'rb_button_left'", RadioButton.class);
    target.rb_button_right = Utils.findRequiredViewAsType(source, R.id.rb_button_right, "field 'rb_button_right'", RadioButton.class);
    target.ll_header_left = Utils.findRequiredViewAsType(source, R.id.ll_header_left, "field 'll_header_left'", LinearLayout.class);
    target.ll_header_right = Utils.findRequiredViewAsType(source, R.id.ll_header_right, "field 'll_header_right'", LinearLayout.class);
    target.ll_browser_back = Utils.findRequiredViewAsType(source, R.id.ll_browser_back, "field 'll_browser_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after a failed clear, stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each reference lets the views be collected along with the layout if the activity
    // holds nothing else to them.
    target.wv_content = null;
    target.btn_close = null;
    target.btn_right1 = null;
    target.tv_header = null;
    target.tv_wap = null;
    target.progressBar = null;
    target.rootLayout = null;
    target.rg_couponList = null;
    target.rb_button_left = null;
    target.rb_button_right = null;
    target.ll_header_left = null;
    target.ll_header_right = null;
    target.ll_browser_back = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
