/*
 * Callbacks for a diary list screen: progress, failure, and success delivering a Query of
 * DiaryListEntity.
 */
package com.solvivo.decoration.app.mvp.homepage.community.view;

import com.solvivo.decoration.app.mvp.homepage.community.model.DiaryListEntity;
import com.solvivo.decoration.app.other.entity.Query;

public interface IJiaJuDiaryView {
    void onProgress();

    void onFailure();

    void getFitmentForunListOrderByCreateSucess(Query<DiaryListEntity> result);
}
