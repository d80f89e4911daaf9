/*
 * Contract for loading an order's payment detail through
 * OrderDetailActivityModelImpl.OnResultListener.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.util.HashMap;

public interface OrderDetailActivityModel {
    public void PayDetailRequest(HashMap<String, String> list, OrderDetailActivityModelImpl.OnResultListener lisenter);

}
