/*
 * Callbacks for progress, failure and two successes, one delivering an ArrayList and one a Query,
 * both of AskbyAnswerCountEntity.
 */
package com.solvivo.decoration.app.mvp.homepage.community.view;

import com.solvivo.decoration.app.mvp.homepage.community.model.AskbyAnswerCountEntity;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.ArrayList;

public interface IProblemHeatView {
    void onProgress();

    void onFailure();

    void getNewspaperInfoSuccess(ArrayList<AskbyAnswerCountEntity> result);

    void getAskbyAnswerCountSuccess(Query<AskbyAnswerCountEntity> result);
}
