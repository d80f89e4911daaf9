/*
 * Declares the two requests a voucher order list hands to its presenter: loading a page of orders
 * and cancelling a given order item.
 */
package com.solvivo.decoration.app.mvp.order.voucher.presenter;

import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBeanItem;

import java.util.HashMap;

public interface IVoucherOrderFragmentPresenter {
    void getVoucherOrderData(HashMap<String, String> params);

    void getOrderCancel(HashMap<String, String> params, GoodsOrderBeanItem orderItem);
}
