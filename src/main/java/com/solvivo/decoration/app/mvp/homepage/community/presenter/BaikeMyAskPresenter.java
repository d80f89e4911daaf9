/*
 * Fetches a user's riches and experience in one RxJava pipeline. getRich sends the parameters as a
 * plain string request through the shared Retrofit API, with cache headers built from the same
 * parameters. The call runs on the IO scheduler and results are delivered on the Android main
 * thread. The view hears onProgress when the request begins, getRichSuccess with the parsed Query,
 * or onFailure on a network or parse error.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.homepage.community.model.Common1;
import com.solvivo.decoration.app.mvp.homepage.community.model.UserRichExp;
import com.solvivo.decoration.app.mvp.homepage.community.view.IBaikeMyAskView;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BaikeMyAskPresenter implements IBaikeMyAskPresenter {

    /**
     * Set once in the constructor; every callback below reaches it on the main thread.
     */
    IBaikeMyAskView mIBaikeMyAskView;

    public BaikeMyAskPresenter(IBaikeMyAskView mIBaikeMyAskView) {
        this.mIBaikeMyAskView = mIBaikeMyAskView;
    }

    @Override
    public void getRich(HashMap<String, String> params) {
        // subscribeOn sends the network work to IO threads and observeOn brings callbacks back to
        // the main thread, so the view methods may touch UI directly.
        RetrofitManager.builder()
                .getApiInterface()
                .CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Fires when the subscriber requests items, before any result, so the view
                        // can show progress first.
                        mIBaikeMyAskView.onProgress();
                    }
                })
                .subscribe(new Observer<String>() {

                    // Nothing to do here, because success is reported from onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped; the view only learns that the request failed.
                        mIBaikeMyAskView.onFailure();
                    }

                    @Override
                    public void onNext(String result) {
                        // A parse exception is caught here and reported to the view through
                        // onFailure.
                        try {
                            Query<UserRichExp> infos = null;
                            // Reads UserRich entries as UserRichExp items and the Common part as
                            // Common1, according to the names and classes passed.
                            infos = XmlParserManager.getQuery(result, UserRichExp.class,
                                    "UserRich", Common1.class, "Common");
                            mIBaikeMyAskView.getRichSuccess(infos);
                        } catch (Exception e) {
                            mIBaikeMyAskView.onFailure();
                        }
                    }
                });
    }
}
