/*
 * Connects the decoration-order screen to its model using two styles of call. Order detail and
 * settlement payment go through the listener: this object is passed to the model, and the model's
 * callbacks are relayed to the view. The grid list returns its value directly, and the web jump
 * passes its arguments on with no listener, so neither of these reports through a callback. Order
 * detail has an extra "No" outcome alongside success and failure. Settlement adds a Finish event
 * to start, success and failure.
 */
package com.solvivo.decoration.app.mvp.order.decoration.presenter;

import android.content.Context;

import com.solvivo.decoration.app.mvp.order.decoration.entity.SettlementPayment;
import com.solvivo.decoration.app.mvp.order.decoration.model.DecorateOrderActivityModelImpl;
import com.solvivo.decoration.app.mvp.order.decoration.model.Item;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderInfo;
import com.solvivo.decoration.app.mvp.order.decoration.view.DecorateOrderActivityView;

import java.util.HashMap;
import java.util.List;

public class DecorateOrderActivityPresenterImpl implements DecorateOrderActivityPresenter,
        DecorateOrderActivityModelImpl.OnResultListener {
    private DecorateOrderActivityModelImpl decorateOrderActivityModelImpl;
    private DecorateOrderActivityView decorateOrderActivityView;

    public DecorateOrderActivityPresenterImpl(DecorateOrderActivityView decorateOrderActivityView) {
        this.decorateOrderActivityView = decorateOrderActivityView;
        decorateOrderActivityModelImpl = new DecorateOrderActivityModelImpl();
    }

    @Override
    public void RequestOrderDetail(HashMap<String, String> map) {
        decorateOrderActivityModelImpl.OrderDetailRequest(map, this);
    }

    @Override
    public List<Item> RequestGridList(int type) {
        // Returns whatever list the model builds for the given type straight to the caller.
        // Nothing passes through the listener, so the view gets the value as this call's return.
        return decorateOrderActivityModelImpl.GridListRequest(type);
    }

    @Override
    public void RequestSettlementPayment(HashMap<String, String> map) {
        decorateOrderActivityModelImpl.SettlementPaymentRequest(map, this);
    }

    @Override
    public void RequestjumpWebActiviy(Context context, String type, String url, String headerTitle, String GAHeaderText) {
        // The context and strings are forwarded untouched and no listener is passed, so the
        // presenter learns nothing about whether the jump happened.
        decorateOrderActivityModelImpl.jumpWebActiviyRequest(context,type,url,headerTitle,GAHeaderText);
    }

    @Override
    public void onOrderDetailSuccess(OrderInfo info) {
        decorateOrderActivityView.ResultOrderDetailSuccess(info);
    }

    /**
     * A separate outcome from success and failure that still carries an OrderInfo. When it fires
     * instead of success is decided by the model.
     */
    @Override
    public void onOrderDetailNo(OrderInfo info) {
        decorateOrderActivityView.ResultOrderDetailNo(info);
    }

    @Override
    public void onOrderDetailFailure(String info) {
        decorateOrderActivityView.ResultOrderDetailFailure(info);
    }

    @Override
    public void onOrderDetailStart() {
        decorateOrderActivityView.ResultOrderDetailProgress();
    }

    @Override
    public void onSettlementPaymentSuccess(SettlementPayment info) {
        decorateOrderActivityView.ResultSettlementPaymentSuccess(info);
    }

    @Override
    public void onSettlementPaymentFailure(String info) {
        decorateOrderActivityView.ResultSettlementPaymentFailure(info);
    }

    @Override
    public void onSettlementPaymentStart() {
        decorateOrderActivityView.ResultSettlementPaymentStart();
    }

    /**
     * Relays the settlement's fourth event. Whether it comes before or after success or failure
     * depends on when the model fires it.
     */
    @Override
    public void onSettlementPaymentFinish() {
        decorateOrderActivityView.ResultSettlementPaymentFinish();
    }
}
