/*
 * Declares two requests, one for paid order details and one for logistics info, each taking string
 * parameters.
 */
package com.solvivo.decoration.app.mvp.order.goods.presenter;

import java.util.HashMap;

public interface IOrderSuccessPresenter {
    void GetPaidOrderDetails(HashMap<String,String> params);

    void getLodisticsInfo(HashMap<String,String> params);
}
