/*
 * Loads, inserts and clears locally stored search history through the SearchRecordDaoHelper
 * singleton. Each DAO observable runs on the io scheduler, and its results are delivered on the
 * Android main thread. Loading and clearing report through OnSearchHistoryRecordListener: a load
 * signals start, then either success or failure, while a clear signals only success. Inserting
 * reports nothing. The type argument is passed unchanged to the helper.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import com.solvivo.decoration.app.greendao.bean.HistorySearchInfo;
import com.solvivo.decoration.app.greendao.helper.SearchRecordDaoHelper;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 搜索历史记录
 */

public class SearchHistoryRecordModelImpl implements SearchHistoryRecordModel {

    /**
     * 历史记录开始加载，加载成功、失败及清空成功四个回调方法
     */
    public interface OnSearchHistoryRecordListener {
        /**
         * 历史记录开始加载
         */
        void onSearchHistoryRecordStart();

        /**
         * 历史记录加载成功
         *
         * @param historySearchInfo 搜索实体bean
         */
        void onSearchHistoryRecordSuccess(List<HistorySearchInfo> historySearchInfo);

        /**
         * 历史记录加载失败
         */
        void onSearchHistoryRecordFailure();

        /**
         * 清空历史记录成功
         */
        void onClearSearchHistoryRecordSuccess();
    }

    /**
     * Reads the history for one type; lisenter is called directly with no null check, so it must
     * not be null.
     */
    @Override
    public void SearchHistoryRecordRequest(int type, final OnSearchHistoryRecordListener lisenter) {
        // Results come back on the main thread, so listener methods can update views directly.
        SearchRecordDaoHelper.getInstance().GetHisoryRecord(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Runs when the subscriber requests items, so the start callback comes
                        // before any result or failure.
                        lisenter.onSearchHistoryRecordStart();
                    }
                })
                .subscribe(new Observer<List<HistorySearchInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A DAO error reaches the caller through the same callback as an empty
                        // history.
                        lisenter.onSearchHistoryRecordFailure();
                    }

                    @Override
                    public void onNext(List<HistorySearchInfo> list) {
                        // Only a non-empty list counts as success: null or zero records, for
                        // example a fresh install with no searches, gives
                        // onSearchHistoryRecordFailure.
                        if (list != null && list.size() > 0)
                            lisenter.onSearchHistoryRecordSuccess(list);
                        else
                            lisenter.onSearchHistoryRecordFailure();
                    }
                });

    }

    @Override
    public void InsertSearchRecordRequest(HistorySearchInfo searchInfo) {
        // Insert without waiting for a result: no listener is involved, so the caller cannot learn
        // whether the record was stored.
        SearchRecordDaoHelper.getInstance().InserSearchRecord(searchInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

    }

    @Override
    public void ClearSearchHistoryRecordRequest(int type, final OnSearchHistoryRecordListener lisenter) {
        SearchRecordDaoHelper.getInstance().ClearHisoryRecord(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored here, so a failed clear produces no callback at all.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Success is reported once for each item the helper's clear observable
                        // emits.
                        lisenter.onClearSearchHistoryRecordSuccess();
                    }
                });
    }
}
