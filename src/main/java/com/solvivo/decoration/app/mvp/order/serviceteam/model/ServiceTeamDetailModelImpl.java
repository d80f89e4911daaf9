/*
 * Loads a service team member's details and that member's evaluations with two independent
 * requests through the shared string request, each subscribed on an io thread and observed on the
 * main thread. Each request first reports progress through its own Progress callback, then calls
 * its Success callback with the parsed result, or with null when the request or the parsing fails.
 * The two methods share no state and may be called in any order; ServiceTeamDetailListener pairs
 * one progress and one success method for each request.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamCommentBean;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamCommentInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamCommentreplyInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamDetailsEntity;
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
 * A service team member's details with evaluation tags, and the evaluations of the member.
 */
public class ServiceTeamDetailModelImpl implements ServiceTeamDetailModel {
    @Override
    public void netGetServicePersonalDetail(HashMap<String, String> params, final ServiceTeamDetailListener listener) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Runs from doOnRequest when the subscriber makes its request during
                        // subscribe, so the view hears of progress before any reply arrives.
                        listener.onGetServicePersonalDetailProgress();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Null tells the listener that the detail request failed.
                listener.onGetServicePersonalDetailSuccess(null);
            }

            @Override
            public void onNext(String s) {
                try {
                    // Reads ServiceTeamEvaluateEntity items under "lable" and a
                    // ServiceTeamDetailsEntity under "root" into one Query. An exception thrown by
                    // the listener here is also caught, which leads to a second call with null.
                    listener.onGetServicePersonalDetailSuccess(XmlParserManager.getQuery(s, ServiceTeamEvaluateEntity.class, "lable", ServiceTeamDetailsEntity.class, "root"));
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onGetServicePersonalDetailSuccess(null);
                }
            }
        });
    }

    @Override
    public void netGetCommentData(HashMap<String, String> params, final ServiceTeamDetailListener listener) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        listener.onGetCommentDataProgress();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network error is reported as a null comment result, the same as a parse
                // failure.
                listener.onGetCommentDataSuccess(null);
            }

            @Override
            public void onNext(String s) {
                try {
                    // Evaluations are read under "evaluate" and their replies under "reply",
                    // giving ServiceTeamCommentInfo and ServiceTeamCommentreplyInfo items
                    // collected with a ServiceTeamCommentBean. The null name and null class fill
                    // the fourth slot, which is typed Object.
                    listener.onGetCommentDataSuccess(XmlParserManager.<ServiceTeamCommentBean, ServiceTeamCommentInfo, ServiceTeamCommentreplyInfo, Object>getQueryBeanTwoList(s, "evaluate", "reply", null, ServiceTeamCommentInfo.class, ServiceTeamCommentreplyInfo.class, ServiceTeamCommentBean.class, null));
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onGetCommentDataSuccess(null);
                }
            }
        });
    }

    /**
     * Callbacks arrive on the main thread. Each Success method receives null on failure, so
     * implementations must check for null before use.
     */
    public interface ServiceTeamDetailListener {
        void onGetServicePersonalDetailProgress();

        void onGetServicePersonalDetailSuccess(Query<ServiceTeamEvaluateEntity> result);

        void onGetCommentDataProgress();

        void onGetCommentDataSuccess(QueryBeanTwoList<ServiceTeamCommentBean, ServiceTeamCommentInfo, ServiceTeamCommentreplyInfo, Object> result);
    }
}
