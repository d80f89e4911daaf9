/*
 * Fetches three community feeds (a topic post list, a daily item and news) from one shared string
 * endpoint and hands the parsed XML results to a caller-supplied OnResultListener. Each method
 * passes the same params map both through RetrofitManager.buildDESMap for the request and through
 * OkHttpConfiguration.getCacheHeader for its headers. The request runs on Schedulers.io() and
 * results are delivered on the Android main thread. Each feed parses its body with
 * XmlParserManager.getQuery using its own pair of classes and tags. A null parse, a parse
 * exception or a transport error all end in that feed's failure callback.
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

public class CommunityModelImpl implements ICommunityModel {

    /**
     * Requests the topic post list and is the only method here that calls onShowLoadProgerss. The
     * parse pairs DecorationCommunityList with the data tag and DecorationCommunityBean with the
     * root tag, and yields a Query<DecorationCommunityList>.
     */
    @Override
    public void GetTopicPostListRequest(HashMap<String, String> params, final OnResultListener listener) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .doOnRequest(new Action1<Long>() {
                    // Fires when the final subscriber requests items, which it does as subscribe()
                    // runs, so loading is signalled before any response is handled.
                    @Override
                    public void call(Long aLong) {
                        listener.onShowLoadProgerss();
                    }
                })
                .subscribe(new Observer<String>() {
                    // Completion is not reported to the listener; only onNext and onError produce
                    // callbacks.
                    @Override
                    public void onCompleted() {

                    }

                    // Transport and HTTP errors land here on the main thread;
                    // Throwable.getMessage() may return null, so the failure callback must accept
                    // a null err.
                    @Override
                    public void onError(Throwable e) {
                        listener.onGetTopicPostListFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            Query<DecorationCommunityList> result = XmlParserManager.getQuery(s, DecorationCommunityList.class, "data", DecorationCommunityBean.class, "root");
                            // A null parse counts as a failure and is reported with the fixed
                            // message rather than any exception text.
                            if (result != null) {
                                listener.onGetTopicPostListSuccess(result);
                            } else {
                                listener.onGetTopicPostListFailure("请求失败");
                            }
                        } catch (Exception e) {
                            // Without this catch, RxJava would reroute an exception thrown inside
                            // onNext to onError, and the listener would get the exception message
                            // instead of the fixed text.
                            e.printStackTrace();
                            listener.onGetTopicPostListFailure("请求失败");
                        }
                    }
                });
    }

    /**
     * Uses the same pipeline without a progress callback, pairing BaikeDailyInfo with the Daily
     * tag and BaikeDailyInfoEntity with the root tag.
     */
    @Override
    public void GetDailyStatementInfoRequest(HashMap<String, String> params, final OnResultListener listener) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onGetDailyStatementInfoFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            Query<BaikeDailyInfo> result = XmlParserManager.getQuery(s, BaikeDailyInfo.class, "Daily", BaikeDailyInfoEntity.class, "root");
                            if (result != null) {
                                listener.onGetDailyStatementInfoSuccess(result);
                            } else {
                                listener.onGetDailyStatementInfoFailure("请求失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onGetDailyStatementInfoFailure("请求失败");
                        }
                    }
                });
    }

    /**
     * Uses the same pipeline again, pairing the item class NewsEntity with the item tag and the
     * empty News class with the newsTotal tag. Only NewsEntity carries fields for the parse to
     * fill.
     */
    @Override
    public void GetNewsRequest(HashMap<String, String> params, final OnResultListener listener) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onGetNewsFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            Query<NewsEntity> result = XmlParserManager.getQuery(s, NewsEntity.class, "item", News.class, "newsTotal");
                            if (result != null) {
                                listener.onGetNewsSuccess(result);
                            } else {
                                listener.onGetNewsFailure("请求失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onGetNewsFailure("请求失败");
                        }
                    }
                });
    }

    /**
     * Has one success and failure pair per request, and these arrive on the main thread through
     * observeOn; onShowLoadProgerss is called only by GetTopicPostListRequest.
     */
    public interface OnResultListener {
        void onGetTopicPostListSuccess(Query<DecorationCommunityList> result);

        void onGetTopicPostListFailure(String err);

        void onGetDailyStatementInfoSuccess(Query<BaikeDailyInfo> result);

        void onGetDailyStatementInfoFailure(String err);

        void onGetNewsSuccess(Query<NewsEntity> result);

        void onGetNewsFailure(String err);

        void onShowLoadProgerss();
    }
}
