/*
 * Callbacks for a payment confirmation screen across four requests: payment details, voucher
 * validation, payment method list and immediate payment. Details and immediate payment report a
 * start plus success or failure. Voucher and method requests report only success or failure, so
 * the screen gets no start signal for those two.
 */
package com.solvivo.decoration.app.mvp.order.decoration.view;

import com.solvivo.decoration.app.mvp.order.decoration.model.ConfirmpayDetailEntity;
import com.solvivo.decoration.app.mvp.order.decoration.model.PaymentMethodListEntity;
import com.solvivo.decoration.app.mvp.order.decoration.model.RealPayMoneyEntity;
import com.solvivo.decoration.app.mvp.order.decoration.model.YanzhengVoucherEntity;

import java.util.List;

public interface ConfirmPayActivityView {


    void ResultGetConfirmPayDetailProgress( );

    void ResultGetConfirmPayDetailSuccess(ConfirmpayDetailEntity confirmpayDetailEntity);

    void ResultGetConfirmPayDetailFailure(String error);


    void ResultVoucherYanzhengSuccess(YanzhengVoucherEntity result);

    void ResultVoucherYanzhengFailure(String error);


    void ResultGetPayMethedSuccess(List<PaymentMethodListEntity> PaymentMethodListEntity);

    void ResultGetPayMethedFailure(String error);


    void ResultSendRightNowPayStart();

    void ResultSendRightNowPaySuccess(RealPayMoneyEntity realPayMoneyEntity);

    void ResultSendRightNowPayFailure(String error);


}
