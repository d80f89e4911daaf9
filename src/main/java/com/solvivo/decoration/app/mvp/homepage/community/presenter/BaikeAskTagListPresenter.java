/*
 * Runs the tag-page requests through one shared string request. request() sends the params as
 * given, without buildDESMap, on the IO scheduler and returns results on the main thread. Each
 * method then subscribes with its own observer and calls the matching view method. Every failure,
 * whether in the network or in parsing, reaches the view through that same success callback with
 * null.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.homepage.community.model.AskDetailBean;
import com.solvivo.decoration.app.mvp.homepage.community.model.TagAnswerInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.TagAskInfo;
import com.solvivo.decoration.app.mvp.homepage.community.view.IBaikeAskTagListView;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds only the view, so each call is independent: several can be in flight and finish in any
 * order.
 */
public class BaikeAskTagListPresenter implements IBaikeAskTagListPresenter {

    IBaikeAskTagListView mView;

    public BaikeAskTagListPresenter(IBaikeAskTagListView view) {
        this.mView = view;
    }

    /**
     * Params go to CommonStringRequest unconverted, and both the query and the cache header come
     * from the same map.
     */
    private Observable<String> request(HashMap<String, String> params) {
        return RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void getTagListInfo(HashMap<String, String> params) {
        request(params).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Null stands for failure; on success the raw string is passed through for the
                // view to parse.
                mView.getTagListInfoSuccess(null);
            }

            @Override
            public void onNext(String s) {
                mView.getTagListInfoSuccess(s);
            }
        });
    }

    @Override
    public void getStatebyTag(HashMap<String, String> params) {
        request(params).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Same contract as getTagListInfo: the raw string on success, null on any error.
                mView.getStatebyTagSuccess(null);
            }

            @Override
            public void onNext(String s) {
                mView.getStatebyTagSuccess(s);
            }
        });
    }

    @Override
    public void getTagAskAndAnsDetail(HashMap<String, String> params) {
        // Only this request shows progress, fired as the subscription requests data.
        request(params).doOnRequest(new Action1<Long>() {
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
                mView.getTagAskAndAnsDetailSuccess(null);
            }

            @Override
            public void onNext(String s) {
                try {
                    // Parsing runs here on the main thread, after observeOn, and any exception it
                    // throws becomes a null result, the same as a network error.
                    mView.getTagAskAndAnsDetailSuccess(XmlParserManager.getQueryTwo(s, TagAskInfo.class, "Ask", TagAnswerInfo.class, "Answer", AskDetailBean.class, "root"));
                } catch (Exception e) {
                    mView.getTagAskAndAnsDetailSuccess(null);
                }
            }
        });
    }
}
