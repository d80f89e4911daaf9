/*
 * Passes search history reads, inserts and clears to the model and relays the model's callbacks to
 * the view. Reads and clears register this presenter as listener, so their progress, success and
 * failure calls return through the on-methods. Inserts pass no listener, so the view is not told
 * about them. purposeType is forwarded without any check, so the model alone decides what each
 * value selects.
 */
package com.solvivo.decoration.app.mvp.picture.presenter;

import com.solvivo.decoration.app.greendao.bean.HistorySearchInfo;
import com.solvivo.decoration.app.mvp.picture.model.SearchHistoryRecordModelImpl;
import com.solvivo.decoration.app.mvp.picture.view.SearchHistoryRecordView;

import java.util.List;

public class SearchHistoryRecordPresenterImpl implements SearchHistoryRecordPresenter,SearchHistoryRecordModelImpl.OnSearchHistoryRecordListener{
    private SearchHistoryRecordView searchHistoryRecordView;
    private SearchHistoryRecordModelImpl searchHistoryRecordModelImpl;

    public SearchHistoryRecordPresenterImpl(SearchHistoryRecordView searchHistoryRecordView) {
        this.searchHistoryRecordView = searchHistoryRecordView;
        searchHistoryRecordModelImpl = new SearchHistoryRecordModelImpl();
    }

    @Override
    public void onSearchHistoryRecordSuccess(List<HistorySearchInfo> historySearchInfoList) {
        searchHistoryRecordView.ResultSearchHistoryRecordSuccess(historySearchInfoList);

    }

    @Override
    public void onSearchHistoryRecordFailure() {
        searchHistoryRecordView.ResultSearchHistoryRecordFailure();

    }

    @Override
    public void onSearchHistoryRecordStart() {
        searchHistoryRecordView.ResultSearchHistoryRecordProgress();

    }


    @Override
    public void onClearSearchHistoryRecordSuccess() {
        searchHistoryRecordView.ResultClearHistoryRecordSuccess();

    }


    @Override
    public void RequestSearchHistoryRecord(int purposeType) {
        // Start, success and failure for this read come back through the three
        // onSearchHistoryRecord callbacks.
        searchHistoryRecordModelImpl.SearchHistoryRecordRequest(purposeType,this);
    }


    @Override
    public void RequestInsertSearchRecord(HistorySearchInfo historySearchInfo) {
        // No listener is passed, so this presenter never reports the insert to the view.
        searchHistoryRecordModelImpl.InsertSearchRecordRequest(historySearchInfo);
    }

    @Override
    public void RequestClearSearchHistoryRecord(int purposeType) {
        // The same listener is passed, so a successful clear reaches the view through
        // onClearSearchHistoryRecordSuccess.
        searchHistoryRecordModelImpl.ClearSearchHistoryRecordRequest(purposeType,this);
    }
}
