/*
 * Loads the header and tag list of a company or service member, and the evaluations with their
 * replies, reporting to one DecorateCompanyListener. Each request calls its own progress callback
 * during subscribe. It runs on the io scheduler and delivers its result on the main thread. Every
 * failure, whether transport or parse, arrives as null in the matching success callback, so the
 * listener must null-check both results.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.DecorateCommpanyDetailsCommentInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.DecorateCommpanyDetailsCommentReplyInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.DecorateCompanyHeaderEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.JiaJuDecrateCommpanyDetailsIsLike;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamEvaluateEntity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A decoration company's (or service member's) header with its evaluation tags, and the evaluations page by page.
 */
public class DecorateCompanyModelImpl implements DecorateCompanyModel {
    @Override
    public void netCompnanyPerson(HashMap<String, String> params, final DecorateCompanyListener listener) {
        // The map is both the request parameters and the input to getCacheHeader.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Called once per request before any reply, so the view can show loading
                        // for the header separately from the evaluations.
                        listener.onGetCompanyPersonProgress();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failure is signalled by null, not by a separate failure callback.
                listener.onGetCompanyPersonSuccess(null);
            }

            @Override
            public void onNext(String s) {
                try {
                    // Passes "lable" with ServiceTeamEvaluateEntity and "root" with
                    // DecorateCompanyHeaderEntity, and returns them as one Query.
                    listener.onGetCompanyPersonSuccess(XmlParserManager.getQuery(s, ServiceTeamEvaluateEntity.class, "lable", DecorateCompanyHeaderEntity.class, "root"));
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onGetCompanyPersonSuccess(null);
                }
            }
        });
    }

    @Override
    public void netCompanyComment(HashMap<String, String> params, final DecorateCompanyListener listener) {
        // The same request pattern as the header load; paging lives only in the params the caller
        // builds.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // This progress callback is separate from the header's, so both loads can
                        // run and show progress independently.
                        listener.onGetCompanyCommentProgress();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A null result here means the evaluation page failed, whether from the network or
                // from parsing.
                listener.onGetCompanyCommentSuccess(null);
            }

            @Override
            public void onNext(String s) {
                try {
                    // Passes "evaluate" and "reply" with DecorateCommpanyDetailsCommentInfo and
                    // DecorateCommpanyDetailsCommentReplyInfo, the types
                    // JiaJuDecrateCommpanyDetailsAdapter shows per row.
                    // JiaJuDecrateCommpanyDetailsIsLike is the outer bean, and the unused third
                    // name and class are null.
                    listener.onGetCompanyCommentSuccess(XmlParserManager.<JiaJuDecrateCommpanyDetailsIsLike, DecorateCommpanyDetailsCommentInfo, DecorateCommpanyDetailsCommentReplyInfo, Object>getQueryBeanTwoList(s, "evaluate", "reply", null, DecorateCommpanyDetailsCommentInfo.class, DecorateCommpanyDetailsCommentReplyInfo.class, JiaJuDecrateCommpanyDetailsIsLike.class, null));
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onGetCompanyCommentSuccess(null);
                }
            }
        });
    }

    /**
     * Both success callbacks may receive null and are always called on the main thread.
     */
    public interface DecorateCompanyListener {
        void onGetCompanyPersonProgress();

        void onGetCompanyPersonSuccess(Query<ServiceTeamEvaluateEntity> result);

        void onGetCompanyCommentProgress();

        void onGetCompanyCommentSuccess(QueryBeanTwoList<JiaJuDecrateCommpanyDetailsIsLike, DecorateCommpanyDetailsCommentInfo, DecorateCommpanyDetailsCommentReplyInfo, Object> result);
    }
}
