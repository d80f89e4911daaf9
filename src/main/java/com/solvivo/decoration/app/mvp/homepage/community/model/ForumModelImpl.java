/*
 * Loads a forum post's detail and submits replies, reporting to a caller-supplied
 * OnResultListener. Every request passes params through RetrofitManager.buildDESMap and
 * OkHttpConfiguration.getCacheHeader, runs on Schedulers.io() and delivers on the Android main
 * thread. The detail load goes through CommonStringRequest and XmlParserManager.getQueryTwo. Both
 * reply variants go through PostStringRequest and XmlParserManager.getBean. A null parse, a parse
 * exception or a transport error is reported through the matching failure callback.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.view.webview.MyContentInfo;
import com.solvivo.decoration.app.view.webview.MyImgBeanInfo;
import com.solvivo.decoration.app.view.webview.MyVideoBeanInfo;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ForumModelImpl implements IForumModel {

    /**
     * Shows progress on subscription, then parses the detail body into a QueryTwo typed on
     * MyImgBeanInfo and MyVideoBeanInfo. MyImgBeanInfo is paired with the img tag, MyVideoBeanInfo
     * with video and MyContentInfo with root.
     */
    @Override
    public void GetBbsDetailRequest(HashMap<String, String> params, final OnResultListener listener) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(
                RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        listener.onShowLoadProgess();
                    }
                })
                .subscribe(new Observer<String>() {
                    // Completion is not reported; callbacks come only from onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    // Throwable.getMessage() may return null, so onGetBbsDetailFailure must handle
                    // a null err.
                    @Override
                    public void onError(Throwable e) {
                        listener.onGetBbsDetailFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // Catching parse exceptions here stops RxJava from rerouting them to
                        // onError, so the listener gets the fixed text instead of the exception
                        // message.
                        try {
                            QueryTwo<MyImgBeanInfo, MyVideoBeanInfo> result = XmlParserManager.getQueryTwo(s, MyImgBeanInfo.class, "img", MyVideoBeanInfo.class, "video", MyContentInfo.class, "root");
                            if (result != null) {
                                listener.onGetBbsDetailSuccess(result);
                            } else {
                                // This request's fixed failure text differs from the one both
                                // reply requests use, so code that matches on the string must tell
                                // them apart.
                                listener.onGetBbsDetailFailure("加载失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onGetBbsDetailFailure("加载失败");
                        }
                    }
                });
    }

    /**
     * Posts a reply without any progress callback and parses the whole body into one
     * ForumReplyResultInfo. Any non-null result goes to onReplySuccess, even when its error or
     * Flag fields describe a server-side problem.
     */
    @Override
    public void ReplyRequest(HashMap<String, String> params, final OnResultListener listener) {
        RetrofitManager.builder().getApiInterface().PostStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params)).subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onReplyFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // Unlike the detail request, no tag names are passed here; only the
                            // target class.
                            ForumReplyResultInfo result = XmlParserManager.getBean(s, ForumReplyResultInfo.class);
                            if (result != null) {
                                listener.onReplySuccess(result);
                            } else {
                                listener.onReplyFailure("请求失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onReplyFailure("请求失败");
                        }
                    }
                });
    }

    /**
     * Sends the same POST and parses the result exactly as the two-argument ReplyRequest,
     * reporting through the same onReplySuccess and onReplyFailure callbacks.
     */
    @Override
    public void ReplyRequest(HashMap<String, String> params, String file1, String file2, final OnResultListener listener) {
        RetrofitManager.builder().getApiInterface().PostStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params)).subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onReplyFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            ForumReplyResultInfo result = XmlParserManager.getBean(s, ForumReplyResultInfo.class);
                            if (result != null) {
                                listener.onReplySuccess(result);
                            } else {
                                listener.onReplyFailure("请求失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onReplyFailure("请求失败");
                        }
                    }
                });
    }

    /**
     * Success and failure callbacks run on the main thread through observeOn; onShowLoadProgess is
     * called only by GetBbsDetailRequest.
     */
    public interface OnResultListener {
        void onGetBbsDetailSuccess(QueryTwo<MyImgBeanInfo, MyVideoBeanInfo> result);

        void onGetBbsDetailFailure(String err);

        void onShowLoadProgess();

        void onReplySuccess(ForumReplyResultInfo result);

        void onReplyFailure(String err);
    }
}
