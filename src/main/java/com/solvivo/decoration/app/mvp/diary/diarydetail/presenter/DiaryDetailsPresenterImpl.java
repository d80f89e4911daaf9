/*
 * Makes the diary-detail calls: like/collect with a string response, the detail entity, and
 * deletion of the diary or of one entry. Each call converts its params with
 * RetrofitManager.buildDESMap. Each is wrapped by on() to run on an IO thread and report on the
 * main thread, and each is subscribed with a Next observer. Next turns any failure into
 * onNext(null), so every listener callback here must accept null as the failed case.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.presenter;

import android.view.View;

import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.DocumentaryDetailsJsonEntity;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.JsomDiaryMessage;
import com.solvivo.decoration.app.mvp.diary.diarydetail.view.DiaryDetailListener;
import com.solvivo.decoration.app.net.ApiInterface;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Diary detail: the detail (JSON), like/collect (XML string), deleting the diary or one of its entries (JSON).
 */
public class DiaryDetailsPresenterImpl implements DiaryDetailsPresenter {
    private DiaryDetailListener mListener;

    public DiaryDetailsPresenterImpl(DiaryDetailListener listener) {
        mListener = listener;
    }

    /**
     * Looks up the API interface again on every call instead of keeping it in a field.
     */
    private static ApiInterface api() {
        return RetrofitManager.builder().getApiInterface();
    }

    /**
     * Subscribes on the IO scheduler and observes on the main thread, so listener callbacks run
     * where they can touch views.
     */
    private static <T> Observable<T> on(Observable<T> o) {
        return o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Observer base for the calls below: subclasses supply only onNext, and completion is ignored.
     */
    private abstract static class Next<T> implements Observer<T> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // Failure goes down the same path as success with a null value, so the listener is
            // called on failure too.
            onNext(null);
        }
    }

    /**
     * The clicked view is passed through untouched so the listener can act on the control that
     * started the request; on failure it gets null info with that same view.
     */
    @Override
    public void praiseAndCollection(HashMap<String, String> params, final View view) {
        on(api().CommonStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params)))
                .subscribe(new Next<String>() {
                    @Override
                    public void onNext(String info) {
                        mListener.callbackPraiseAndCollection(info, view);
                    }
                });
    }

    @Override
    public void getDiaryListDetails(HashMap<String, String> params) {
        // doOnRequest fires when the subscriber requests data at subscription, so
        // preDiaryListDetails runs before the entity, or its null failure, arrives.
        on(api().getDiaryListDetails(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params)))
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mListener.preDiaryListDetails();
                    }
                }).subscribe(new Next<DocumentaryDetailsJsonEntity>() {
            @Override
            public void onNext(DocumentaryDetailsJsonEntity entity) {
                mListener.callbackDiaryListDetails(entity);
            }
        });
    }

    @Override
    public void deleteDiary(HashMap<String, String> params) {
        // Both deletions return JsomDiaryMessage but report to different callbacks: this one to
        // callbackDeleteDiary, deleteDiarynote to callbackDeleteDiaryNode.
        on(api().deleteDiary(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params)))
                .subscribe(new Next<JsomDiaryMessage>() {
                    @Override
                    public void onNext(JsomDiaryMessage entity) {
                        mListener.callbackDeleteDiary(entity);
                    }
                });
    }

    @Override
    public void deleteDiarynote(HashMap<String, String> params) {
        on(api().deleteDiarynote(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params)))
                .subscribe(new Next<JsomDiaryMessage>() {
                    @Override
                    public void onNext(JsomDiaryMessage entity) {
                        mListener.callbackDeleteDiaryNode(entity);
                    }
                });
    }
}
