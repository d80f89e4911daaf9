/*
 * Sends a fitment post request and passes the parsed reply to an IPostAboutFitmentView. The params
 * are first turned into a full URL by HttpCache.handleUrl and fetched with getDataTpyeURL, while
 * the same params still build the cache header. Work runs on the IO scheduler with callbacks on
 * the main thread: onProgress on request, then PostFitmentSucess with a bean parsed as
 * ForumSingleBeanModel, or onFailure on a stream or parse error.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.homepage.community.model.ForumSingleBeanModel;
import com.solvivo.decoration.app.mvp.homepage.community.view.IPostAboutFitmentView;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PostAboutFitmentPresenter implements IPostAboutFitmentPresenter {

    IPostAboutFitmentView mIPostAboutFitmentView;
    public PostAboutFitmentPresenter(IPostAboutFitmentView IPostAboutFitmentView) {
        this.mIPostAboutFitmentView = IPostAboutFitmentView;
    }

    @Override
    public void PostFitment(HashMap<String, String> params) {
        // handleUrl combines params with the fixed key "sf2014" to build the request URL, so
        // changing either changes the URL requested.
        String url= HttpCache.handleUrl(params,"sf2014");
        Observable<String> observable = RetrofitManager.builder().getApiInterface().getDataTpyeURL(url,OkHttpConfiguration.getCacheHeader(params));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                mIPostAboutFitmentView.onProgress();
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mIPostAboutFitmentView.onFailure();
            }

            @Override
            public void onNext(String s) {
                try {
                    // Parsing runs inside onNext, so a malformed reply reaches onFailure through
                    // the catch rather than through onError.
                    Object mForumSingleBeanModel = XmlParserManager.getBean(s, ForumSingleBeanModel.class);
                    mIPostAboutFitmentView.PostFitmentSucess(mForumSingleBeanModel);
                }catch (Exception e){
                    mIPostAboutFitmentView.onFailure();
                }
            }
        });
    }

}
