/*
 * Contract for fetching a record list from a string map, answered through
 * TabRecordModelmpl.RecordResultListener.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model;

import java.util.HashMap;

public interface TabRecordModel {
    void getRecordList(HashMap<String, String> hashMap, final TabRecordModelmpl.RecordResultListener recordProgressListener);
}
