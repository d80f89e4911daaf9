/*
 * Binds nine views of the post form to fields of a PostAboutFitmentActivity and later clears them,
 * following Butter Knife's Unbinder contract. The constructor fills the fields from the source
 * view, and unbind sets each back to null.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.MyGridView;
import com.solvivo.decoration.app.view.MyLinearLayout;

public class PostAboutFitmentActivity_ViewBinding<T extends PostAboutFitmentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PostAboutFitmentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field
    // description names the field in the error message.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.pic_num = Utils.findRequiredViewAsType(source, R.id.pic_num, "field 'pic_num'", TextView.class);
    target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.gv_pic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gv_pic'", MyGridView.class);
    target.tv_num_des = Utils.findRequiredViewAsType(source, R.id.tv_num_des, "field 'tv_num_des'", TextView.class);
    target.myll = Utils.findRequiredViewAsType(source, R.id.myll, "field 'myll'", MyLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_title = null;
    target.et_comment = null;
    target.pic_num = null;
    target.iv_camera = null;
    target.ll_pic = null;
    target.ll_comment = null;
    target.gv_pic = null;
    target.tv_num_des = null;
    target.myll = null;

    // Dropping the reference releases the activity, and any later unbind call fails fast.
    this.target = null;
  }
}
