/*
 * Callbacks the progress screens implement so the presenter can report a list load (progress,
 * success, failure) and a confirm-or-reopen request (progress, then result).
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui;

import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.ComplaintProgressEntity;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.other.entity.Query;

public interface ComplaintProgressView {
    void onProgress();

    void onSuccess(Query<ComplaintProgressEntity> Info);

    void onFailure(String failure);

    void confirmOrRestartProgress();

    void confirmOrRestartSuccess(CommonResult result);

}
