/*
 * Relays the order-money screen's single request to a model that this presenter creates itself,
 * passing this object as the listener, and forwards the start, success and failure callbacks to
 * the view. The presenter keeps only the view and model references.
 */
package com.solvivo.decoration.app.mvp.order.decoration.presenter;

import com.solvivo.decoration.app.mvp.order.decoration.model.MyOrderAmountBean;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderAmount;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderMoneyActivityModelImpl;
import com.solvivo.decoration.app.mvp.order.decoration.view.OrderMoneyActivityView;

import java.util.HashMap;
import java.util.List;

public class OrderMoneyActivityPresenterImpl implements OrderMoneyActivityPresenter, OrderMoneyActivityModelImpl.OnResultListener {
    private OrderMoneyActivityModelImpl orderMoneyActivityModelImpl;
    private OrderMoneyActivityView orderMoneyActivityView;

    public OrderMoneyActivityPresenterImpl(OrderMoneyActivityView orderMoneyActivityView){
        this.orderMoneyActivityView = orderMoneyActivityView;
        orderMoneyActivityModelImpl = new OrderMoneyActivityModelImpl();
    }

    @Override
    public void RequestOrderMoney(HashMap<String, String> map) {
        orderMoneyActivityModelImpl.OrderMoneyRequest(map,this);
    }

    /**
     * The success callback carries two values, a summary bean and a list of amount lines, and both
     * are passed on together in the same order.
     */
    @Override
    public void onOrderMoneySuccess(MyOrderAmountBean myInfo, List<OrderAmount> info) {
        orderMoneyActivityView.ResultOrderMoneySuccess(myInfo,info);
    }

    @Override
    public void onOrderMoneyFailure(String errorStr) {
        orderMoneyActivityView.ResultOrderMoneyFailure(errorStr);
    }

    @Override
    public void onOrderMoneyStart() {
        // The start event reaches the view as ResultOrderMoneyProgress.
        orderMoneyActivityView.ResultOrderMoneyProgress();
    }
}
