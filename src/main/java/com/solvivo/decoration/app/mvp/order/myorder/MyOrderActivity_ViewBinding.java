/*
 * Attaches the order-menu views to MyOrderActivity's fields from a given source view and detaches
 * them on unbind. The constructor looks up all eight fields by id. unbind nulls the same eight
 * fields and the stored target, after which a second unbind throws.
 */
package com.solvivo.decoration.app.mvp.order.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyOrderActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rl_decorationorder = Utils.findRequiredViewAsType(source, R.id.rl_decorationorder, "field 'rl_decorationorder'", RelativeLayout.class);
        target.rl_productorder = Utils.findRequiredViewAsType(source, R.id.rl_productorder, "field 'rl_productorder'", RelativeLayout.class);
        target.rl_voucherorder = Utils.findRequiredViewAsType(source, R.id.rl_voucherorder, "field 'rl_voucherorder'", RelativeLayout.class);
        target.iv_product_reddot = Utils.findRequiredViewAsType(source, R.id.iv_product_reddot, "field 'iv_product_reddot'", ImageView.class);
        target.iv_voucher_reddot = Utils.findRequiredViewAsType(source, R.id.iv_voucher_reddot, "field 'iv_voucher_reddot'", ImageView.class);
        // The three divider lines are bound as plain View without a type check, while the rows and
        // dots are checked against RelativeLayout and ImageView.
        target.view_de_line = Utils.findRequiredView(source, R.id.view_de_line, "field 'view_de_line'");
        target.view_pro_line = Utils.findRequiredView(source, R.id.view_pro_line, "field 'view_pro_line'");
        target.view_vo_line = Utils.findRequiredView(source, R.id.view_vo_line, "field 'view_vo_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target marks a finished unbind, so repeating the call is reported as an error
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_decorationorder = null;
        target.rl_productorder = null;
        target.rl_voucherorder = null;
        target.iv_product_reddot = null;
        target.iv_voucher_reddot = null;
        target.view_de_line = null;
        target.view_pro_line = null;
        target.view_vo_line = null;

        this.target = null;
    }
}
