/*
 * One void request for an order's pay details, taking a string map.
 */
package com.solvivo.decoration.app.mvp.order.decoration.presenter;

import java.util.HashMap;

public interface OrderDetailActivityPresenter {
    /**
     * 获取订单详情数据
     * @param map
     */
    void RequestPayDetail(HashMap<String, String> map);
}
