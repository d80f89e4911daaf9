/*
 * Binds the views of the voucher detail layout to the fields of a JiaJuVoucherInfoActivity and
 * clears them again. The constructor looks up each id in the given source view, checks its type
 * and stores it in the matching field on the target. unbind nulls the same fields and then drops
 * the target, so each binding can be cleared only once. The layout must already be inflated into
 * source before the constructor runs, because every lookup here is required.
 */
package com.solvivo.decoration.app.mvp.order.voucher.ui;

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
import com.solvivo.decoration.app.view.MyListView;

/**
 * T may be JiaJuVoucherInfoActivity or any subclass, so one binding class serves them all.
 */
public class JiaJuVoucherInfoActivity_ViewBinding<T extends JiaJuVoucherInfoActivity> implements Unbinder {
    /**
     * Held so unbind can reach the same fields; it is null once unbinding is done, which the guard
     * in unbind checks.
     */
    protected T target;

    /**
     * A required lookup fails with an exception naming the quoted field when the id is absent from
     * source or the view has another type, so a layout missing any of these ids cannot be bound.
     */
    @UiThread
    public JiaJuVoucherInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_productname = Utils.findRequiredViewAsType(source, R.id.tv_productname, "field 'tv_productname'", TextView.class);
        target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);

        target.tv_currentprice = Utils.findRequiredViewAsType(source, R.id.tv_currentprice, "field 'tv_currentprice'", TextView.class);
        target.tv_oldprice = Utils.findRequiredViewAsType(source, R.id.tv_oldprice, "field 'tv_oldprice'", TextView.class);
        target.tv_quantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tv_quantity'", TextView.class);
        target.tv_totalprice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tv_totalprice'", TextView.class);
        target.tv_label_pay = Utils.findRequiredViewAsType(source, R.id.tv_label_pay, "field 'tv_label_pay'", TextView.class);

        target.tv_realprice = Utils.findRequiredViewAsType(source, R.id.tv_realprice, "field 'tv_realprice'", TextView.class);
        target.tv_ordernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tv_ordernum'", TextView.class);
        target.tv_createtime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'tv_createtime'", TextView.class);
        target.tv_paidtime = Utils.findRequiredViewAsType(source, R.id.tv_paidtime, "field 'tv_paidtime'", TextView.class);
        target.ll_paid = Utils.findRequiredViewAsType(source, R.id.ll_paid, "field 'll_paid'", LinearLayout.class);

        target.ll_top_time = Utils.findRequiredViewAsType(source, R.id.ll_top_time, "field 'll_top_time'", LinearLayout.class);
        // view_unpay is looked up without a type, so any View subclass is accepted for this id.
        target.view_unpay = Utils.findRequiredView(source, R.id.view_unpay, "field 'view_unpay'");
        target.rl_pay_time = Utils.findRequiredViewAsType(source, R.id.rl_pay_time, "field 'rl_pay_time'", RelativeLayout.class);
        target.rl_pay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rl_pay'", RelativeLayout.class);
        target.tv_minute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tv_minute'", TextView.class);

        target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
        target.pay_cancel = Utils.findRequiredViewAsType(source, R.id.pay_cancel, "field 'pay_cancel'", Button.class);
        target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", Button.class);
        // lv_code must be the app's MyListView; a plain ListView under this id would fail the type
        // check.
        target.lv_code = Utils.findRequiredViewAsType(source, R.id.lv_code, "field 'lv_code'", MyListView.class);
    }

    /**
     * Subclasses that override unbind must call this version so these fields are still cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call, or a call after the target was dropped, throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field set in the constructor is nulled here, so the activity stops holding its
        // views after unbinding.
        target.tv_productname = null;
        target.tv_brand = null;
        target.tv_address = null;
        target.iv_img = null;
        target.tv_description = null;

        target.tv_currentprice = null;
        target.tv_oldprice = null;
        target.tv_quantity = null;
        target.tv_totalprice = null;
        target.tv_label_pay = null;

        target.tv_realprice = null;
        target.tv_ordernum = null;
        target.tv_createtime = null;
        target.tv_paidtime = null;
        target.ll_paid = null;

        target.ll_top_time = null;
        target.view_unpay = null;
        target.rl_pay_time = null;
        target.rl_pay = null;
        target.tv_minute = null;

        target.tv_second = null;
        target.pay_cancel = null;
        target.pay = null;
        target.lv_code = null;

        // Dropping the target is what makes the guard above reject a repeated unbind.
        this.target = null;
    }
}
