/*
 * Declares the four cashier requests: confirm payment, fetch payment info, check whether a pay
 * password is set, and check the order's payment state. Each takes a string parameter map and
 * answers through CheckStandActivityModelImpl.OnResultListener.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.util.HashMap;

public interface CheckStandActivityModel {

    // 确认支付
    void MakeSurePayRequest(HashMap<String, String> param, CheckStandActivityModelImpl.OnResultListener lisenter);

    // 获取支付信息
    void GetInformationRequest(HashMap<String, String> param, CheckStandActivityModelImpl.OnResultListener lisenter);

    // 查询用户是否设置了支付密码
    void UserPayPasswordIsSetRequest(HashMap<String, String> param, CheckStandActivityModelImpl.OnResultListener lisenter);

    // 验证订单的支付状态
    void CheckOrderStateRequest(HashMap<String, String> param,CheckStandActivityModelImpl.OnResultListener lisenter);
}
