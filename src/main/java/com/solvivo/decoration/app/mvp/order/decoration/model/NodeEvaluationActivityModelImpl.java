/*
 * Sends the node evaluation requests and hands their parsed results to an OnResultListener. Both
 * methods post the param map through the same string endpoint, with a cache header built from that
 * map. The work runs on the io scheduler and the callbacks on the Android main thread. Each call
 * first reports its start, then either a parsed result or the fixed failure text "请求失败";
 * onCompleted does nothing.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.order.decoration.entity.NodeEvaluationBeen;
import com.solvivo.decoration.app.mvp.order.decoration.entity.NodeEvaluationInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.SubmitNodeCommentInfo;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Node evaluation requests: the node's tags and dates, and sending the node's evaluation.
 */
public class NodeEvaluationActivityModelImpl implements NodeEvaluationActivityModel {
    @Override
    public void GetNodesRequest(HashMap<String, String> param, final OnResultListener lisenter) {
        // doOnRequest fires when the subscriber asks for data, so onGetNodesStart runs before any
        // response arrives.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(param, OkHttpConfiguration.getCacheHeader(param)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                lisenter.onGetNodesStart();
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Every network or transport error is turned into the same text, and the cause is
                // dropped.
                lisenter.onGetNodesFailure("请求失败");
            }

            @Override
            public void onNext(String s) {
                // A null body or a null result from XmlParserManager.getQuery both end on the
                // failure callback, so the listener never gets a null Query.
                Query<NodeEvaluationInfo> bean = s == null ? null : XmlParserManager.getQuery(s, NodeEvaluationInfo.class, "tag", NodeEvaluationBeen.class, "root");
                if (bean != null) {
                    lisenter.onGetNodesSuccess(bean);
                } else {
                    lisenter.onGetNodesFailure("请求失败");
                }
            }
        });
    }

    @Override
    public void SubmitNodeCommentRequest(HashMap<String, String> param, final OnResultListener lisenter) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(param, OkHttpConfiguration.getCacheHeader(param)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                lisenter.onSubmitNodeCommentStart();
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                lisenter.onSubmitNodeCommentFailure("请求失败");
            }

            @Override
            public void onNext(String s) {
                // Any exception from getBean goes to the failure callback. The same holds for one
                // thrown inside onSubmitNodeCommentSuccess, so the listener can then get the
                // success and the failure callback for one response.
                try {
                    lisenter.onSubmitNodeCommentSuccess(XmlParserManager.getBean(s, SubmitNodeCommentInfo.class));
                } catch (Exception e) {
                    lisenter.onSubmitNodeCommentFailure("请求失败");
                }
            }
        });
    }

    /**
     * The callbacks arrive on the main thread, as observeOn sets above.
     */
    public interface OnResultListener {
        void onGetNodesStart();

        void onGetNodesSuccess(Query<NodeEvaluationInfo> result);

        void onGetNodesFailure(String errorStr);

        void onSubmitNodeCommentStart();

        void onSubmitNodeCommentSuccess(SubmitNodeCommentInfo result);

        void onSubmitNodeCommentFailure(String errorStr);
    }
}
