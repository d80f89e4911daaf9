/*
 * Runs one request, MyDiaryDetails, with buildDESMap params on the IO scheduler. onProgress fires
 * as the subscription requests data, and the JsomDiaryMessage reaches onResult on the main thread.
 * Any error is reported as onResult(null), so onResult is the one callback for both outcomes.
 */
package com.solvivo.decoration.app.mvp.diary.diarylist.presenter;

import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.JsomDiaryMessage;
import com.solvivo.decoration.app.mvp.diary.diarylist.view.MyDiaryListener;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Asks whether the user has a diary (IsRijiBySolvivoID, JSON result/message).
 */
public class JudgeMyDiaryPresenterImpl implements JudgeMyDiaryPresenter {
    private MyDiaryListener mListener;

    public JudgeMyDiaryPresenterImpl(MyDiaryListener listener) {
        mListener = listener;
    }

    @Override
    public void getMyDiary(HashMap<String, String> params) {
        RetrofitManager.builder().getApiInterface().MyDiaryDetails(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mListener.onProgress();
                    }
                })
                .subscribe(new Observer<JsomDiaryMessage>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is not passed on; null is the listener's only failure
                        // signal.
                        mListener.onResult(null);
                    }

                    @Override
                    public void onNext(JsomDiaryMessage result) {
                        mListener.onResult(result);
                    }
                });
    }
}
