/*
 * Fetches worksite map data for a view and parses the XML response into a list of
 * WorksiteListInfo. The caller's parameter map is sent as given through CommonStringRequest on the
 * IO scheduler. Progress, failure and the parsed list are reported on the main thread to the
 * single OnWorkSiteMapListener.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.WorksiteListInfo;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WorkSiteMapPresenter implements IWorkSiteMapPresenter {

    private OnWorkSiteMapListener mOnWorkSiteMapListener;

    public WorkSiteMapPresenter(OnWorkSiteMapListener onWorkSiteMapListener) {
        mOnWorkSiteMapListener = onWorkSiteMapListener;
    }

    @Override
    public void getWorksiteListData(HashMap<String, String> parmars, int Levl) {
        // Unlike the other presenters, this one does not pass the map through buildDESMap; it
        // sends the caller's map as given, and it is also the map used for the cache header.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(parmars, OkHttpConfiguration.getCacheHeader(parmars)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mOnWorkSiteMapListener.onProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mOnWorkSiteMapListener.onFailure();
                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            // Level 16 parses the response's hit elements, and any other level
                            // parses stat elements; both map into WorksiteListInfo, so, for
                            // example, Levl 12 parses stat.
                            if (Levl == 16) {
                                ArrayList<WorksiteListInfo> query = XmlParserManager.getBeanList(info, "hit", WorksiteListInfo.class);
                                mOnWorkSiteMapListener.onSuccess(query);
                            } else {
                                ArrayList<WorksiteListInfo> query = XmlParserManager.getBeanList(info, "stat", WorksiteListInfo.class);
                                mOnWorkSiteMapListener.onSuccess(query);
                            }
                        } catch (Exception e) {
                            // A parse exception is printed, and no listener method runs for this
                            // response.
                            e.printStackTrace();
                        }
                    }
                });
    }


}
