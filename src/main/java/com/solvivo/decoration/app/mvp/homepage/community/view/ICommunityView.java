/*
 * Callbacks for a screen that loads three feeds: topic posts, news and daily statements. A single
 * progress signal covers all of them. Each feed has its own success method taking a Query and its
 * own failure method taking a message.
 */
package com.solvivo.decoration.app.mvp.homepage.community.view;

import com.solvivo.decoration.app.mvp.homepage.community.model.BaikeDailyInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationCommunityList;
import com.solvivo.decoration.app.mvp.homepage.community.model.NewsEntity;
import com.solvivo.decoration.app.other.entity.Query;

public interface ICommunityView {
    void onShowLoadProgerss();

    void ResultGetTopicPostListSuccess(Query<DecorationCommunityList> result);

    void ResultGetTopicPostListFailure(String msg);

    void ResultGetNewsSuccess(Query<NewsEntity> result);

    void ResultGetNewsFailure(String msg);

    void ResultGetDailyStatementInfoSuccess(Query<BaikeDailyInfo> result);

    void ResultGetDailyStatementInfoFailure(String msg);
}
