/*
 * Declares two requests, loading order detail data and cancelling an order, each taking a string
 * parameter map.
 */
package com.solvivo.decoration.app.mvp.order.goods.presenter;

import java.util.HashMap;

public interface IPaidOrderWithVoucherPresenter {
    void getGoodsOrderDetailData(HashMap<String,String> params);
    void getOrderCancel(HashMap<String,String> params);
}
