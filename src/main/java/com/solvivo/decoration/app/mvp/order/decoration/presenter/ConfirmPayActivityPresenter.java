/*
 * Four void requests for the confirm-payment screen, each taking a string map, so no result comes
 * back as a return value.
 */
package com.solvivo.decoration.app.mvp.order.decoration.presenter;

import java.util.HashMap;

public interface ConfirmPayActivityPresenter {
    void RequestGetConfirmPayDetail(HashMap<String, String> map);
    void RequestGetPayMethed(HashMap<String, String> map);
    void RequestVoucherYanzheng(HashMap<String, String> map);
    void RequestSendRightNowPay(HashMap<String, String> map);
}
