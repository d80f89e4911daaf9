/*
 * Loads design-case data through the shared Retrofit string endpoint and hands the parsed results
 * to one listener. Both calls wrap the request map with RetrofitManager.buildDESMap and derive
 * cache headers from the same map. The request runs on the io scheduler and results are delivered
 * on the Android main thread, where XmlParserManager parses the XML. CaseContent fetches the four
 * filter types in one reply. CaseList fetches case pictures and drives the progress and failure
 * callbacks.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryFour;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BeautyMapCaseModelImpl implements IBeautyMapCaseModel {

    @Override
    public void CaseContent(HashMap<String, String> map, final OnResultListener lisenter) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String info) {
                // A null body and any parse exception are not reported to the listener, so a
                // caller waiting on CaseContentSuccess gets no signal in those cases.
                if (info != null) {
                    try {
                        // Each of the four entity classes is paired with a tag name, plus
                        // CaseResult with "Result". The typed QueryFour keeps room, style, price
                        // and area in that order for the listener.
                        QueryFour<CaseRoomEntity, CaseStyleEntity, CasePriceEntity, CaseAreaEntity> result = XmlParserManager.getQueryFour(info, CaseRoomEntity.class,
                                "CaseRoom", CaseStyleEntity.class, "CaseStyle", CasePriceEntity.class,
                                "CasePrice", CaseAreaEntity.class, "CaseArea", CaseResult.class, "Result");
                        lisenter.CaseContentSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public void CaseList(HashMap<String, String> map, final OnResultListener lisenter) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        lisenter.ShowLoadProgress();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only errors from the request chain reach here; exceptions thrown while parsing
                // are caught in onNext and just printed.
                lisenter.CaseListFailure();
            }

            @Override
            public void onNext(String info) {
                if (info != null) {
                    try {
                        // Case items are read under "Case" and the total count under "Root" into
                        // CaseCountRootEntity.
                        Query<CasePictureEntity> result = XmlParserManager.getQuery(info,
                                CasePictureEntity.class, "Case", CaseCountRootEntity.class, "Root");
                        lisenter.CaseListSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shared by both requests. ShowLoadProgress, CaseListSuccess and CaseListFailure come only
     * from CaseList, and CaseContentSuccess only from CaseContent. Every callback runs on the main
     * thread.
     */
    public interface OnResultListener {
        void ShowLoadProgress();

        void CaseListSuccess(Query<CasePictureEntity> result);

        void CaseListFailure();

        void CaseContentSuccess(QueryFour<CaseRoomEntity, CaseStyleEntity, CasePriceEntity, CaseAreaEntity> result);
    }
}
