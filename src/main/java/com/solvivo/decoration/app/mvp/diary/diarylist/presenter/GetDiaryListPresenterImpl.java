/*
 * Fetches the diary list and the update-time info as two separate requests, each answering the
 * NewDiaryListener on the main thread. Both convert params with buildDESMap, run on the IO
 * scheduler and replace any error with a null result. That makes setResult and callbackTimeUpdate
 * the only places where success and failure are told apart.
 */
package com.solvivo.decoration.app.mvp.diary.diarylist.presenter;

import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.HomeJiLuPianInfo;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.HomeJiLuPianListJson;
import com.solvivo.decoration.app.mvp.diary.diarylist.view.NewDiaryListener;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Diary list (JSON) and the count of diaries updated since the last visit.
 */
public class GetDiaryListPresenterImpl implements GetDiaryListPresenter {
    private NewDiaryListener mListener;

    public GetDiaryListPresenterImpl(NewDiaryListener listener) {
        mListener = listener;
    }

    @Override
    public void updateTime(HashMap<String, String> params) {
        // Unlike getDiaryList, no progress callback comes before this request; the listener only
        // hears back with the info or with null.
        RetrofitManager.builder().getApiInterface().updateTime(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeJiLuPianInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is dropped, and null is the only failure signal.
                        mListener.callbackTimeUpdate(null);
                    }

                    @Override
                    public void onNext(HomeJiLuPianInfo info) {
                        mListener.callbackTimeUpdate(info);
                    }
                });
    }

    @Override
    public void getDiaryList(HashMap<String, String> params) {
        RetrofitManager.builder().getApiInterface().getNewDiaryList(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Runs when the subscriber requests data during subscription, so
                        // onProgress always comes before setResult.
                        mListener.onProgress();
                    }
                })
                .subscribe(new Observer<HomeJiLuPianListJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null result means failure, and the listener has to handle it.
                        mListener.setResult(null);
                    }

                    @Override
                    public void onNext(HomeJiLuPianListJson result) {
                        mListener.setResult(result);
                    }
                });
    }
}
