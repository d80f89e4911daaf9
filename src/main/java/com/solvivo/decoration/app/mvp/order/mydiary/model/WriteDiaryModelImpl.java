/*
 * Posts the given parameters through PostStringRequest and reports to a WriteDiaryListener on the
 * main thread. submitProgress fires as the subscription starts. submitSuccess receives the parsed
 * CommonResult, or null when the request fails or the response cannot be parsed. Null is therefore
 * the listener's only failure signal.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Posts a new entry of the order's decoration diary.
 */
public class WriteDiaryModelImpl implements WriteDiaryModel {
    @Override
    public void commitDiary(HashMap<String, String> params, final WriteDiaryListener listener) {
        RetrofitManager.builder().getApiInterface().PostStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        listener.submitProgress();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors are reported through the success callback with null rather than a
                // separate method, and the Throwable is dropped.
                listener.submitSuccess(null);
            }

            @Override
            public void onNext(String s) {
                try {
                    listener.submitSuccess(XmlParserManager.getBean(s, CommonResult.class));
                } catch (Exception e) {
                    listener.submitSuccess(null);
                }
            }
        });
    }

    public interface WriteDiaryListener {
        void submitProgress();

        void submitSuccess(CommonResult commonResult);
    }
}
