/*
 * Sits between the question detail view and BaikeAskDetailActivityModelImpl for four requests:
 * loading the question with its best answer and answers, submitting an answer, setting the best
 * answer and liking. Each Request method hands its parameter map to the model with this object as
 * listener. The model later calls one of the on callbacks, which forwards the result or failure
 * text unchanged to the matching Result method of the view. Only question loading also has a start
 * callback, which lets the view show progress. Beyond the view and the model it creates, the
 * presenter keeps no state.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import com.solvivo.decoration.app.mvp.homepage.community.model.AnswerDetailIfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.AskDetailInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.BaikeAskDetailActivityModelImpl;
import com.solvivo.decoration.app.mvp.homepage.community.model.BestAnswerInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.DianZanBackInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.SetAnswerBackInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.TJAnswerBackInfo;
import com.solvivo.decoration.app.mvp.homepage.community.view.BaikeAskDetailActivityView;
import com.solvivo.decoration.app.other.entity.QueryThree;

import java.util.HashMap;

/**
 * 百科问答问题详情页面的Presenter实现类
 */
public class BaikeAskDetailActivityPresenterImpl implements BaikeAskDetailActivityPresenter, BaikeAskDetailActivityModelImpl.OnResultListener {

    /**
     * Every callback writes to this view, so it must still accept calls whenever the model
     * answers.
     */
    private BaikeAskDetailActivityView baikeAskDetailActivityView;
    private BaikeAskDetailActivityModelImpl baikeAskDetailActivityModelImpl;

    public BaikeAskDetailActivityPresenterImpl(BaikeAskDetailActivityView baikeAskDetailActivityView) {
        this.baikeAskDetailActivityView = baikeAskDetailActivityView;
        // Each presenter builds its own model rather than receiving one.
        baikeAskDetailActivityModelImpl = new BaikeAskDetailActivityModelImpl();
    }

    @Override
    public void onDianZanSuccess(DianZanBackInfo result) {
        baikeAskDetailActivityView.ResultDianZanSuccess(result);
    }

    @Override
    public void onDianZanFailure(String failureStr) {
        baikeAskDetailActivityView.ResultDianZanFailure(failureStr);
    }

    @Override
    public void onSetBestAnswerSuccess(SetAnswerBackInfo result) {
        baikeAskDetailActivityView.ResultSetBestAnswerSuccess(result);
    }

    @Override
    public void onSetBestAnswerFailure(String failureStr) {
        baikeAskDetailActivityView.ResultSetBestAnswerFailure(failureStr);
    }

    @Override
    public void onSubmitAnswerSuccess(TJAnswerBackInfo result) {
        baikeAskDetailActivityView.ResultSubmitAnswerSuccess(result);
    }

    @Override
    public void onSubmitAnswerFailure(String failureStr) {
        baikeAskDetailActivityView.ResultSubmitAnswerFailure(failureStr);
    }

    /**
     * The result bundles three parts in type order: the question, its best answer and the answer
     * details.
     */
    @Override
    public void onGetAskInformationSuccess(QueryThree<AskDetailInfo, BestAnswerInfo, AnswerDetailIfo> result) {
        baikeAskDetailActivityView.ResultGetAskInformationSuccess(result);
    }

    @Override
    public void onGetAskInformationFailure(String failureStr) {
        baikeAskDetailActivityView.ResultGetAskInformationFailure(failureStr);
    }

    /**
     * Only the question-loading flow reports a start, so progress can be shown before that result
     * arrives.
     */
    @Override
    public void onGetAskInformationStart() {
        baikeAskDetailActivityView.ResultGetAskInformationStart();
    }

    @Override
    public void RequestDianZan(HashMap<String, String> params) {
        // Passing this as listener routes the reply back through onDianZanSuccess or
        // onDianZanFailure.
        baikeAskDetailActivityModelImpl.DianZanRequest(params, this);
    }

    @Override
    public void RequestSetBestAnswer(HashMap<String, String> params) {
        baikeAskDetailActivityModelImpl.SetBestAnswerRequest(params, this);
    }

    @Override
    public void RequestSubmitAnswer(HashMap<String, String> params) {
        baikeAskDetailActivityModelImpl.SubmitAnswerRequest(params, this);
    }

    @Override
    public void RequestGetAskInformation(HashMap<String, String> params) {
        // The reply returns through onGetAskInformationStart and then a success or failure
        // callback.
        baikeAskDetailActivityModelImpl.GetAskInformationRequest(params, this);
    }
}
