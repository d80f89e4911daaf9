/*
 * Fills the view fields of a MyShouCangAdapter.IViewHolder from its item layout and clears them
 * again. The constructor looks up each view by id in the source view, checks its type and stores
 * it on the holder. unbind later sets the same nine fields to null and drops the holder reference,
 * so it can run only once per binding.
 */
package com.solvivo.decoration.app.mvp.mine.collect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class MyShouCangAdapter$IViewHolder_ViewBinding<T extends MyShouCangAdapter.IViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyShouCangAdapter$IViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed: the description string names the field in the error
    // raised when the id is missing or the view is of another class.
    target.tv_shuju1 = Utils.findRequiredViewAsType(source, R.id.tv_shuju1, "field 'tv_shuju1'", TextView.class);
    target.tv_shuju2 = Utils.findRequiredViewAsType(source, R.id.tv_shuju2, "field 'tv_shuju2'", TextView.class);
    // The tv_zhuti field is bound to the view with id tv_zhuti1, matching the @BindView in the
    // holder.
    target.tv_zhuti = Utils.findRequiredViewAsType(source, R.id.tv_zhuti1, "field 'tv_zhuti'", TextView.class);
    target.tv_shijian = Utils.findRequiredViewAsType(source, R.id.tv_shijian, "field 'tv_shijian'", TextView.class);
    target.tv_jiedian = Utils.findRequiredViewAsType(source, R.id.tv_jiedian, "field 'tv_jiedian'", TextView.class);
    target.iv_tupian = Utils.findRequiredViewAsType(source, R.id.iv_tupian, "field 'iv_tupian'", ImageView.class);
    target.iv_logogo = Utils.findRequiredViewAsType(source, R.id.iv_logogo, "field 'iv_logogo'", ImageView.class);
    target.iv_comment_icon2 = Utils.findRequiredViewAsType(source, R.id.iv_comment_icon2, "field 'iv_comment_icon2'", ImageView.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_shuju1 = null;
    target.tv_shuju2 = null;
    target.tv_zhuti = null;
    target.tv_shijian = null;
    target.tv_jiedian = null;
    target.iv_tupian = null;
    target.iv_logogo = null;
    target.iv_comment_icon2 = null;
    target.rl_item = null;

    this.target = null;
  }
}
