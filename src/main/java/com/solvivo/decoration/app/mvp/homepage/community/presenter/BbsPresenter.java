/*
 * Loads the forum post list and the advertisement list with the shared string request, parses each
 * XML reply into a FitmentForumListBeen and hands it to the view. Both requests run on the io
 * scheduler and deliver on the Android main thread, so every view callback happens on the UI
 * thread. getBbsData calls onProgress when the request starts, sends network errors to onFailure
 * and sends parse failures as a null result. getAdvertisementData shows no progress and calls the
 * view only when parsing succeeds. The only state is the view reference.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.homepage.community.model.FitmentForumListBeen;
import com.solvivo.decoration.app.mvp.homepage.community.model.PostsList;
import com.solvivo.decoration.app.mvp.homepage.community.view.IBbsView;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 论坛
 * 业务逻辑层实现类
 */
public class BbsPresenter implements IBbsPresenter {

    /**
     * Set once by the constructor and never null-checked, so every callback below assumes a live
     * view.
     */
    IBbsView mView;

    public BbsPresenter(IBbsView view) {
        this.mView = view;
    }

    @Override
    public void getBbsData(HashMap<String, String> params) {
        // The cache header is derived from the same params as the request, so two calls with equal
        // params share one header.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // doOnRequest fires when the subscriber requests items, which happens at
                        // subscribe time, so progress shows before any reply arrives.
                        mView.onProgress();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only transport errors end up here; a reply that fails to parse goes to
                // getBbsSuccess(null) instead, so the view must handle both paths.
                mView.onFailure();
            }

            @Override
            public void onNext(String s) {
                try {
                    // Reads "PostList" elements as PostsList items under the "root" element mapped
                    // to FitmentForumListBeen.
                    mView.getBbsSuccess(XmlParserManager.getQuery(s, PostsList.class, "PostList", FitmentForumListBeen.class, "root"));
                } catch (Exception e) {
                    mView.getBbsSuccess(null);
                }
            }
        });
    }

    @Override
    public void getAdvertisementData(HashMap<String, String> params) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are ignored, and no view method is called, so the advertisement area
                    // keeps whatever it showed before.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // Same parse as getBbsData, but the items are read from "news"
                            // elements.
                            mView.getAdvertisementSuccess(XmlParserManager.getQuery(s, PostsList.class, "news", FitmentForumListBeen.class, "root"));
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
