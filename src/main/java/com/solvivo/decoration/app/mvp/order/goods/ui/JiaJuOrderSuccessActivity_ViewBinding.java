/*
 * Connects JiaJuOrderSuccessActivity's @BindView fields to the views of its layout, and clears
 * them again. The constructor looks up each id in the given root view, checks the view's type and
 * assigns the field. unbind sets every such field to null and then drops the target, so a second
 * unbind call throws. The type parameter lets the same binding serve subclasses of the activity.
 */
package com.solvivo.decoration.app.mvp.order.goods.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.wheel.EllipsizingTextView;

public class JiaJuOrderSuccessActivity_ViewBinding<T extends JiaJuOrderSuccessActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is missing from source or its
   * view has another type, the ButterKnife helper throws, naming the quoted field, so these ids
   * must stay in step with the activity's layout and fields.
   */
  @UiThread
  public JiaJuOrderSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // One line per @BindView field, in declaration order. A field added to the activity needs a
    // matching line here and another in unbind.
    target.rl_top_state = Utils.findRequiredViewAsType(source, R.id.rl_top_state, "field 'rl_top_state'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.etv_address = Utils.findRequiredViewAsType(source, R.id.etv_address, "field 'etv_address'", EllipsizingTextView.class);
    target.tv_productname = Utils.findRequiredViewAsType(source, R.id.tv_productname, "field 'tv_productname'", TextView.class);
    target.rl_description = Utils.findRequiredViewAsType(source, R.id.rl_description, "field 'rl_description'", RelativeLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.etv_description = Utils.findRequiredViewAsType(source, R.id.etv_description, "field 'etv_description'", EllipsizingTextView.class);
    target.tv_currentprice = Utils.findRequiredViewAsType(source, R.id.tv_currentprice, "field 'tv_currentprice'", TextView.class);
    target.tv_oldprice = Utils.findRequiredViewAsType(source, R.id.tv_oldprice, "field 'tv_oldprice'", TextView.class);
    target.tv_quantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tv_quantity'", TextView.class);
    target.tv_totalprice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tv_totalprice'", TextView.class);
    target.tv_label_price = Utils.findRequiredViewAsType(source, R.id.tv_label_price, "field 'tv_label_price'", TextView.class);
    target.tv_realprice = Utils.findRequiredViewAsType(source, R.id.tv_realprice, "field 'tv_realprice'", TextView.class);
    target.tv_ordernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tv_ordernum'", TextView.class);
    target.tv_createtime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'tv_createtime'", TextView.class);
    target.tv_paidtime = Utils.findRequiredViewAsType(source, R.id.tv_paidtime, "field 'tv_paidtime'", TextView.class);
    target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    target.btn_logistics = Utils.findRequiredViewAsType(source, R.id.btn_logistics, "field 'btn_logistics'", Button.class);
    target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tv_send_time'", TextView.class);
    target.tv_success_time = Utils.findRequiredViewAsType(source, R.id.tv_success_time, "field 'tv_success_time'", TextView.class);
    target.rl_logistics = Utils.findRequiredViewAsType(source, R.id.rl_logistics, "field 'rl_logistics'", RelativeLayout.class);
    target.tv_goods_state = Utils.findRequiredViewAsType(source, R.id.tv_goods_state, "field 'tv_goods_state'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second call once the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to the views so they no longer point into the unbound
    // layout.
    target.rl_top_state = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.etv_address = null;
    target.tv_productname = null;
    target.rl_description = null;
    target.iv_img = null;
    target.etv_description = null;
    target.tv_currentprice = null;
    target.tv_oldprice = null;
    target.tv_quantity = null;
    target.tv_totalprice = null;
    target.tv_label_price = null;
    target.tv_realprice = null;
    target.tv_ordernum = null;
    target.tv_createtime = null;
    target.tv_paidtime = null;
    target.tv_freight = null;
    target.btn_logistics = null;
    target.tv_send_time = null;
    target.tv_success_time = null;
    target.rl_logistics = null;
    target.tv_goods_state = null;
    target.tv_time = null;

    // Cleared last, so the check above catches any repeated call.
    this.target = null;
  }
}
