/*
 * Loads the tag choices and submits ask info, each a single request on the IO scheduler whose
 * response string is parsed into beans on the main thread. Each call has its own progress
 * callback, fired as the subscription requests data. Params go out as given, without buildDESMap.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.homepage.community.model.BaikeAskTagInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.BaikeMyAskInfo;
import com.solvivo.decoration.app.mvp.homepage.community.view.IBaikeSelectTagView;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds only the view; the two requests share no other state.
 */
public class BaikeSelectTagPresenter implements IBaikeSelectTagPresenter {

    IBaikeSelectTagView mView;

    public BaikeSelectTagPresenter(IBaikeSelectTagView view) {
        this.mView = view;
    }

    @Override
    public void GetTagsInfo(HashMap<String, String> params) {
        // Fetched with CommonStringRequest, while submission uses PostStringRequest; each sends
        // the same map for the request and the cache header.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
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
                // A network failure calls onFailure, but a parse failure below calls
                // GetTagsSucess(null), so this request has two distinct failure paths.
                mView.onFailure();
            }

            @Override
            public void onNext(String s) {
                try {
                    // Each tag element becomes one BaikeAskTagInfo, and the list is built on the
                    // main thread.
                    mView.GetTagsSucess(XmlParserManager.getBeanList(s, "tag", BaikeAskTagInfo.class));
                } catch (Exception e) {
                    mView.GetTagsSucess(null);
                }
            }
        });
    }

    @Override
    public void SubmitAskInfo(HashMap<String, String> params) {
        RetrofitManager.builder().getApiInterface().PostStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // A callback separate from GetTagsInfo's onProgress, so the two requests'
                        // progress can be told apart.
                        mView.onSubmitProgress();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Unlike GetTagsInfo, both network and parse failures here reach SubmitAskSucess
                // as null.
                mView.SubmitAskSucess(null);
            }

            @Override
            public void onNext(String s) {
                try {
                    // The whole response is parsed into a single BaikeMyAskInfo.
                    mView.SubmitAskSucess(XmlParserManager.getBean(s, BaikeMyAskInfo.class));
                } catch (Exception e) {
                    mView.SubmitAskSucess(null);
                }
            }
        });
    }
}
