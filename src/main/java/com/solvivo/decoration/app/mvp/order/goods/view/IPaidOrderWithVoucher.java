/*
 * Callbacks for progress and failure, a cancel result carried as a GoodsOrderBean, and a detail
 * result carried as a Query of OrdorCoupon.
 */
package com.solvivo.decoration.app.mvp.order.goods.view;

import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBean;
import com.solvivo.decoration.app.mvp.order.voucher.model.OrdorCoupon;
import com.solvivo.decoration.app.other.entity.Query;

public interface IPaidOrderWithVoucher {
    void onProgress();
    void getOrderCancelSuccess(GoodsOrderBean item);
    void getDetailSuccess(Query<OrdorCoupon> result);
    void onFailure();
}
