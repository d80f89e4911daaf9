/*
 * Declares requests for receipt goods info, for logistics info, and for confirming receipt of one
 * OrderProduct, each taking a string parameter map.
 */
package com.solvivo.decoration.app.mvp.order.goods.presenter;

import com.solvivo.decoration.app.mvp.order.goods.model.OrderProduct;

import java.util.HashMap;

/**
 * @des 填写物流信息接口
 */
public interface IReceiptGoodsInfoPresenter {
    void getReceiptGoodsInfo(HashMap<String,String> params);
    void getReceipt(HashMap<String,String> params,OrderProduct orderBeanItem);
    void getLodisticsInfo(HashMap<String,String> params);
}
