/*
 * Loads three lists for the question page: followed tags, a question list and the user's tag list.
 * All three share one request builder, which runs on the io scheduler, delivers on the main thread
 * and calls onProgress when subscribed. Each public method subscribes once and reports every
 * outcome through its own success callback. Both a network error and an unparsable reply arrive as
 * null, so the view tells failure apart only by a null argument. The view reference is the only
 * state.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.homepage.community.model.AskbyAnswerCountEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.AskbyAnswerCountRootEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.GetFollowTagEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.TagByUserEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.TagByUserRootEntity;
import com.solvivo.decoration.app.mvp.homepage.community.view.IProblemNewFragmentView;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ProblemNewFragmentPresenter implements IProblemNewFragmentPresenter {

    IProblemNewFragmentView mView;

    public ProblemNewFragmentPresenter(IProblemNewFragmentView view) {
        this.mView = view;
    }

    /**
     * Only builds the chain; the subscribe in each caller starts the request, and doOnRequest then
     * calls onProgress. Every caller therefore triggers its own progress call.
     */
    private Observable<String> request(HashMap<String, String> params) {
        return RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mView.onProgress();
                    }
                });
    }

    @Override
    public void getFollowTagList(HashMap<String, String> params) {
        request(params).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network failure is reported as a null list through the success callback.
                mView.getFollowTagListSuccess(null);
            }

            @Override
            public void onNext(String s) {
                try {
                    // Reads the "Ask" elements straight into a GetFollowTagEntity list, with no
                    // root object.
                    mView.getFollowTagListSuccess(XmlParserManager.getBeanList(s, "Ask", GetFollowTagEntity.class));
                } catch (Exception e) {
                    mView.getFollowTagListSuccess(null);
                }
            }
        });
    }

    @Override
    public void getNewspaper(HashMap<String, String> params) {
        request(params).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.getNewspaperSuccess(null);
            }

            @Override
            public void onNext(String s) {
                try {
                    // Uses the same parse as ProblemHeatPresenter.getAskbyAnswerCount: "Ask" items
                    // under a "root" AskbyAnswerCountRootEntity.
                    mView.getNewspaperSuccess(XmlParserManager.getQuery(s, AskbyAnswerCountEntity.class, "Ask", AskbyAnswerCountRootEntity.class, "root"));
                } catch (Exception e) {
                    mView.getNewspaperSuccess(null);
                }
            }
        });
    }

    @Override
    public void getTagListInfo(HashMap<String, String> params) {
        request(params).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.getTagListInfoSuccess(null);
            }

            @Override
            public void onNext(String s) {
                try {
                    // Reads "Tag" items as TagByUserEntity, wrapped by the "root" element as
                    // TagByUserRootEntity.
                    mView.getTagListInfoSuccess(XmlParserManager.getQuery(s, TagByUserEntity.class, "Tag", TagByUserRootEntity.class, "root"));
                } catch (Exception e) {
                    mView.getTagListInfoSuccess(null);
                }
            }
        });
    }
}
