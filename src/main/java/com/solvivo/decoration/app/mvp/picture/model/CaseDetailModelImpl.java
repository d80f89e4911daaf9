/*
 * Fetches a case's detail and its collection state through the shared Retrofit string endpoint,
 * parses the XML reply, and reports to one OnResultListener. Unlike the case-list model, the
 * params map is sent as is, without RetrofitManager.buildDESMap, and the same map feeds the cache
 * headers. Both requests subscribe on the io scheduler and observe on the Android main thread, so
 * every listener call and every parse happens there.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CaseDetailModelImpl implements ICaseDetailModel{

    @Override
    public void CaseDetailRequest(HashMap<String, String> params, final OnResultListener listener) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params,OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Runs as the chain is subscribed and signals demand, so progress shows
                        // before any reply.
                        listener.onShowLoadProgerss();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() can be null, so onCaseDetailFailure may receive a null message.
                listener.onCaseDetailFailure(e.getMessage());
            }

            @Override
            public void onNext(String str) {
                try {
                    // Pictures are read from "pic" tags and the case summary from the "case" tag
                    // into CaseDetailRootEntity.
                    Query<CaseDetailEntity> query = XmlParserManager.getQuery(str,
                            CaseDetailEntity.class, "pic", CaseDetailRootEntity.class, "case");
                    listener.onCaseDetailSuccess(query);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure is reported with a fixed message instead of the exception
                    // text.
                    listener.onCaseDetailFailure("获取详情失败");
                }
            }
        });
    }

    @Override
    public void AboutCollectionRequest(HashMap<String, String> params, final OnResultListener listener) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params,OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
                // This fires once the stream completes, after onNext has already delivered the
                // result, not before the request starts.
                listener.onAboutCollectionProgress();
            }

            @Override
            public void onError(Throwable e) {
                listener.onAboutCollectionFaulure(e.getMessage());
            }

            @Override
            public void onNext(String str) {
                try {
                    // The whole reply is mapped onto a single SavePicInfo bean.
                    SavePicInfo savePicInfo = XmlParserManager.getBean(str, SavePicInfo.class);
                    listener.onAboutCollectionSuccess(savePicInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onCaseDetailFailure("请求失败");
                }
            }
        });
    }

    /**
     * onShowLoadProgerss fires only for CaseDetailRequest. onAboutCollectionProgress marks the
     * completion of AboutCollectionRequest.
     */
    public interface OnResultListener {
        void onShowLoadProgerss();

        void onCaseDetailSuccess(Query<CaseDetailEntity> query);

        void onCaseDetailFailure(String message);

        void onAboutCollectionSuccess(SavePicInfo savePicInfo);

        void onAboutCollectionFaulure(String message);

        void onAboutCollectionProgress();
    }
}
