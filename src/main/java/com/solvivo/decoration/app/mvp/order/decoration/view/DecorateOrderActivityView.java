/*
 * Callbacks for an order screen: the detail load reports progress, success, failure, or a separate
 * No case that also receives the OrderInfo. Settlement payment reports start, success, failure and
 * finish.
 */
package com.solvivo.decoration.app.mvp.order.decoration.view;

import com.solvivo.decoration.app.mvp.order.decoration.entity.SettlementPayment;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderInfo;

public interface DecorateOrderActivityView {

    void ResultOrderDetailProgress( );

    void ResultOrderDetailSuccess(OrderInfo orderInfo);

    void ResultOrderDetailFailure(String error);

    void ResultOrderDetailNo(OrderInfo orderInfo);


    void ResultSettlementPaymentStart();

    void ResultSettlementPaymentSuccess(SettlementPayment result);

    void ResultSettlementPaymentFailure(String error);

    void ResultSettlementPaymentFinish();

}
