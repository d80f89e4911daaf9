/*
 * Sends diary comment requests and routes each reply string to the listener callback that matches
 * the request kind. The four public methods only pick a kind constant for request. request fires
 * the progress or pre-delete hook, sends the map through RetrofitManager on the io scheduler and
 * delivers the reply on the Android main thread. A failed request reaches the same callback with
 * null, because onError reuses onNext, so every callback must accept null.
 */
package com.solvivo.decoration.app.mvp.diary.comment.presenter;

import com.solvivo.decoration.app.mvp.diary.comment.DiaryCommentListener;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Diary comment requests; each answer goes to the screen as the raw XML it parses, a failed request as null.
 */
public class DiaryCommentPresenterImpl implements DiaryCommentPresenter {
    /**
     * Kinds passed to request; each one decides the callback in onNext and which pre-request hook
     * fires.
     */
    private static final int HEADER = 0, LIST = 1, COMMIT = 2, DELETE = 3;
    private DiaryCommentListener mListener;

    public DiaryCommentPresenterImpl(DiaryCommentListener listener) {
        mListener = listener;
    }

    /**
     * Only HEADER shows progress and only DELETE calls preCommentDelete, both before the request
     * is built; LIST and COMMIT fire no hook.
     */
    private void request(HashMap<String, String> map, final int type) {
        if (type == HEADER) mListener.onProgress();
        if (type == DELETE) mListener.preCommentDelete();
        // The same map is encoded by buildDESMap for the request and also read by getCacheHeader
        // for the cache header.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Routing the failure through onNext hands the callback for this kind null
                        // instead of using a separate error path.
                        onNext(null);
                    }

                    @Override
                    public void onNext(String info) {
                        switch (type) {
                            case HEADER:
                                mListener.callbackCommentHeaderData(info);
                                break;
                            case LIST:
                                mListener.callbackCommentListData(info);
                                break;
                            case COMMIT:
                                mListener.callbackCommitComment(info);
                                break;
                            // Taken by DELETE and by any kind not matched above.
                            default:
                                mListener.deleteCommentSuccess(info);
                        }
                    }
                });
    }

    @Override
    public void getCommentHeaderData(HashMap<String, String> params) {
        request(params, HEADER);
    }

    @Override
    public void getCommentListViewData(HashMap<String, String> params) {
        request(params, LIST);
    }

    @Override
    public void commitComment(HashMap<String, String> params) {
        request(params, COMMIT);
    }

    @Override
    public void deleteComment(HashMap<String, String> params) {
        request(params, DELETE);
    }
}
