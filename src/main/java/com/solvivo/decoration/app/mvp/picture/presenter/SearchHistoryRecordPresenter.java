/*
 * Declares reading, inserting and clearing of search history: reading and clearing are selected by
 * a purposeType int, while inserting takes the record itself.
 */
package com.solvivo.decoration.app.mvp.picture.presenter;

import com.solvivo.decoration.app.greendao.bean.HistorySearchInfo;

public interface SearchHistoryRecordPresenter {
    void RequestSearchHistoryRecord(int purposeType);
    void RequestInsertSearchRecord(HistorySearchInfo historySearchInfo);
    void RequestClearSearchHistoryRecord(int purposeType);
}
