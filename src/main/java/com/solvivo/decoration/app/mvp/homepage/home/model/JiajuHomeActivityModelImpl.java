/*
 * Runs the home screen's requests through RetrofitManager's API interface, each subscribed on the
 * IO scheduler and observed on the Android main thread, and reports results through
 * OnResultListener. The feed, city self-run, extension, self-run ad and Tongjitask calls each send
 * one request and call a success method only when the result passes a check; among them only the
 * feed call reports errors. The ad list takes its own path: HomeAdList calls getStringCache, which
 * either hands a cached string straight to deliverAdList or calls HomeNetAdList. HomeNetAdList
 * fetches the list, may store the reply under hashcodeUrl, then calls deliverAdList. Calls share
 * no fields; the cache keyed by hashcodeUrl is the only thing they share.
 */
package com.solvivo.decoration.app.mvp.homepage.home.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.db.Tongji;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JiajuHomeActivityModelImpl implements IJiajuHomeActivityModel {


    @Override
    public void InspirationListInfo(HashMap<String, String> params, final OnResultListener lisenter) {
        // The same params are sent as the request and passed to getCacheHeader, so the header
        // follows the query.
        RetrofitManager.builder().getApiInterface().InspirationListInfo(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<JiajuHomeFeedFlowEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Of the network tasks, only this one tells the listener about a failed request,
                // and always with this fixed text.
                lisenter.FeedFlowFailure("加载数据失败,请重新尝试");
            }

            @Override
            public void onNext(List<JiajuHomeFeedFlowEntity> list) {
                UtilsLog.d("zm","feed");
                // The try also catches exceptions thrown by the listener's own FeedFlowSuccess;
                // they are printed and not rethrown.
                try {
                        // A null or empty list ends with no callback, so the listener hears
                        // neither success nor failure.
                        if (list!=null&&list.size()>0){
                            lisenter.FeedFlowSuccess(list);
                            UtilsLog.d("zm","feed解析");
                        }
                } catch (Exception e) {
                    e.printStackTrace();}
            }

        });
    }

    @Override
    public void CitySelfRunTask(HashMap<String, String> params, final OnResultListener lisenter) {
        RetrofitManager.builder().getApiInterface().CitySelfRunTask(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SelfRunInfoEntity>() {
            @Override
            public void onCompleted() {
            }

            // Errors are dropped here: the listener gets no callback for a failed request.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SelfRunInfoEntity os) {
                try {
                         // Putting the literal first keeps a null IsSuccess from throwing; any
                         // value other than "1", such as "0", fires no callback.
                         if (os!=null&&"1".equals(os.IsSuccess)){
                             lisenter.CitySelfRunTaskSuccess(os);
                            }
                } catch (Exception e) {
                    e.printStackTrace();}
            }

        });
    }

    @Override
    public void ExtensionTask(HashMap<String, String> params, final OnResultListener lisenter) {
        // ExtensionTask and SelfRunAdTask send the same generic string request and build the same
        // entity type; they differ only in which success method they call.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String os) {
                if (os!=null){
                    try {
                        // The list is built from elements named "item"; a null or empty list fires
                        // no callback, and a parse exception is only printed.
                        ArrayList<JiajuHomeExtensionEntity> list = XmlParserManager.getBeanList(os, "item", JiajuHomeExtensionEntity.class);
                        if (list!=null&&list.size()>0){
                            lisenter.ExtensionTaskSuccess(list);
                    }} catch (Exception e) {
                          e.printStackTrace();}
                }
            }
        });
    }

    @Override
    public void SelfRunAdTask(HashMap<String, String> params, final OnResultListener lisenter) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String os) {
                if (os!=null){
                    try {
                        ArrayList<JiajuHomeExtensionEntity> list = XmlParserManager.getBeanList(os, "item", JiajuHomeExtensionEntity.class);
                        if (list!=null&&list.size()>0){
                        lisenter.SelfRunAdInfoSuccess(list);
                    }} catch (Exception e) {
                         e.printStackTrace();}
                }
            }

        });
    }

    /**
     * A cached answer is delivered at once on the caller's thread; otherwise the answer comes
     * from the network on the main thread. Any exception is only printed, and then no callback
     * fires at all.
     */
    @Override
    public void HomeAdList(HashMap<String, String> params, OnResultListener lisenter) {
        try {
            getStringCache(params, lisenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any non-null string counts as success, even an empty one; only null is a failure. Example:
     * an empty network reply "" reaches HomeAdListSuccess(""), while a failed request reaches
     * HomeAdListFailure.
     */
    private void deliverAdList(String js, OnResultListener lisenter) {
        if (js!=null){
            lisenter.HomeAdListSuccess(js);
        }else {
            lisenter.HomeAdListFailure("广告无数据");
        }
    }

    @Override
    public void Tongjitask(HashMap<String, String> params, final OnResultListener lisenter) {
        // Uses PostStringRequest, unlike the other tasks here, which use CommonStringRequest or
        // their own endpoint.
        RetrofitManager.builder().getApiInterface().PostStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
                UtilsLog.i("打印","post失败");
            }

            @Override
            public void onError(Throwable e) {
                UtilsLog.i("打印","post失败");
            }

            @Override
            public void onNext(String os) {
                UtilsLog.i("打印",os);
                    if (os!=null){
                        try {
                            Tongji result = XmlParserManager.getBean(os, Tongji.class);
                            // A null result or a null issuccess throws inside the try and is only
                            // printed; only "1" fires TongjiSuccess.
                            if (result.issuccess.equals("1")){
                                UtilsLog.i("打印","tongji");
                                lisenter.TongjiSuccess();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                    }}
            }

        });
    }

    /**
     * The cache key and the cacheTime passed to the lookup are both derived from params, so equal
     * params hit the same entry. Example: a stored "abc" is delivered at once with no request,
     * while a null or "" entry goes to the network. A cached object that is not a String throws
     * ClassCastException, which HomeAdList catches, and then no callback fires.
     */
    public void getStringCache(Map<String, String> params, OnResultListener lisenter) throws Exception {
        long cacheTime = StringUtils.getCacheFileTime(params);
        String hashcodeUrl = StringUtils.getHashcodeUrl(params);
        String qr = (String) Utils.getCacheObject(hashcodeUrl, cacheTime);
        if (StringUtils.isNullOrEmpty(qr)) {
            HomeNetAdList(params, cacheTime, hashcodeUrl, lisenter);
        } else {
            UtilsLog.log("缓存",qr);
            deliverAdList(qr, lisenter);
        }
    }

    /**
     * Delivers the response once it has arrived; a failed request is delivered as null.
     */
    private void HomeNetAdList(Map<String, String> params, final long cacheTime, final String hashcodeUrl, final OnResultListener lisenter) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                deliverAdList(null, lisenter);
            }

            @Override
            public void onNext(String os) {
                // Saving needs all three conditions: cacheTime is not -1, the body is non-empty,
                // and it lacks the TrainsErrMsgAndroidIOS marker. Example: a body containing that
                // marker is still delivered as a success but never stored, so the next HomeAdList
                // call requests it again.
                if (cacheTime != -1 && !StringUtils.isNullOrEmpty(os) && !os.contains("TrainsErrMsgAndroidIOS")) {
                    SolvivoApp.getSelf().saveObject(os, hashcodeUrl);
                }
                // The reply is delivered whether or not it was stored; an empty body comes out as
                // a success with "".
                deliverAdList(os, lisenter);
            }

        });
    }

    /**
     * Callbacks for IJiajuHomeActivityModel. Every method is invoked on the main thread, apart
     * from a cached HomeAdList answer, which comes on the caller's thread.
     */
    public interface OnResultListener {
        void FeedFlowSuccess(List<JiajuHomeFeedFlowEntity> list);
        void FeedFlowFailure(String msg);
        void ExtensionTaskSuccess(ArrayList<JiajuHomeExtensionEntity> list);
        void ExtensionTaskFailure(String msg);
        void CitySelfRunTaskSuccess(SelfRunInfoEntity os);
        void SelfRunAdInfoSuccess(ArrayList<JiajuHomeExtensionEntity> list);
        void SelfRunAdInfoFailure(String msg);
        void HomeAdListSuccess(String list);
        void HomeAdListFailure(String msg);
        void TongjiSuccess();
    }
}
