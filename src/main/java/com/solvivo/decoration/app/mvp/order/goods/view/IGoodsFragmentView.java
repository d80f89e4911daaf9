/*
 * Callbacks that report progress, a Query of GoodsOrderBeanItem, the results of a receipt action
 * and a cancel action, and failure. Each of the receipt and cancel callbacks passes back a
 * GoodsOrderBeanItem with its result bean, which tells the implementer which item the result
 * belongs to.
 */
package com.solvivo.decoration.app.mvp.order.goods.view;

import com.solvivo.decoration.app.mvp.order.goods.model.ReceiptGoodsBean;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBean;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBeanItem;
import com.solvivo.decoration.app.other.entity.Query;

public interface IGoodsFragmentView {
    void onProgress();
    void getGoodsOrderSuccess(Query<GoodsOrderBeanItem> list);
    void getReceiptGoodsSuccess(ReceiptGoodsBean bean,GoodsOrderBeanItem item);
    void getOrderCancelSuccess(GoodsOrderBean bean,GoodsOrderBeanItem item);
    void onFailure();
}
