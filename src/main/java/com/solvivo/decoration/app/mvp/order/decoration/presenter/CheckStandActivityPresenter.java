package com.solvivo.decoration.app.mvp.order.decoration.presenter;

import java.util.HashMap;

/**
 * Each request takes its parameters as a string map and reports back through the view rather than
 * returning a result.
 */
public interface CheckStandActivityPresenter {
    /**
     * 支付业务
     * @param map
     */
    void RequestMakeSurePay(HashMap<String, String> map);

    /**
     * 其他支付
     * @param map
     */
    void RequestGetInformation(HashMap<String, String> map);

    /**
     * 验证订单状态
     * @param map
     */
    void RequestCheckOrderState(HashMap<String, String> map);

    /**
     * 密码设置情况
     * @param map
     */
    void RequestUserPayPasswordIsSet(HashMap<String, String> map);
}
