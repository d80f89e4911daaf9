package com.solvivo.decoration.app.mvp.order.decoration.presenter;

import android.content.Context;

import com.solvivo.decoration.app.mvp.order.decoration.model.Item;

import java.util.HashMap;
import java.util.List;

/**
 * 装修订单
 */

public interface DecorateOrderActivityPresenter {

    /**
     * 订单详情
     * @param map
     */
    void RequestOrderDetail(HashMap<String, String> map);

    /**
     * 订单进度列表
     * @param type
     * @return
     */
    List<Item> RequestGridList(int type);

    /**
     * 结算支付
     * @param map
     */
    void RequestSettlementPayment(HashMap<String, String> map);

    /**
     * 跳转网页
     * @param context
     * @param type
     * @param url
     * @param headerTitle
     * @param GAHeaderText
     */
    void RequestjumpWebActiviy(Context context,
                               String type,
                               String url,
                               String headerTitle,
                               String GAHeaderText);
}
