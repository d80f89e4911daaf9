/*
 * Declares three requests over string parameter maps: loading goods order data, and cancelling or
 * confirming receipt of a given GoodsOrderBeanItem.
 */
package com.solvivo.decoration.app.mvp.order.goods.presenter;

import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBeanItem;

import java.util.HashMap;

/**
 * @des 已付定金和已付尾款的虚拟及实物商品接口
 */
public interface IGoodsOrderStylePresenter {
  void getGoodsOrderData(HashMap<String,String> params);
  void getOrderCancel(HashMap<String,String> map,GoodsOrderBeanItem item);
  void getReceiptGoods(HashMap<String,String> map,GoodsOrderBeanItem item);
}
