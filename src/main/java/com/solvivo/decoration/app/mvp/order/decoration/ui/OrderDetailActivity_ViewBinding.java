/*
 * Connects the views of an OrderDetailActivity layout to that activity's fields and wires its
 * confirm button, then undoes all of it. The constructor looks up twenty-one views by id inside
 * the given source view and assigns them to the target. unbind clears those fields, detaches the
 * button's click listener and drops the target. It can be called only once after construction.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

/**
 * Typed on T so the same binding serves OrderDetailActivity and any subclass of it, whose
 * inherited fields it fills.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;
    /**
     * Keeps the layer3_btn view so that unbind can remove the listener it set, even after
     * target.layer3Btn has been nulled.
     */
    private View layer3BtnView;

    @UiThread
    public OrderDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Each required lookup throws with a message naming the field if the id is missing from
        // source or the view has another type, so the layout must contain every id used here.
        target.layer3Tv = Utils.findRequiredViewAsType(source, R.id.layer3_tv, "field 'layer3Tv'", TextView.class);
        target.layer3Cash = Utils.findRequiredViewAsType(source, R.id.layer3_cash, "field 'layer3Cash'", TextView.class);
        // The button is found once as a plain View and then cast, because the same view is both
        // stored in a field and given a click listener.
        View view = Utils.findRequiredView(source, R.id.layer3_btn, "field 'layer3Btn' and method 'confirmOnClick'");
        target.layer3Btn = Utils.castView(view, R.id.layer3_btn, "field 'layer3Btn'", Button.class);
        layer3BtnView = view;
        // DebouncingOnClickListener drops clicks that follow one another too quickly, so rapid
        // taps reach confirmOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmOnClick(p0);
            }
        });
        target.layer3 = Utils.findRequiredViewAsType(source, R.id.layer3, "field 'layer3'", RelativeLayout.class);
        target.layer1 = Utils.findRequiredViewAsType(source, R.id.layer1, "field 'layer1'", TextView.class);
        target.Point = Utils.findRequiredViewAsType(source, R.id.Point, "field 'Point'", TextView.class);
        target.PointPayState = Utils.findRequiredViewAsType(source, R.id.PointPayState, "field 'PointPayState'", TextView.class);
        target.NeedToPay = Utils.findRequiredViewAsType(source, R.id.NeedToPay, "field 'NeedToPay'", TextView.class);
        target.PointPart = Utils.findRequiredViewAsType(source, R.id.Point_part, "field 'PointPart'", LinearLayout.class);
        target.shuaka = Utils.findRequiredViewAsType(source, R.id.shuaka, "field 'shuaka'", TextView.class);
        target.PosCardNumber = Utils.findRequiredViewAsType(source, R.id.PosCardNumber, "field 'PosCardNumber'", TextView.class);
        target.layer2 = Utils.findRequiredViewAsType(source, R.id.layer2, "field 'layer2'", TextView.class);
        target.PointUsePosCardPart = Utils.findRequiredViewAsType(source, R.id.PointUsePosCardPart, "field 'PointUsePosCardPart'", LinearLayout.class);
        target.TotalPay = Utils.findRequiredViewAsType(source, R.id.TotalPay, "field 'TotalPay'", TextView.class);
        target.TotalPayMoney = Utils.findRequiredViewAsType(source, R.id.TotalPayMoney, "field 'TotalPayMoney'", TextView.class);
        target.FrontMoneyPay = Utils.findRequiredViewAsType(source, R.id.FrontMoneyPay, "field 'FrontMoneyPay'", TextView.class);
        target.FrontMoneyPayNumber = Utils.findRequiredViewAsType(source, R.id.FrontMoneyPayNumber, "field 'FrontMoneyPayNumber'", TextView.class);
        target.CouponOffset = Utils.findRequiredViewAsType(source, R.id.CouponOffset, "field 'CouponOffset'", TextView.class);
        target.CouponOffsetNumber = Utils.findRequiredViewAsType(source, R.id.CouponOffsetNumber, "field 'CouponOffsetNumber'", TextView.class);
        target.ShouldPay = Utils.findRequiredViewAsType(source, R.id.ShouldPay, "field 'ShouldPay'", TextView.class);
        target.ShouldPayMoney = Utils.findRequiredViewAsType(source, R.id.ShouldPayMoney, "field 'ShouldPayMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This check runs first, so a second call fails here rather than on layer3BtnView, which
        // is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layer3Tv = null;
        target.layer3Cash = null;
        target.layer3Btn = null;
        target.layer3 = null;
        target.layer1 = null;
        target.Point = null;
        target.PointPayState = null;
        target.NeedToPay = null;
        target.PointPart = null;
        target.shuaka = null;
        target.PosCardNumber = null;
        target.layer2 = null;
        target.PointUsePosCardPart = null;
        target.TotalPay = null;
        target.TotalPayMoney = null;
        target.FrontMoneyPay = null;
        target.FrontMoneyPayNumber = null;
        target.CouponOffset = null;
        target.CouponOffsetNumber = null;
        target.ShouldPay = null;
        target.ShouldPayMoney = null;

        // Removing the listener releases the anonymous class, which holds a reference to the
        // activity.
        layer3BtnView.setOnClickListener(null);
        layer3BtnView = null;

        this.target = null;
    }
}
