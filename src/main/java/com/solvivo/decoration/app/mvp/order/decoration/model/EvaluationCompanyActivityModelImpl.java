/*
 * Runs the company evaluation screen's network calls: loading an evaluation list, loading
 * selectable tags, and submitting an evaluation. Each call subscribes on the IO scheduler and
 * delivers on the main thread. Each raw string response is parsed with XmlParserManager before the
 * listener hears the result. Only the list request announces a start, and none of the three
 * reports completion.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.order.decoration.entity.EvaluationInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.EvaluationTag;
import com.solvivo.decoration.app.mvp.order.decoration.entity.Result;
import com.solvivo.decoration.app.net.NewHttpApi;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EvaluationCompanyActivityModelImpl implements EvaluationCompanyActivityModel {
    /**
     * The body first goes to the update check. It is then parsed into a Query whose "diccompany"
     * elements become EvaluationInfo and whose "root" element becomes Result. No success flag is
     * checked, so any non-null parse result reaches onGetListSuccess.
     */
    @Override
    public void GetListRequest(HashMap<String, String> param, final OnResultListener lisenter) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(param, OkHttpConfiguration.getCacheHeader(param)).subscribeOn(Schedulers.io()) //网络请求，子线程
                .observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                lisenter.onGetListStart();
            }
        }).subscribe(new Observer<String>() {    //订阅，主线程
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                lisenter.onGetListFailure("请求失败");
            }

            @Override
            public void onNext(String s) {
                if (s != null) {
                    NewHttpApi.needUpdateApp(s);
                    Query<EvaluationInfo> bean = XmlParserManager.getQuery(s, EvaluationInfo.class, "diccompany", Result.class, "root");
                    if (null != bean) {
                        lisenter.onGetListSuccess(bean);
                    } else {
                        lisenter.onGetListFailure("请求失败");
                        return;
                    }
                } else {
                    lisenter.onGetListFailure("请求失败");
                    return;
                }
            }
        });
    }

    /**
     * The doOnRequest action is empty, so tags have no start callback. The body skips the update
     * check. Its "reslablemodel" elements are parsed into EvaluationTag, and any exception during
     * parsing or delivery is turned into onGetTagsFailure.
     */
    @Override
    public void GetTagsRequest(HashMap<String, String> param, final OnResultListener lisenter) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(param, OkHttpConfiguration.getCacheHeader(param)).subscribeOn(Schedulers.io()) //网络请求，子线程
                .observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
            }
        }).subscribe(new Observer<String>() {    //订阅，主线程
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                lisenter.onGetTagsFailure("请求失败");
            }

            @Override
            public void onNext(String s) {
                try {
                    ArrayList<EvaluationTag> beanList = XmlParserManager.getBeanList(s, "reslablemodel", EvaluationTag.class);
                    lisenter.onGetTagsSuccess(beanList);
                } catch (Exception e) {
                    e.printStackTrace();
                    lisenter.onGetTagsFailure("请求失败");
                }
            }
        });
    }

    /**
     * Sent through PostStringRequest with no start hook. The parsed Result goes to the listener
     * without checking its content, and only exceptions lead to onSubmitEvaluationFailure.
     */
    @Override
    public void SubmitEvaluationRequest(HashMap<String, String> param, final OnResultListener lisenter) {
        RetrofitManager.builder().getApiInterface().PostStringRequest(param, OkHttpConfiguration.getCacheHeader(param)).subscribeOn(Schedulers.io()) //网络请求，子线程
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {    //订阅，主线程
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                lisenter.onSubmitEvaluationFailure("请求失败");
            }

            @Override
            public void onNext(String s) {
                try {
                    Result bean = XmlParserManager.getBean(s, Result.class);
                    lisenter.onSubmitEvaluationSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    lisenter.onSubmitEvaluationFailure("请求失败");
                }
            }
        });
    }


    /**
     * 请求结果接口回调
     */
    public interface OnResultListener {
        /**
         * Called only by GetListRequest, before its response arrives.
         */
        void onGetListStart();

        void onGetListSuccess(Query<EvaluationInfo> query);

        void onGetListFailure(String message);

        void onGetTagsSuccess(List<EvaluationTag> query);

        void onGetTagsFailure(String message);

        void onSubmitEvaluationSuccess(Result result);

        void onSubmitEvaluationFailure(String message);
    }
}
