/*
 * Loads a supervisor's recent comments and profile details. It follows the advisor presenter, but
 * reports detail results through an IGetDetailCallback instead of a progress listener. getComments
 * sends a fixed first-page query with comment type 6 and passes the raw response to the comment
 * callback. getSuperVisorDetails encodes its parameter map and passes it through
 * getSuperVisorDetailsFromNet into getNewBeanByPullXml. That method reports the HttpCache lookup
 * result, null on a miss, to the detail callback, and only on a miss fetches from the network,
 * handing the raw response to the same callback's onLoadSuccess.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.presenter;

import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DecorateGuWenDetailsEntity;
import com.solvivo.decoration.app.mvp.homepage.worksite.view.ICommentCallback;
import com.solvivo.decoration.app.mvp.homepage.worksite.view.IGetDetailCallback;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetSuperVisorPresenterImpl implements GetSuperVisorPresenter {

    /**
     * Receives both the cached detail object and the network detail response.
     */
    private IGetDetailCallback mIGetDetailCallback;

    /**
     * Used only for comment responses.
     */
    private ICommentCallback mICommentCallback;

    public GetSuperVisorPresenterImpl(IGetDetailCallback iGetDetailCallback, ICommentCallback commentCallback) {
        mIGetDetailCallback = iGetDetailCallback;
        mICommentCallback = commentCallback;

    }

    @Override
    public void getComments(String solvivoID, String curSolvivoID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "GetCommentList");
        map.put("objid", solvivoID);
        map.put("soufunid", curSolvivoID);
        map.put("page", "1");
        // Uses the same fixed page 1 and size 3 as the advisor comment query; only commenttype
        // differs, and it is 6 here.
        map.put("pagesize", "3");
        map.put("issign", "1");
        map.put("type", "0");
        map.put("commenttype", "6");
        map.put("replynum", "1");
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
                        mICommentCallback.getCommentDone(info);
                    }
                });
    }

    @Override
    public void getSuperVisorDetails(String courid, String curSoufunid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "SfzxInterfaceHandler");
        map.put("SolvivoID", courid);
        map.put("CurSolvivoID", curSoufunid);
        map.put("version", "v2.1.0");
        // Same parameters as the advisor detail request, except that Apptype is not sent.
        map.put("Method", "GetUserDetail");
        // Encoded before the cache step, so the cache key and the URL are built from the encoded
        // map.
        getSuperVisorDetailsFromNet(RetrofitManager.buildDESMap(map));
    }

    /**
     * 获取监理详情信息
     */
    private void getSuperVisorDetailsFromNet(HashMap<String, String> map) {
        // Exceptions from the cache lookup or the request setup are printed and not rethrown.
        try {
            // 获取本地保存的缓存数据
            getNewBeanByPullXml(map, DecorateGuWenDetailsEntity.class, "sf2014", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取监理详情信息
     *
     * @param paras
     * @param clazz
     * @throws Exception
     */
    private <T> void getNewBeanByPullXml(HashMap<String, String> paras, Class<T> clazz, String type,
                                         boolean isNetUtil) throws Exception {
        long secFileTime = HttpCache.getCacheFaileTime(paras, type);
        T cacheObj = (T) HttpCache.getCacheObject(HttpCache.getHashcodeUrl(paras, type), secFileTime);
        // Called before the hit/miss check, so the callback gets null whenever nothing valid is
        // cached.
        mIGetDetailCallback.getCacheData(cacheObj);
        // On a cache hit no request is made and onLoadSuccess is not called; the cached object
        // reaches the view only through getCacheData.
        if (cacheObj == null) {
            String url = HttpCache.handleUrl(paras, type);
            // Uses the same getAdvisorDetails API method and URL building as the advisor
            // presenter, and this path sends no progress signal.
            RetrofitManager.builder().getApiInterface().getAdvisorDetails(url, OkHttpConfiguration.getCacheHeader(paras)).subscribeOn(Schedulers.io())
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
                            // Delivers the raw response string to the detail callback on the main
                            // thread.
                            mIGetDetailCallback.onLoadSuccess(info);
                        }
                    });
        }
    }
}
