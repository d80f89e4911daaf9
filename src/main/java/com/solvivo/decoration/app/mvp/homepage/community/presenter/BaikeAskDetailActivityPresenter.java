/*
 * Contract for the question detail screen: load the question, submit an answer, choose a best
 * answer and like an answer. Each call takes its request parameters as a string map and returns
 * nothing.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import java.util.HashMap;

/**
 * 百科问答问题详情页面的Presenter接口
 */
public interface BaikeAskDetailActivityPresenter {
    void RequestGetAskInformation(HashMap<String, String> params);

    void RequestSubmitAnswer(HashMap<String, String> params);

    void RequestSetBestAnswer(HashMap<String, String> params);

    void RequestDianZan(HashMap<String, String> params);
}
