/*
 * Butter Knife binding for EvaluationActivity: the constructor looks up twelve required views in
 * the source view by id, casts each to its field type and assigns it to the activity's fields, and
 * unbind sets those fields and the held target back to null.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.ImageCircleView;

public class EvaluationActivity_ViewBinding<T extends EvaluationActivity> implements Unbinder {
  protected T target;

  /**
   * Marked for the UI thread; each lookup throws if its id is absent from the layout or the view
   * has another type, and the message names the field.
   */
  @UiThread
  public EvaluationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ic_head_logo = Utils.findRequiredViewAsType(source, R.id.ic_head_logo, "field 'ic_head_logo'",
        ImageCircleView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.ll_et = Utils.findRequiredViewAsType(source, R.id.ll_et, "field 'll_et'", LinearLayout.class);
    target.rb_star_pingjia = Utils.findRequiredViewAsType(source, R.id.rb_star_pingjia, "field 'rb_star_pingjia'",
        RatingBar.class);
    target.tv_pingjia = Utils.findRequiredViewAsType(source, R.id.tv_pingjia, "field 'tv_pingjia'", TextView.class);
    target.tv_inputnum = Utils.findRequiredViewAsType(source, R.id.tv_inputnum, "field 'tv_inputnum'", TextView.class);
    target.tv_serviceteam_name = Utils.findRequiredViewAsType(source, R.id.tv_serviceteam_name,
        "field 'tv_serviceteam_name'", TextView.class);
    target.tv_serviceteam_item_right_text = Utils.findRequiredViewAsType(source, R.id.tv_serviceteam_item_right_text,
        "field 'tv_serviceteam_item_right_text'", TextView.class);
    target.gv_comment_lable = Utils.findRequiredViewAsType(source, R.id.gv_comment_lable, "field 'gv_comment_lable'",
        GridView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    // The id sv_comment differs from the field name scrollView; the error message quotes the field
    // name.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_comment, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first call ends by dropping the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field stops the activity from holding references to views of its old
    // layout.
    target.ic_head_logo = null;
    target.ll_comment = null;
    target.ll_all = null;
    target.ll_et = null;
    target.rb_star_pingjia = null;
    target.tv_pingjia = null;
    target.tv_inputnum = null;
    target.tv_serviceteam_name = null;
    target.tv_serviceteam_item_right_text = null;
    target.gv_comment_lable = null;
    target.et_comment = null;
    target.scrollView = null;

    this.target = null;
  }
}
