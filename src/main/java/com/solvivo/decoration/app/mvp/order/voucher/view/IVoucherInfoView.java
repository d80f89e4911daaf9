/*
 * Callbacks for a voucher order detail view: a progress signal, a failure signal, a paid-order
 * result carried as a QueryTwo pairing an OrdorCoupon with RedeemCodeItem entries, and a
 * cancellation result carrying a GoodsOrderBean.
 */
package com.solvivo.decoration.app.mvp.order.voucher.view;

import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBean;
import com.solvivo.decoration.app.mvp.order.voucher.model.OrdorCoupon;
import com.solvivo.decoration.app.mvp.order.voucher.model.RedeemCodeItem;
import com.solvivo.decoration.app.other.entity.QueryTwo;

/**
 * 装修卡券订单
 *
 */
public interface IVoucherInfoView {
	
	void onProgress();
	
    void onFailure();

    void GetPaidOrderSuccess(QueryTwo<OrdorCoupon, RedeemCodeItem> mGAOrderBeanItem);
    
    void getOrderCancelSuccess(GoodsOrderBean mGoodsOrderBean);
}
