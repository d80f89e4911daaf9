/*
 * Binds the eight views of the LogisticsInfoActivity layout to its fields and clears them in
 * unbind. Each lookup is required, so a layout missing one of these ids fails at bind time with
 * the quoted field name in the message.
 */
package com.solvivo.decoration.app.mvp.order.goods.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.MyListView;

public class LogisticsInfoActivity_ViewBinding<T extends LogisticsInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LogisticsInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
    target.tv_waybill_no = Utils.findRequiredViewAsType(source, R.id.tv_waybill_no, "field 'tv_waybill_no'", TextView.class);
    target.lv_logistics_info = Utils.findRequiredViewAsType(source, R.id.lv_logistics_info, "field 'lv_logistics_info'", MyListView.class);
    // view_vline is a plain View field, so it uses findRequiredView, which checks only that the id
    // exists and does no type cast.
    target.view_vline = Utils.findRequiredView(source, R.id.view_vline, "field 'view_vline'");
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    // The field name and the layout id differ: the view with id myscrollview is bound to the field
    // scrollview.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.myscrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv_product = null;
    target.tv_status = null;
    target.tv_source = null;
    target.tv_waybill_no = null;
    target.lv_logistics_info = null;
    target.view_vline = null;
    target.rl_empty = null;
    target.scrollview = null;

    this.target = null;
  }
}
