/*
 * Callbacks for a voucher order list view. It receives progress and failure signals and the loaded
 * orders as a Query of GoodsOrderBeanItem. Per-order actions such as a dialog, cancelling or
 * paying are each passed the GoodsOrderBeanItem they concern, and an Intent can be handed over to
 * be started with an animation.
 */
package com.solvivo.decoration.app.mvp.order.voucher.view;

import android.content.Intent;

import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBean;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBeanItem;
import com.solvivo.decoration.app.other.entity.Query;

public interface IVoucherOrderFragmentView {
	
	void onProgress();
	
    void onFailure();

    void startActivityForAnimaToAdapter(Intent intent);

    void showDialog(GoodsOrderBeanItem mOrdersEntity);

    void getOrderCancelView(GoodsOrderBeanItem mOrdersEntity);

    /**
     * 订单取消
     * @param mOrdersEntity
     */
    void getOrderCancelSuccess(GoodsOrderBean mOrdersEntity, GoodsOrderBeanItem mGoodsOrderBeanItem);

    void goToPay(GoodsOrderBeanItem mGoodsOrderBeanItem);

    void getVoucherOrderSuccess(Query<GoodsOrderBeanItem> mGAOrderBeanItem);
}
