/*
 * Attaches the eight view fields of the diary row holder to views in an inflated row, and detaches
 * them again. The constructor looks each view up by id under the given root and checks its type;
 * unbind nulls every field and then the stored holder, so one binding can be unbound only once.
 */
package com.solvivo.decoration.app.mvp.diary.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class MyDiaryListPageAdpater$IViewHolder_ViewBinding<T extends MyDiaryListPageAdpater.IViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled; it is kept only so unbind can clear those same fields
   * later.
   */
  protected T target;

  @UiThread
  public MyDiaryListPageAdpater$IViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails with an error naming the quoted field when the id is
    // absent from the row or the view there is not of the requested class, so a layout change
    // surfaces here rather than as a later null field.
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.iv_content_img = Utils.findRequiredViewAsType(source, R.id.iv_content_img, "field 'iv_content_img'", ImageView.class);
    target.tv_comment_number = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'tv_comment_number'", TextView.class);
    target.tv_collection_number = Utils.findRequiredViewAsType(source, R.id.tv_collection_number, "field 'tv_collection_number'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    target.tv_continue_towrite = Utils.findRequiredViewAsType(source, R.id.tv_continue_towrite, "field 'tv_continue_towrite'", TextView.class);
    target.tv_content_text = Utils.findRequiredViewAsType(source, R.id.tv_content_text, "field 'tv_content_text'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because the last step of unbind nulls the target, any second call lands here and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_item = null;
    target.iv_content_img = null;
    target.tv_comment_number = null;
    target.tv_collection_number = null;
    target.tv_title = null;
    target.tv_label = null;
    target.tv_continue_towrite = null;
    target.tv_content_text = null;

    // Dropping the holder reference lets it and its views be released, and marks this binding as
    // used.
    this.target = null;
  }
}
