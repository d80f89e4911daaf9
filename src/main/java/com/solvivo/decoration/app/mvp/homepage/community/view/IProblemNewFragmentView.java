/*
 * Callbacks for three loads: tags, questions and followed tags. Progress and failure are shared.
 * Each load has its own success method: tags and questions arrive wrapped in a Query, and followed
 * tags arrive as an ArrayList.
 */
package com.solvivo.decoration.app.mvp.homepage.community.view;

import com.solvivo.decoration.app.mvp.homepage.community.model.AskbyAnswerCountEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.GetFollowTagEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.TagByUserEntity;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.ArrayList;

public interface IProblemNewFragmentView {
    void onProgress();

    void onFailure();

    void getTagListInfoSuccess(Query<TagByUserEntity> result);

    void getNewspaperSuccess(Query<AskbyAnswerCountEntity> result);

    void getFollowTagListSuccess(ArrayList<GetFollowTagEntity> result);
}
