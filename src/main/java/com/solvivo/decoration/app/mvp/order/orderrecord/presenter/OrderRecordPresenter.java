/*
 * Presenter contract: one call starts the order record request with a parameter map.
 */
package com.solvivo.decoration.app.mvp.order.orderrecord.presenter;

import java.util.HashMap;

public interface OrderRecordPresenter {
    void netOrderRecord(HashMap<String, String> map);
}
