/*
 * Declares a single request method that takes its request parameters as a string map.
 */
package com.solvivo.decoration.app.mvp.order.goods.presenter;

import java.util.HashMap;

/**
 * @des 获取退换货信息接口
 */
public interface IDeliverGoodsInfoPresenter {
    void getDeliverGoodsInfo(HashMap<String,String> params);
}
