/*
 * Binds the views of a JiaJuReceiptGoodsInfoActivity layout into the activity's fields and later
 * clears them. The constructor looks up thirty views by id in the given source view and assigns
 * each one to the matching field on the target. unbind sets those same fields to null and drops
 * the target reference, so it can succeed only once per binding.
 */
package com.solvivo.decoration.app.mvp.order.goods.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.wheel.EllipsizingTextView;

/**
 * Generic over the activity type, so a subclass of JiaJuReceiptGoodsInfoActivity can be bound with
 * the same lookups. Implementing Unbinder lets the caller release the views through unbind.
 */
public class JiaJuReceiptGoodsInfoActivity_ViewBinding<T extends JiaJuReceiptGoodsInfoActivity> implements Unbinder {
  /**
   * Holds the bound activity: non-null from construction until unbind, and null afterwards, which
   * is how unbind detects a second call.
   */
  protected T target;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is absent from source or its
   * view has another type, ButterKnife's Utils throws, and the quoted field text names the field
   * in that message. A layout change that drops one of these ids therefore fails here rather than
   * later as a null field.
   */
  @UiThread
  public JiaJuReceiptGoodsInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // The address and description fields are EllipsizingTextView, not plain TextView, so the
    // layout must declare that class for these ids or the type check fails.
    target.etv_address = Utils.findRequiredViewAsType(source, R.id.etv_address, "field 'etv_address'", EllipsizingTextView.class);
    target.tv_productname = Utils.findRequiredViewAsType(source, R.id.tv_productname, "field 'tv_productname'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.etv_description = Utils.findRequiredViewAsType(source, R.id.etv_description, "field 'etv_description'", EllipsizingTextView.class);
    target.tv_currentprice = Utils.findRequiredViewAsType(source, R.id.tv_currentprice, "field 'tv_currentprice'", TextView.class);
    target.tv_oldprice = Utils.findRequiredViewAsType(source, R.id.tv_oldprice, "field 'tv_oldprice'", TextView.class);
    target.tv_quantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tv_quantity'", TextView.class);
    target.tv_totalprice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tv_totalprice'", TextView.class);
    target.tv_realprice = Utils.findRequiredViewAsType(source, R.id.tv_realprice, "field 'tv_realprice'", TextView.class);
    target.tv_ordernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tv_ordernum'", TextView.class);
    target.tv_createtime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'tv_createtime'", TextView.class);
    target.tv_paidtime = Utils.findRequiredViewAsType(source, R.id.tv_paidtime, "field 'tv_paidtime'", TextView.class);
    target.tv_delivertime = Utils.findRequiredViewAsType(source, R.id.tv_delivertime, "field 'tv_delivertime'", TextView.class);
    target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    target.btn_logistics = Utils.findRequiredViewAsType(source, R.id.btn_logistics, "field 'btn_logistics'", Button.class);
    target.btn_receipt = Utils.findRequiredViewAsType(source, R.id.btn_receipt, "field 'btn_receipt'", Button.class);
    target.btn_logistics1 = Utils.findRequiredViewAsType(source, R.id.btn_logistics1, "field 'btn_logistics1'", Button.class);
    target.rl_logistics = Utils.findRequiredViewAsType(source, R.id.rl_logistics, "field 'rl_logistics'", RelativeLayout.class);
    target.tv_goods_state = Utils.findRequiredViewAsType(source, R.id.tv_goods_state, "field 'tv_goods_state'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_minute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tv_minute'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    target.rl_top_state = Utils.findRequiredViewAsType(source, R.id.rl_top_state, "field 'rl_top_state'", RelativeLayout.class);
    target.ll_top_time = Utils.findRequiredViewAsType(source, R.id.ll_top_time, "field 'll_top_time'", LinearLayout.class);
    target.rl_check_logistics = Utils.findRequiredViewAsType(source, R.id.rl_check_logistics, "field 'rl_check_logistics'", RelativeLayout.class);
    target.rl_pay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rl_pay'", RelativeLayout.class);
    target.rl_success_time = Utils.findRequiredViewAsType(source, R.id.rl_success_time, "field 'rl_success_time'", RelativeLayout.class);
    target.tv_successtime = Utils.findRequiredViewAsType(source, R.id.tv_successtime, "field 'tv_successtime'", TextView.class);
  }

  /**
   * Overrides must call super, as CallSuper marks. The fields are nulled in the order they were
   * bound, so afterwards the activity holds none of the layout's views through these fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_name = null;
    target.tv_phone = null;
    target.etv_address = null;
    target.tv_productname = null;
    target.iv_img = null;
    target.etv_description = null;
    target.tv_currentprice = null;
    target.tv_oldprice = null;
    target.tv_quantity = null;
    target.tv_totalprice = null;
    target.tv_realprice = null;
    target.tv_ordernum = null;
    target.tv_createtime = null;
    target.tv_paidtime = null;
    target.tv_delivertime = null;
    target.tv_freight = null;
    target.btn_logistics = null;
    target.btn_receipt = null;
    target.btn_logistics1 = null;
    target.rl_logistics = null;
    target.tv_goods_state = null;
    target.tv_time = null;
    target.tv_minute = null;
    target.tv_second = null;
    target.rl_top_state = null;
    target.ll_top_time = null;
    target.rl_check_logistics = null;
    target.rl_pay = null;
    target.rl_success_time = null;
    target.tv_successtime = null;

    // Clearing the reference last is what makes the check above fire on any later call.
    this.target = null;
  }
}
