/*
 * Declares the four confirm-payment requests: payment detail with coupon info, payment methods,
 * voucher validation and immediate payment. Each takes a string parameter map and answers through
 * ConfirmPayActivityModelImpl.OnResultListener.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.util.HashMap;

public interface ConfirmPayActivityModel {
    // 获取确认支付详情（含优惠券、抵用券信息）
    void GetConfirmPayDetailRequest(HashMap<String, String> param, ConfirmPayActivityModelImpl.OnResultListener lisenter);

    // 获取支付方式
    void GetPayMethedRequest(HashMap<String, String> param, ConfirmPayActivityModelImpl.OnResultListener lisenter);

    // 优惠券抵用券验证
    void VoucherYanzhengRequest(HashMap<String, String> param, ConfirmPayActivityModelImpl.OnResultListener lisenter);

    // 立即支付
    void SendRightNowPayRequest(HashMap<String, String> param, ConfirmPayActivityModelImpl.OnResultListener lisenter);
}
