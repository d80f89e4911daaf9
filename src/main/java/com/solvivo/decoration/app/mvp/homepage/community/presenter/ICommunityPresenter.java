/*
 * Implemented by CommunityPresenterImpl; each request returns nothing and its outcome reaches the
 * view through callbacks.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import java.util.HashMap;

/**
 * 百科
 * 业务逻辑层接口
 */
public interface ICommunityPresenter {
    void RequestGetTopicPostList(HashMap<String, String> params);
    void RequestGetDailyStatementInfo(HashMap<String, String> params);
    void RequestGetNews(HashMap<String, String> params);
}
