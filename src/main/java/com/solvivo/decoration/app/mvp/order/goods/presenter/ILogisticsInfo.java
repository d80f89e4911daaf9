/*
 * Declares one request for logistics info, driven by a string parameter map.
 */
package com.solvivo.decoration.app.mvp.order.goods.presenter;

import java.util.HashMap;

public interface ILogisticsInfo {
    void getLogisticsInfo(HashMap<String,String> params);
}
