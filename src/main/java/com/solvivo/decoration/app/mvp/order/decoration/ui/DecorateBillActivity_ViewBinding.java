/*
 * Binds the views of a DecorateBillActivity layout into the activity's fields and later releases
 * them. The constructor looks up each id under the source view, casts it to the field's type and
 * stores it in the target. For six clickable views it also sets a DebouncingOnClickListener that
 * forwards the click to a target handler, and keeps that view in a private field. unbind reverses
 * this once: it nulls every target field the constructor set, removes the six listeners through
 * the saved views and clears target, so any later call throws.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class DecorateBillActivity_ViewBinding<T extends DecorateBillActivity> implements Unbinder {
  /**
   * Activity receiving the views; it is null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Keeps the btn_pay view so unbind can remove its listener; each view field below does the same
   * for one clickable view.
   */
  private View view2131625146;

  private View view2131625147;

  private View view2131625151;

  private View view2131625154;

  private View view2131625157;

  private View view2131625160;

  @UiThread
  public DecorateBillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, and the quoted text names
    // the field in the error message.
    target.tvToPaid = Utils.findRequiredViewAsType(source, R.id.tv_to_paid, "field 'tvToPaid'", TextView.class);
    // Looked up once as a plain View so the same instance is both cast into btnPay and saved for
    // removing its listener.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'fkOnClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    view2131625146 = view;
    // The debouncing listener ignores further taps until the current click has been handled, so a
    // quick double tap calls fkOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fkOnClick(p0);
      }
    });
    target.rlToPaidAmount = Utils.findRequiredViewAsType(source, R.id.rl_to_paid_amount, "field 'rlToPaidAmount'", RelativeLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rlToPaid = Utils.findRequiredViewAsType(source, R.id.rl_to_paid, "field 'rlToPaid'", RelativeLayout.class);
    // btn_pay_record has a handler but no field in the target, so only the listener is set and the
    // view is saved.
    view = Utils.findRequiredView(source, R.id.btn_pay_record, "method 'dhOnClick'");
    view2131625147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dhOnClick(p0);
      }
    });
    target.tvSurplusAmount = Utils.findRequiredViewAsType(source, R.id.tv_surplus_amount, "field 'tvSurplusAmount'", TextView.class);
    target.llSurplusAmount = Utils.findRequiredViewAsType(source, R.id.ll_surplus_amount, "field 'llSurplusAmount'", LinearLayout.class);
    target.imgTotalAmount = Utils.findRequiredViewAsType(source, R.id.img_total_amount, "field 'imgTotalAmount'", ImageView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    // rl_total_amount is both a field and a click target, so it follows the same find, cast and
    // save steps as btn_pay.
    view = Utils.findRequiredView(source, R.id.rl_total_amount, "field 'rlTotalAmount' and method 'zjeOnClick'");
    target.rlTotalAmount = Utils.castView(view, R.id.rl_total_amount, "field 'rlTotalAmount'", RelativeLayout.class);
    view2131625151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zjeOnClick(p0);
      }
    });
    target.imgPaidAmount = Utils.findRequiredViewAsType(source, R.id.img_paid_amount, "field 'imgPaidAmount'", ImageView.class);
    target.tvPaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_paid_amount, "field 'tvPaidAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_paid_amount, "field 'rlPaidAmount' and method 'yzfOnClick'");
    target.rlPaidAmount = Utils.castView(view, R.id.rl_paid_amount, "field 'rlPaidAmount'", RelativeLayout.class);
    view2131625154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yzfOnClick(p0);
      }
    });
    target.imgCoupon = Utils.findRequiredViewAsType(source, R.id.img_coupon, "field 'imgCoupon'", ImageView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'yhqdxOnClick'");
    target.rlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    view2131625157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yhqdxOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sales_promotion, "field 'rlSalesPromotion' and method 'swcxOnClick'");
    target.rlSalesPromotion = Utils.castView(view, R.id.rl_sales_promotion, "field 'rlSalesPromotion'", RelativeLayout.class);
    view2131625160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.swcxOnClick(p0);
      }
    });
    // lineUp and lineUnder are stored as plain View with no cast, so any view type in the layout
    // fits.
    target.lineUp = Utils.findRequiredView(source, R.id.line_up, "field 'lineUp'");
    target.lineUnder = Utils.findRequiredView(source, R.id.line_under, "field 'lineUnder'");
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvDepositState = Utils.findRequiredViewAsType(source, R.id.tv_deposit_state, "field 'tvDepositState'", TextView.class);
    target.tvDepositAmount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_amount, "field 'tvDepositAmount'", TextView.class);
    target.rlDeposit = Utils.findRequiredViewAsType(source, R.id.rl_deposit, "field 'rlDeposit'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: the call fails here rather than on a null field further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToPaid = null;
    target.btnPay = null;
    target.rlToPaidAmount = null;
    target.tvTip = null;
    target.rlToPaid = null;
    target.tvSurplusAmount = null;
    target.llSurplusAmount = null;
    target.imgTotalAmount = null;
    target.tvTotalAmount = null;
    target.rlTotalAmount = null;
    target.imgPaidAmount = null;
    target.tvPaidAmount = null;
    target.rlPaidAmount = null;
    target.imgCoupon = null;
    target.tvCoupon = null;
    target.rlCoupon = null;
    target.rlSalesPromotion = null;
    target.lineUp = null;
    target.lineUnder = null;
    target.tvDeposit = null;
    target.tvDepositState = null;
    target.tvDepositAmount = null;
    target.rlDeposit = null;

    // Listeners are removed through the saved views because the target fields were just nulled;
    // afterwards the views no longer hold the anonymous listeners that reference target.
    view2131625146.setOnClickListener(null);
    view2131625146 = null;
    view2131625147.setOnClickListener(null);
    view2131625147 = null;
    view2131625151.setOnClickListener(null);
    view2131625151 = null;
    view2131625154.setOnClickListener(null);
    view2131625154 = null;
    view2131625157.setOnClickListener(null);
    view2131625157 = null;
    view2131625160.setOnClickListener(null);
    view2131625160 = null;

    // Cleared last, so from here on the guard above rejects any further call.
    this.target = null;
  }
}
