/*
 * Butter Knife binding for SelectPicsActivity. The constructor finds each of the five annotated
 * views in the source view by id, checks its type and assigns it to the activity field. unbind
 * clears those fields and then the target.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class SelectPicsActivity_ViewBinding<T extends SelectPicsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectPicsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type; the quoted field
    // name is used in that message.
    target.mGvBucket = Utils.findRequiredViewAsType(source, R.id.gv_bucket, "field 'mGvBucket'", GridView.class);
    target.mGridviewCheck = Utils.findRequiredViewAsType(source, R.id.gridview_check, "field 'mGridviewCheck'", GridView.class);
    target.mRlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'mRlImage'", RelativeLayout.class);
    target.mTvNumDes = Utils.findRequiredViewAsType(source, R.id.tv_num_des, "field 'mTvNumDes'", TextView.class);
    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the end of the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGvBucket = null;
    target.mGridviewCheck = null;
    target.mRlImage = null;
    target.mTvNumDes = null;
    target.mBtnSure = null;

    this.target = null;
  }
}
