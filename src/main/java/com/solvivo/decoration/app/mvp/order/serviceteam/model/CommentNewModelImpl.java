/*
 * Sends one evaluation request and reports the parsed CommentEvaluationADDEntity to the listener
 * on the main thread. There is no progress callback. Success and every failure both go through
 * onAddCommentSuccess, with null standing for a network or parse failure.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.CommentEvaluationADDEntity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends an owner's evaluation of one service team member.
 */
public class CommentNewModelImpl implements CommentNewModel {
    @Override
    public void netAddComment(HashMap<String, String> params, final CommentNewListener listener) {
        // The params arrive already prepared. JiajuCommentNewActivity passes its map through
        // buildDESMap before the presenter hands it on, and the same map also produces the cache
        // header.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network error is reported as a null result. JiajuCommentNewActivity shows
                // net_error for it and re-enables sending.
                listener.onAddCommentSuccess(null);
            }

            @Override
            public void onNext(String s) {
                try {
                    // A parse failure is caught below and likewise reported as null.
                    listener.onAddCommentSuccess(XmlParserManager.getBean(s, CommentEvaluationADDEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onAddCommentSuccess(null);
                }
            }
        });
    }

    public interface CommentNewListener {
        void onAddCommentSuccess(CommentEvaluationADDEntity result);
    }
}
