/*
 * Fetches a forum post list through the shared string endpoint and reports parsed results or
 * failures to its own OnResultListener. The request is built from params via
 * RetrofitManager.buildDESMap and its headers via OkHttpConfiguration.getCacheHeader. It runs on
 * Schedulers.io() and delivers on the main thread. This class implements no interface, so callers
 * use it directly.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DecorationForumModel {
    /**
     * Signals progress on subscription, then parses the body with FitmentForumListEntity for the
     * PostList tag and FitmentForumListBeen for the Root tag. A null parse, a parse exception or a
     * transport error all end in onGetFitmentForumFailure.
     */
    public void GetFitmentForumRequest(HashMap<String, String> params, final OnResultListener listener) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        listener.onShowLoadProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onGetFitmentForumFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            Query<FitmentForumListEntity> result = XmlParserManager.getQuery(s, FitmentForumListEntity.class, "PostList", FitmentForumListBeen.class, "Root");
                            if (result != null) {
                                listener.onGetFitmentForumSuccess(result);
                            } else {
                                listener.onGetFitmentForumFailure("请求失败");
                            }
                        } catch (Exception e) {
                            // Catching here keeps RxJava from rerouting a parse exception to
                            // onError, so the failure carries the fixed message rather than the
                            // exception text.
                            e.printStackTrace();
                            listener.onGetFitmentForumFailure("请求失败");
                        }
                    }
                });
    }

    /**
     * Success and failure callbacks arrive on the main thread through observeOn, and
     * onShowLoadProgress fires at subscription.
     */
    public interface OnResultListener {
        void onGetFitmentForumSuccess(Query<FitmentForumListEntity> result);

        void onGetFitmentForumFailure(String error);

        void onShowLoadProgress();
    }
}
