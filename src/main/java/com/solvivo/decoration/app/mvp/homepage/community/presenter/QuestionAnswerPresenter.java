/*
 * Submits an answer with a POST request, calls onProgress when the request starts, and parses the
 * reply into a TJAnswerBackInfo on the main thread. Every outcome goes through SubmitAnswerSuccess
 * together with the caller's msg. A null result means the request failed or the reply could not be
 * parsed.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.homepage.community.model.TJAnswerBackInfo;
import com.solvivo.decoration.app.mvp.homepage.community.view.IQuestionAnswerView;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QuestionAnswerPresenter implements IQuestionAnswerPresenter {

    IQuestionAnswerView mView;

    public QuestionAnswerPresenter(IQuestionAnswerView view) {
        this.mView = view;
    }

    /** msg is handed back with the result (the caller passes the answer's text). */
    @Override
    public void SubmitAnswer(HashMap<String, String> map, final String msg) {
        // Uses PostStringRequest, unlike the other presenters' CommonStringRequest; the cache
        // header is still derived from the same map.
        RetrofitManager.builder().getApiInterface().PostStringRequest(map, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mView.onProgress();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A transport error is reported as a null result, so the view sees no separate
                // failure callback.
                mView.SubmitAnswerSuccess(null, msg);
            }

            @Override
            public void onNext(String s) {
                try {
                    // msg is passed through unchanged, so the view can show the submitted text
                    // without keeping its own copy.
                    mView.SubmitAnswerSuccess(XmlParserManager.getBean(s, TJAnswerBackInfo.class), msg);
                } catch (Exception e) {
                    mView.SubmitAnswerSuccess(null, msg);
                }
            }
        });
    }
}
