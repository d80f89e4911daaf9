/*
 * Callbacks for progress, failure and two successes, one for advertisements and one for posts,
 * each delivering a Query of PostsList.
 */
package com.solvivo.decoration.app.mvp.homepage.community.view;

import com.solvivo.decoration.app.mvp.homepage.community.model.PostsList;
import com.solvivo.decoration.app.other.entity.Query;

public interface IBbsView {
    void onProgress();

    void onFailure();

    void getAdvertisementSuccess(Query<PostsList> result);

    void getBbsSuccess(Query<PostsList> result);
}
