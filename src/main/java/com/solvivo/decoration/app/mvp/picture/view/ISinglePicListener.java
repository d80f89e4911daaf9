package com.solvivo.decoration.app.mvp.picture.view;

import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.SavePicInfo;

public interface ISinglePicListener {

    /**
     * Reports the current saved state of a picture; the add/delete callback reports the state
     * after a change.
     */
    void JudgeIsSaveSuccess(SavePicInfo savePicInfo);

    void AddAndDeleteSaveSuccess(SavePicInfo savePicInfo);

    /**
     * A failed request reaches the success callbacks as null, which clears the progress state.
     */
    void onProgress();
}
