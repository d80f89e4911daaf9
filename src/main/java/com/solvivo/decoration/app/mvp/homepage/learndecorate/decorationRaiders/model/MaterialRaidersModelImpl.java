/*
 * Sends one string request built from the caller's map and parses the reply into a Query of
 * MaterialBean items with a MaterialRoot header. Network work runs on the RxJava io scheduler, and
 * onNext and onError are observed on the Android main thread. The listener hears loadStart first,
 * then loadSuccess or loadFailure.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.model.bean.MaterialBean;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.model.bean.MaterialRoot;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 装修攻略
 */

public class MaterialRaidersModelImpl implements MaterialRaidersModel {

    @Override
    public void NetDataRequest(HashMap<String,String> map, final MaterialRaidersModelImpl.OnResultListener lisenter) {
        // The same map supplies both the request parameters and, through
        // OkHttpConfiguration.getCacheHeader, the header argument.
        RetrofitManager.builder()
                .getApiInterface()
                .CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Runs when the subscriber requests items, which happens at subscribe
                        // time, so the listener hears this before any reply is parsed.
                        lisenter.loadStart();
                    }
                })
                .subscribe(new Observer<String>() {
                    // Completion carries no work: success is reported from onNext and failure from
                    // onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors arrive here, and the throwable's message is passed on
                        // unchanged even when it is null.
                        lisenter.loadFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(String info) {
                        UtilsLog.d("数据",info);
                        // A parse exception is printed and reported through loadFailure.
                        Query<MaterialBean> result;
                        try {
                            // MaterialBean is paired with the tag "news" and MaterialRoot with
                            // "root"; the activities read these back through getList and getBean.
                            result = XmlParserManager.getQueryIgnorCase(info, MaterialBean.class, "news", MaterialRoot.class, "root");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            lisenter.loadFailure(e1.getMessage());
                            return;
                        }
                        lisenter.loadSuccess(result);
                    }
                });
    }

    /**
     * Implemented by the presenter, which relays each call to its view.
     */
    public interface OnResultListener {
        void loadStart();
        void loadSuccess(Query<MaterialBean> result);
        void loadFailure(String faillureMsg);
    }

}
