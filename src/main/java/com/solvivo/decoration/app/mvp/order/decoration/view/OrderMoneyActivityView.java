/*
 * Callbacks for loading order amounts; success delivers both a summary bean and a list of
 * per-order amounts.
 */
package com.solvivo.decoration.app.mvp.order.decoration.view;

import com.solvivo.decoration.app.mvp.order.decoration.model.MyOrderAmountBean;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderAmount;

import java.util.List;

public interface OrderMoneyActivityView {

    void ResultOrderMoneyProgress( );

    void ResultOrderMoneySuccess(MyOrderAmountBean orderInfo, List<OrderAmount> orderId);

    void ResultOrderMoneyFailure(String error);

}
