/*
 * One void request for an order's money breakdown, taking a string map.
 */
package com.solvivo.decoration.app.mvp.order.decoration.presenter;

import java.util.HashMap;

public interface OrderMoneyActivityPresenter {
    /**
     * 订单金额明细
     * @param map
     */
    void RequestOrderMoney(HashMap<String, String> map);
}
