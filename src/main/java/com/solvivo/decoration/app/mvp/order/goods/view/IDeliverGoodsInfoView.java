/*
 * Callbacks that report progress, a success carrying a Query of OrderProduct, and a failure with
 * no details.
 */
package com.solvivo.decoration.app.mvp.order.goods.view;

import com.solvivo.decoration.app.mvp.order.goods.model.OrderProduct;
import com.solvivo.decoration.app.other.entity.Query;

public interface IDeliverGoodsInfoView {
    void onProgress();
    void DeliverGoodsInfoSuccess(Query<OrderProduct> result);
    void onFailure();
}
