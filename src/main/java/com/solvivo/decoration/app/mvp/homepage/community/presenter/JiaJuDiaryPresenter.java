/*
 * Loads a page of forum diary posts and reports the result to an IJiaJuDiaryView. The request is
 * subscribed on the IO scheduler and observed on the Android main thread. The view gets onProgress
 * when the subscriber requests data, then either the parsed Query or onFailure. Parsing happens
 * inside onNext, so a malformed response is reported through onFailure rather than breaking the
 * stream.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.homepage.community.model.DiaryListEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.FitmentForumListBeen;
import com.solvivo.decoration.app.mvp.homepage.community.view.IJiaJuDiaryView;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class JiaJuDiaryPresenter implements IJiaJuDiaryPresenter {

    IJiaJuDiaryView mIJiaJuDiaryView;
    public JiaJuDiaryPresenter(IJiaJuDiaryView IJiaJuDiaryView) {
        this.mIJiaJuDiaryView=IJiaJuDiaryView;
    }


    @Override
    public void getFitmentForunListOrderByCreate(HashMap<String, String> params) {
        // The same params map serves as the request body and as the input to the cache header, so
        // changing the map changes both.
        Observable<String> observable = RetrofitManager.builder().getApiInterface().CommonStringRequest(params,OkHttpConfiguration.getCacheHeader(params));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                mIJiaJuDiaryView.onProgress();
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport errors and parse errors (below) both end in the same onFailure call,
                // so the view cannot tell them apart.
                mIJiaJuDiaryView.onFailure();
            }

            @Override
            public void onNext(String s) {
                try {
                    // The PostList and root names and the two classes tell
                    // XmlParserManager.getQuery how to map the XML. Any exception thrown while
                    // parsing goes to the catch instead of onError.
                    Query<DiaryListEntity> query = XmlParserManager.getQuery(s, DiaryListEntity.class, "PostList", FitmentForumListBeen.class, "root");
                    mIJiaJuDiaryView.getFitmentForunListOrderByCreateSucess(query);
                }catch (Exception e){
                    mIJiaJuDiaryView.onFailure();
                }
            }
        });
    }
}
