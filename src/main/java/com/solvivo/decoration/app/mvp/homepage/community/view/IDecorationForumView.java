/*
 * Callbacks for loading a fitment forum list: a progress signal, success with a Query of
 * FitmentForumListEntity, and failure with a message.
 */
package com.solvivo.decoration.app.mvp.homepage.community.view;

import com.solvivo.decoration.app.mvp.homepage.community.model.FitmentForumListEntity;
import com.solvivo.decoration.app.other.entity.Query;

public interface IDecorationForumView {
    void onShowLoadProgress();

    void ResultGetFitmentForumSuccess(Query<FitmentForumListEntity> result);

    void ResultGetFitmentForumFailure(String msg);
}
