/*
 * Connects each @BindView field of PaidOrderDetailActivity to its view in a given view hierarchy,
 * and later clears those fields. The constructor looks up every id once and assigns the typed view
 * to the matching field. unbind sets the same fields to null and drops the activity, so it must
 * follow construction and may run only once.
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
 * The type bound lets this binding fill these fields on PaidOrderDetailActivity or on any subclass
 * of it.
 */
public class PaidOrderDetailActivity_ViewBinding<T extends PaidOrderDetailActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public PaidOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_top_time = Utils.findRequiredViewAsType(source, R.id.ll_top_time, "field 'll_top_time'", LinearLayout.class);
    target.rl_top_state = Utils.findRequiredViewAsType(source, R.id.rl_top_state, "field 'rl_top_state'", RelativeLayout.class);
    target.tv_minute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tv_minute'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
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
    target.rl_pay_time = Utils.findRequiredViewAsType(source, R.id.rl_pay_time, "field 'rl_pay_time'", RelativeLayout.class);
    target.rl_pay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rl_pay'", RelativeLayout.class);
    target.pay_cancel = Utils.findRequiredViewAsType(source, R.id.pay_cancel, "field 'pay_cancel'", Button.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails at this point with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_top_time = null;
    target.rl_top_state = null;
    target.tv_minute = null;
    target.tv_second = null;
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
    target.rl_pay_time = null;
    target.rl_pay = null;
    target.pay_cancel = null;
    target.pay = null;

    // Clearing the target is what makes any later call to unbind reach the exception above.
    this.target = null;
  }
}
