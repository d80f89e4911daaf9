/*
 * Declares the two order-detail requests a voucher info screen hands to its presenter: loading the
 * order and cancelling it.
 */
package com.solvivo.decoration.app.mvp.order.voucher.presenter;

import java.util.HashMap;

public interface IVoucherInfoPresenter {
    void GetPaidOrderDetails(HashMap<String, String> params);

    void getOrderCancel(HashMap<String, String> params);
}
