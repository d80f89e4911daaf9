/*
 * Builds the query parameters for one page of a knowledge listing and sends them through the
 * shared Retrofit client, reporting progress, success and failure to the IProgressListener given
 * at construction. getzhishinew_baikeintype sets fixed values for message name, quality and the
 * tag flag, a page size of 20, the requested page and a category id chosen by tab position. It
 * then hands the map to getzhishinew_baikeintypeFromNet. The raw response string reaches the
 * listener on the Android main thread.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.presenter;

import com.solvivo.decoration.app.mvp.homepage.learndecorate.view.IProgressListener;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.net.URLEncoder;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetZhishiNewBaikeintypePresenterImpl implements GetZhishiNewBaikeintypePresenter{

    private IProgressListener mIGetZhishiNewBaikeintypeListener;
    private static String ENCODE = "gbk";
    public GetZhishiNewBaikeintypePresenterImpl(IProgressListener iGetZhishiNewBaikeintypeListener){
        mIGetZhishiNewBaikeintypeListener = iGetZhishiNewBaikeintypeListener;
    }
    @Override
    public void getzhishinew_baikeintype(int position,int pageNo) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("messagename", "knowledges");
        map.put("quality", "high");
        map.put("isNeedTagIds", "yes");
        map.put("pageSize", "20");

        map.put("currentPage",pageNo+"");
        // Tab positions 0 to 8 each map to one classIds value. Any other position adds no classIds
        // entry, and the request is still sent.
        switch (position) {
            case 0:
                map.put("classIds","21");
                break;
            case 1:
                map.put("classIds","22");
                break;
            case 2:
                map.put("classIds","23");
                break;
            case 3:
                map.put("classIds","24");
                break;
            case 4:
                map.put("classIds","25");
                break;
            case 5:
                map.put("classIds","113");
                break;
            case 6:
                map.put("classIds","112");
                break;
            case 7:
                map.put("classIds","27");
                break;
            case 8:
                map.put("classIds","28");
                break;
        }
        getzhishinew_baikeintypeFromNet(map);
    }
    private String getDefaultEncodeString(String cond) {
        try {
            cond = URLEncoder.encode(cond, ENCODE);
        } catch (Exception e) {
        }
        return cond;
    }
    private void getzhishinew_baikeintypeFromNet(HashMap<String, String> map) {
        // The request runs on the IO scheduler and its results are observed on the main thread, so
        // the listener callbacks may touch views. The same map feeds both the parameter map and
        // the cache header.
        RetrofitManager.builder()
                .getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Runs when the subscriber requests data, so the view can show its loading
                        // state before any response arrives.
                        mIGetZhishiNewBaikeintypeListener.onProgressLoading();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Every failure ends here. onCompleted does nothing, so the listener only learns
                // of an error through this call.
                mIGetZhishiNewBaikeintypeListener.onLoadFailure();
            }

            @Override
            public void onNext(String info) {
                // The body is passed on unparsed, and the listener decides how to read it.
                mIGetZhishiNewBaikeintypeListener.onLoadSuccess(info);
            }
        });
    }
}
