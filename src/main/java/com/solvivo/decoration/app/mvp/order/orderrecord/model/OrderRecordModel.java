/*
 * Contract for fetching order records from a parameter map and reporting the outcome through a
 * RecordResultListener.
 */
package com.solvivo.decoration.app.mvp.order.orderrecord.model;

import java.util.HashMap;

public interface OrderRecordModel {
    void getOrderRecord(HashMap<String, String> param, OrderRecordModelImpl.RecordResultListener listener);
}
