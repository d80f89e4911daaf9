/*
 * Callbacks for progress, failure and three results. getReceiptSuccess passes a ReceiptGoodsBean
 * together with the OrderProduct it concerns, while the other two deliver Query wrappers.
 */
package com.solvivo.decoration.app.mvp.order.goods.view;

import com.solvivo.decoration.app.mvp.order.goods.model.KDInfo;
import com.solvivo.decoration.app.mvp.order.goods.model.OrderProduct;
import com.solvivo.decoration.app.mvp.order.goods.model.ReceiptGoodsBean;
import com.solvivo.decoration.app.other.entity.Query;

public interface IReceiptGoodsInfoView {
	public void onProgress();
	public void getReceiptSuccess(ReceiptGoodsBean receiptGoodsBean,OrderProduct product);
	//物流订单详情
	public void getLodisticsInfoSuccess(Query<KDInfo> kdInfoQuery);
	//确认收货订单查询网络获取数据
	public void getReceiptGoodsInfoSuccess(Query<OrderProduct> result);
	public void onFailure();
}
