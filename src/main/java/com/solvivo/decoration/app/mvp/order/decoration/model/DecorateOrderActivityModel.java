/*
 * Declares the decoration-order model: settlement and order-detail requests answered through the
 * listener, a grid list returned directly for an index, and opening a web page from a Context.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

public interface DecorateOrderActivityModel {
    void SettlementPaymentRequest(HashMap<String, String> param, DecorateOrderActivityModelImpl.OnResultListener lisenter);

    void OrderDetailRequest(HashMap<String, String> param, DecorateOrderActivityModelImpl.OnResultListener lisenter);

    List<Item> GridListRequest(int index);

    // 跳转到webactivity
    void jumpWebActiviyRequest(Context context, String title, String url, String friendscircleimg, String friendscirclecontent);
}
