/*
 * Callbacks for progress and failure, plus two separate success results, each with its own method:
 * a Query of OrderProduct and a Query of KDInfo.
 */
package com.solvivo.decoration.app.mvp.order.goods.view;

import com.solvivo.decoration.app.mvp.order.goods.model.KDInfo;
import com.solvivo.decoration.app.mvp.order.goods.model.OrderProduct;
import com.solvivo.decoration.app.other.entity.Query;

public interface IOrderSuccessView {
    void onProgress();
    void GetPaidOrderDetailsSuccess(Query<OrderProduct> result);
    void getLodisticsInfoSuccess(Query<KDInfo> kdInfoQuery);
    void onFailure();
}
