/*
 * Runs three network requests through RetrofitManager and reports their results to the one
 * IJiaJuSecKillListener given at construction. Each request is subscribed on the IO scheduler and
 * observed on the Android main thread, so the listener hears about results and errors on the main
 * thread. Category and product replies arrive as strings and are handed to XmlParserManager for
 * typed results, while ad data arrives already typed as a list of AdPicEntity. Error handling
 * differs per request, as noted at each handler.
 */
package com.solvivo.decoration.app.mvp.homepage.seckill.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.AdPicEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.ProductListEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.ProductListRootEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.SuperMenuEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.SuperMenuRootEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.SuperMenuSubEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.view.IJiaJuSecKillListener;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryThree;

import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class JiaJuSecKillPresenter implements IJiaJuSecKillPresenter {

    /**
     * Receives every success, progress and failure callback; set once in the constructor.
     */
    IJiaJuSecKillListener mIJiaJuSecKillListener;

    public JiaJuSecKillPresenter(IJiaJuSecKillListener iJiaJuSecKillListener) {
        mIJiaJuSecKillListener = iJiaJuSecKillListener;
    }

    @Override
    public void getComplaintProgressData(HashMap<String, String> hashMap) {
        // Network work runs on Schedulers.io(), and observeOn moves onNext and onError to the main
        // thread, where the listener may touch views.
        RetrofitManager.builder()
                .getApiInterface()
                .CommonStringRequest(hashMap, OkHttpConfiguration.getCacheHeader(hashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    // Unlike getProductListData, this request reports no progress to the listener.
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
                        // Request errors end here with onFailure; onCompleted does nothing.
                        mIJiaJuSecKillListener.onFailure();
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // Asks for three nested levels: the "common" root as
                            // SuperMenuRootEntity, "CategoryList" entries as SuperMenuEntity and
                            // "BrandList" entries as SuperMenuSubEntity.
                            QueryThree<SuperMenuRootEntity, SuperMenuEntity, SuperMenuSubEntity>
                                    mQueryThree = XmlParserManager.getQueryThree(s, SuperMenuRootEntity.class, "common",
                                    SuperMenuEntity.class, "CategoryList", SuperMenuSubEntity.class, "BrandList"
                                    , null, "");
                            mIJiaJuSecKillListener.getComplaintSuccess(mQueryThree);
                        } catch (Exception e) {
                            // A parse failure is only printed, so the listener gets neither a
                            // success nor onFailure.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getProductListData(HashMap<String, String> hashMap) {
        RetrofitManager.builder()
                .getApiInterface()
                .CommonStringRequest(hashMap, OkHttpConfiguration.getCacheHeader(hashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Fires when the subscriber asks for items, so onProgress comes before the
                        // response arrives.
                        mIJiaJuSecKillListener.onProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors end here with onFailure; onCompleted does nothing.
                        mIJiaJuSecKillListener.onFailure();
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // Asks for "Info" entries as ProductListEntity and the "common" root
                            // as ProductListRootEntity, wrapped in one Query.
                            Query<ProductListEntity> mQuery = XmlParserManager.getQuery(s,
                                    ProductListEntity.class, "Info", ProductListRootEntity.class, "common");
                            mIJiaJuSecKillListener.getProductListSuccess(mQuery);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unlike the category request, a parse failure here also reports
                            // onFailure, the same callback a network error gives.
                            mIJiaJuSecKillListener.onFailure();
                        }
                    }
                });
    }

    @Override
    public void getAdData(HashMap<String, String> hashMap) {
        // AdDataListInfo already yields a List<AdPicEntity>, so this request needs no XML parsing
        // step, and it has no progress hook.
        RetrofitManager.builder()
                .getApiInterface()
                .AdDataListInfo(hashMap, OkHttpConfiguration.getCacheHeader(hashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AdPicEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors in the ad request are dropped: the listener gets no failure callback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<AdPicEntity> info) {
                        // A null list produces no callback; an exception thrown inside the
                        // listener's getAdDataSuccess is caught and printed.
                        if (info != null) {
                            try {
                                mIJiaJuSecKillListener.getAdDataSuccess(info);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
