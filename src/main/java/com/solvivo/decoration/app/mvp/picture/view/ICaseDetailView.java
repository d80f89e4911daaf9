/*
 * Case detail screen callbacks for two flows, loading the detail and the collection action, each
 * with progress, success and failure methods; the detail arrives wrapped in Query, the collection
 * result as SavePicInfo.
 */
package com.solvivo.decoration.app.mvp.picture.view;

import com.solvivo.decoration.app.mvp.picture.model.CaseDetailEntity;
import com.solvivo.decoration.app.mvp.picture.model.SavePicInfo;
import com.solvivo.decoration.app.other.entity.Query;

public interface ICaseDetailView {
    void ShowLoadProgress();

    void ResultCaseDetailSuccess(Query<CaseDetailEntity> info);

    void ResultCaseDetailFailure(String message);

    void AboutCollectionProgress();

    void ResultAboutCollectionSuccess(SavePicInfo info);

    void ResultAboutCollectionFailure(String message);
}
