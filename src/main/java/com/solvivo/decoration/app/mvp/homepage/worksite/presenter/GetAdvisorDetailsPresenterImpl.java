/*
 * Loads an advisor's recent comments and profile details and delivers them to two view callbacks
 * on the Android main thread. getComments sends a fixed first-page comment query and passes the
 * raw response string to the comment callback. getAdvisorDetails encodes its parameter map and
 * passes it through getAdvisorDetailsFromNet into getNewBeanByPullXml. That method first checks
 * the local HttpCache and reports the cached value, which may be null, to the comment callback.
 * Only on a cache miss does it send the network request, whose progress, failure and raw response
 * go to the progress listener.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.presenter;

import com.solvivo.decoration.app.mvp.homepage.learndecorate.view.IProgressListener;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DecorateGuWenDetailsEntity;
import com.solvivo.decoration.app.mvp.homepage.worksite.view.ICommentCallback;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetAdvisorDetailsPresenterImpl implements GetAdvisorDetailsPresenter {

    /**
     * Receives progress, failure and success for the network path of the detail request only; the
     * comment request never calls it.
     */
    private IProgressListener mListener;

    /**
     * Serves both requests: it receives comment responses and also the cached detail object from
     * getNewBeanByPullXml.
     */
    private ICommentCallback mGetCommentDone;

    public GetAdvisorDetailsPresenterImpl(IProgressListener listener, ICommentCallback getCommentListener) {
        mListener = listener;
        mGetCommentDone = getCommentListener;
    }

    @Override
    public void getComments(String solvivoID, String curSolvivoId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "GetCommentList");
        map.put("objid", solvivoID);
        map.put("soufunid", curSolvivoId);
        // Always asks for page 1 with a page size of 3, so only the first three comments are
        // fetched; this query sends commenttype 7, where the supervisor query sends 6.
        map.put("page", "1");
        map.put("pagesize", "3");
        map.put("issign", "1");
        map.put("type", "0");
        map.put("commenttype", "7");
        map.put("replynum", "1");
        // The request body is the map encoded by buildDESMap, while the cache header is built from
        // the unencoded map. Work is subscribed on the IO scheduler and observed on the main
        // thread, so the callback runs on the Android main thread.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {

                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String info) {
                        // The raw response string is passed on unparsed.
                        mGetCommentDone.getCommentDone(info);
                    }
                });
    }

    @Override
    public void getAdvisorDetails(String courid, String curSoufunid) {
        HashMap<String, String> map = new HashMap<>();
        // The detail request uses capitalised keys such as SolvivoID and CurSolvivoID, unlike the
        // lowercase keys of the comment request.
        map.put("messagename", "SfzxInterfaceHandler");
        map.put("SolvivoID", courid);
        map.put("CurSolvivoID", curSoufunid);
        // Unlike the supervisor detail request, this one also sends Apptype 1.
        map.put("version", "v2.1.0");
        map.put("Apptype", "1");
        map.put("Method", "GetUserDetail");
        // Encoding happens before the cache step, so the cache key and the request URL are both
        // derived from the encoded map.
        getAdvisorDetailsFromNet(RetrofitManager.buildDESMap(map));
    }

    /**
     * 获取顾问详情信息
     */
    private void getAdvisorDetailsFromNet(HashMap<String, String> map) {
        // Any exception from the cache lookup or the request setup is printed and not rethrown,
        // and in that case no callback runs.
        try {
            // 获取本地保存的缓存数据
            getNewBeanByPullXml(map, DecorateGuWenDetailsEntity.class, "sf2014", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取顾问详情信息
     * @param paras
     * @param clazz
     * @throws Exception
     */
    private <T> void getNewBeanByPullXml(HashMap<String, String> paras, Class<T> clazz, String type,
                                         boolean isNetUtil) throws Exception {
        // Looks up the cache expiry for this parameter set and type, then reads the object stored
        // under the hashed URL key with that expiry; the result is cast unchecked to T.
        long secFileTime = HttpCache.getCacheFaileTime(paras, type);
        T cacheObj = (T) HttpCache.getCacheObject(HttpCache.getHashcodeUrl(paras, type), secFileTime);
        // Runs on every call, before the hit/miss decision, so the callback receives null on a
        // miss and has to handle it.
        mGetCommentDone.getCacheData(cacheObj);
        // On a cache hit the method ends here: no network request is made and mListener gets no
        // callback, so the cached value reaches the view only through getCacheData.
        if (cacheObj == null) {
            String url = HttpCache.handleUrl(paras, type);
            // handleUrl builds the full request URL from the parameters and type; it goes to the
            // getAdvisorDetails API method together with a cache header built from the same map.
            RetrofitManager.builder().getApiInterface().getAdvisorDetails(url, OkHttpConfiguration.getCacheHeader(paras)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnRequest(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Loading is shown only on the network path, once the subscriber
                            // requests data.
                            mListener.onProgressLoading();
                        }
                    })
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mListener.onLoadFailure();
                        }

                        @Override
                        public void onNext(String info) {
                            // Delivers the raw response string; turning it into an entity is left
                            // to the listener.
                            mListener.onLoadSuccess(info);
                        }
                    });
        }
    }
}
