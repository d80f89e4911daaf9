/*
 * Besides the detail result, a cancel result arrives as a GoodsOrderBean. Progress and failure
 * carry no data.
 */
package com.solvivo.decoration.app.mvp.order.goods.view;

import com.solvivo.decoration.app.mvp.order.goods.model.OrderProduct;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBean;
import com.solvivo.decoration.app.other.entity.Query;

/**
 * 已付款订单查看订单详情页接口回调
 */
public interface IPaidOrderDetailView {
    void onProgress();
    void getOrderCancelSuccess(GoodsOrderBean goodsOrderBean);
    //查看订单详情
    void getOrderDetailSuccess(Query<OrderProduct> result);
    void onFailure();
}
