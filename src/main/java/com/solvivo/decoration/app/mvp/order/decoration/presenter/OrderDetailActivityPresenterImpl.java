/*
 * Relays the order-detail screen's single pay-detail request to a model that this presenter
 * creates itself, passing this object as the listener, and forwards the start, success and failure
 * callbacks to the view. The only state is the two references.
 */
package com.solvivo.decoration.app.mvp.order.decoration.presenter;

import com.solvivo.decoration.app.mvp.order.decoration.model.OrderDetailActivityModelImpl;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderDetailEntity;
import com.solvivo.decoration.app.mvp.order.decoration.view.OrderDetailActivityView;

import java.util.HashMap;

public class OrderDetailActivityPresenterImpl implements OrderDetailActivityPresenter, OrderDetailActivityModelImpl.OnResultListener {
    private OrderDetailActivityView orderDetailActivityView;
    private OrderDetailActivityModelImpl orderDetailActivityModelImpl;

    public OrderDetailActivityPresenterImpl(OrderDetailActivityView orderDetailActivityView){
        this.orderDetailActivityView = orderDetailActivityView;
        orderDetailActivityModelImpl = new OrderDetailActivityModelImpl();
    }

    @Override
    public void RequestPayDetail(HashMap<String, String> map) {
        // The presenter's RequestPayDetail maps to the model's PayDetailRequest, with the map
        // unchanged.
        orderDetailActivityModelImpl.PayDetailRequest(map,this);
    }

    @Override
    public void onPayDetailSuccess(OrderDetailEntity info) {
        orderDetailActivityView.ResultPayDetailSuccess(info);
    }

    @Override
    public void onPayDetailFailure(String errorStr) {
        orderDetailActivityView.ResultPayDetailFailure(errorStr);
    }

    @Override
    public void onPayDetailStart() {
        // The start event is named Progress on the view side, not Start.
        orderDetailActivityView.ResultPayDetailProgress();
    }
}
