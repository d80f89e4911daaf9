/*
 * Connects the activity's view fields to the views in its layout and later releases them. The
 * constructor looks up each of the seventeen ids in the given source view and stores the view in
 * the matching field of the target; it fails if an id is missing or the view has a different type.
 * unbind sets every one of those fields back to null and drops the target, so it may be called
 * only once per binding.
 */
package com.solvivo.decoration.app.mvp.order.goods.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.wheel.EllipsizingTextView;

public class DeliverGoodsInfoActivity_ViewBinding<T extends DeliverGoodsInfoActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; it is null afterwards, and that null is how a
     * second unbind is detected.
     */
    protected T target;

    /**
     * Must run on the UI thread, and source must already contain the layout with all seventeen
     * ids.
     */
    @UiThread
    public DeliverGoodsInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name goes into the failure message if the view is missing or is of the
        // wrong class.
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
        target.tv_realprice = Utils.findRequiredViewAsType(source, R.id.tv_realprice, "field 'tv_realprice'", TextView.class);
        target.tv_ordernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tv_ordernum'", TextView.class);
        target.tv_createtime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'tv_createtime'", TextView.class);
        target.tv_paidtime = Utils.findRequiredViewAsType(source, R.id.tv_paidtime, "field 'tv_paidtime'", TextView.class);
        target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
        target.rl_pay_time = Utils.findRequiredViewAsType(source, R.id.rl_pay_time, "field 'rl_pay_time'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the views be released even while the activity object is still
        // referenced.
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
        target.tv_realprice = null;
        target.tv_ordernum = null;
        target.tv_createtime = null;
        target.tv_paidtime = null;
        target.tv_freight = null;
        target.rl_pay_time = null;

        // Dropped only after every field has been cleared through it.
        this.target = null;
    }
}
