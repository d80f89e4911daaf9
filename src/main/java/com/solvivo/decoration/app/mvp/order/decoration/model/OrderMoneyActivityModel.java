/*
 * Declares the one request for an order's amount breakdown, whose outcome returns through the
 * implementation's listener.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.util.HashMap;

/**
 *  订单金额明细，逻辑处理接口
 */

public interface OrderMoneyActivityModel {
    void OrderMoneyRequest(HashMap<String, String> params, OrderMoneyActivityModelImpl.OnResultListener lisenter);
}
