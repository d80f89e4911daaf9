/*
 * Declares the search-history operations a caller can request: load or clear the history for a
 * type, each reporting through the listener, and insert one record.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import com.solvivo.decoration.app.greendao.bean.HistorySearchInfo;

public interface SearchHistoryRecordModel {
    void SearchHistoryRecordRequest(int type, SearchHistoryRecordModelImpl.OnSearchHistoryRecordListener lisenter);

    void InsertSearchRecordRequest(HistorySearchInfo searchInfo);

    void ClearSearchHistoryRecordRequest(int type, SearchHistoryRecordModelImpl.OnSearchHistoryRecordListener lisenter);
}
