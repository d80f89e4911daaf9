/*
 * Declares requests for loading paid order detail data and for cancelling an order, both driven by
 * string parameter maps.
 */
package com.solvivo.decoration.app.mvp.order.goods.presenter;

import java.util.HashMap;

/**
 * @des 已付全款(包括定金已付款和实物商品已收货)的虚拟及实物商品接口
 */
public interface IPaidOrderDetailPresenter {
    void getGoodsOrderDetailData(HashMap<String,String> params);
    void getOrderCancel(HashMap<String,String> params);
}
