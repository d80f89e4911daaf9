/*
 * Connects the encyclopedia view to CommunityModelImpl for three independent loads: topic posts,
 * the daily statement and news. Each Request method hands its parameter map and this presenter, as
 * listener, to the model. The model reports back through onShowLoadProgerss and then a success or
 * failure callback for that load, each forwarded unchanged to the view.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import com.solvivo.decoration.app.mvp.homepage.community.model.BaikeDailyInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.CommunityModelImpl;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationCommunityList;
import com.solvivo.decoration.app.mvp.homepage.community.model.NewsEntity;
import com.solvivo.decoration.app.mvp.homepage.community.view.ICommunityView;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

/**
 * 百科
 * 业务逻辑层实现类
 */
public class CommunityPresenterImpl implements ICommunityPresenter, CommunityModelImpl.OnResultListener {
    private ICommunityView communityView;
    /**
     * Created here rather than injected, so each presenter owns one model.
     */
    private CommunityModelImpl communityModel;

    public CommunityPresenterImpl(ICommunityView communityView) {
        this.communityView = communityView;
        communityModel = new CommunityModelImpl();
    }

    @Override
    public void RequestGetTopicPostList(HashMap<String, String> params) {
        communityModel.GetTopicPostListRequest(params, this);
    }

    @Override
    public void RequestGetDailyStatementInfo(HashMap<String, String> params) {
        communityModel.GetDailyStatementInfoRequest(params, this);
    }

    @Override
    public void RequestGetNews(HashMap<String, String> params) {
        communityModel.GetNewsRequest(params, this);
    }

    @Override
    public void onShowLoadProgerss() {
        // All three loads share this one callback, so the view cannot tell from this call which
        // load began.
        communityView.onShowLoadProgerss();
    }

    @Override
    public void onGetTopicPostListSuccess(Query<DecorationCommunityList> result) {
        communityView.ResultGetTopicPostListSuccess(result);
    }

    @Override
    public void onGetTopicPostListFailure(String failStr) {
        // Failure text is passed through as given; the view decides how to show it.
        communityView.ResultGetTopicPostListFailure(failStr);
    }

    @Override
    public void onGetDailyStatementInfoSuccess(Query<BaikeDailyInfo> result) {
        communityView.ResultGetDailyStatementInfoSuccess(result);
    }

    @Override
    public void onGetDailyStatementInfoFailure(String failStr) {
        communityView.ResultGetDailyStatementInfoFailure(failStr);
    }

    @Override
    public void onGetNewsSuccess(Query<NewsEntity> result) {
        communityView.ResultGetNewsSuccess(result);
    }

    @Override
    public void onGetNewsFailure(String failStr) {
        communityView.ResultGetNewsFailure(failStr);
    }
}
