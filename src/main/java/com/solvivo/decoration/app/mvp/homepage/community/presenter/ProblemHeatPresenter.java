/*
 * Loads two question lists for the question hot-spot screen and hands both to the view, parsed
 * into AskbyAnswerCountEntity items. Both requests run on the io scheduler and deliver on the main
 * thread. getAskbyAnswerCount reads "Ask" items under a "root" AskbyAnswerCountRootEntity, shows
 * progress, sends network errors to onFailure and sends parse failures as null. getNewspaperInfo
 * reads "Daily" items as a plain list and makes no view call on any error. The only shared state
 * is the view.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.homepage.community.model.AskbyAnswerCountEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.AskbyAnswerCountRootEntity;
import com.solvivo.decoration.app.mvp.homepage.community.view.IProblemHeatView;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 问题热点界面
 * 业务逻辑层实现类
 */
public class ProblemHeatPresenter implements IProblemHeatPresenter {

    IProblemHeatView mView;

    public ProblemHeatPresenter(IProblemHeatView view) {
        this.mView = view;
    }

    @Override
    public void getAskbyAnswerCount(HashMap<String, String> params) {
        // The cache header is built from the same params map that is sent.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Runs when the subscriber requests items at subscribe time, before the
                        // reply arrives.
                        mView.onProgress();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Transport failure goes to onFailure, while a bad reply arrives as
                // getAskbyAnswerCountSuccess(null), so the view sees two kinds of failure.
                mView.onFailure();
            }

            @Override
            public void onNext(String s) {
                try {
                    // The result holds the "Ask" items and their "root" wrapper together.
                    mView.getAskbyAnswerCountSuccess(XmlParserManager.getQuery(s, AskbyAnswerCountEntity.class, "Ask", AskbyAnswerCountRootEntity.class, "root"));
                } catch (Exception e) {
                    // A parse failure is delivered as a null result, not as onFailure.
                    mView.getAskbyAnswerCountSuccess(null);
                }
            }
        });
    }

    /** The daily selection (GetDailyStatementInfo), its "Daily" items read as questions. */
    @Override
    public void getNewspaperInfo(HashMap<String, String> params) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are dropped silently; the view is not told and keeps its previous
                    // daily content.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // getBeanList yields the "Daily" items without a root object; a parse
                            // exception is swallowed and the view is not called.
                            mView.getNewspaperInfoSuccess(XmlParserManager.getBeanList(s, "Daily", AskbyAnswerCountEntity.class));
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
