/*
 * Searches questions and answers by keyword and passes the view the parsed result together with
 * the keyword that was searched. The XML reply is parsed into two lists, "Ask" items and "Answer"
 * items, plus the "root" element as AskDetailBean. Every outcome reaches GetResultByKeySuccess:
 * network errors and parse failures arrive as a null result. An empty question list is turned into
 * null first. No progress callback is made.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.homepage.community.model.AskDetailBean;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationAskSearchResultAnswerEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationAskSearchResultAskEntity;
import com.solvivo.decoration.app.mvp.homepage.community.view.IDecorationAskSearchResultView;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.QueryTwo;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DecorationAskSearchResultPresenter implements IDecorationAskSearchResultPresenter {

    IDecorationAskSearchResultView mView;

    public DecorationAskSearchResultPresenter(IDecorationAskSearchResultView view) {
        this.mView = view;
    }

    @Override
    public void GetResultByKey(HashMap<String, String> params, final String keyWord) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error is reported through the success callback with a null
                        // result and the same keyword.
                        mView.GetResultByKeySuccess(null, keyWord);
                    }

                    @Override
                    public void onNext(String s) {
                        // Starts as null, so an exception from getQueryTwo leaves it null and the
                        // view receives null.
                        QueryTwo<DecorationAskSearchResultAskEntity, DecorationAskSearchResultAnswerEntity> result = null;
                        try {
                            result = XmlParserManager.getQueryTwo(s, DecorationAskSearchResultAskEntity.class, "Ask",
                                    DecorationAskSearchResultAnswerEntity.class, "Answer", AskDetailBean.class, "root");
                            // no question found: the view takes a null first list as "no result"
                            if (result != null && result.getFirstList() != null && result.getFirstList().isEmpty()) {
                                result.setFirstList(null);
                            }
                        } catch (Exception e) {
                        }
                        // Called whether or not parsing succeeded. For example, a reply with no
                        // Ask items but three Answer items reaches the view with a null first list
                        // and the three answers kept.
                        mView.GetResultByKeySuccess(result, keyWord);
                    }
                });
    }
}
