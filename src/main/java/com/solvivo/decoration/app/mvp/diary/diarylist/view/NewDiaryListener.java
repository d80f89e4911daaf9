/*
 * Declares three callbacks: a progress notice, delivery of a parsed diary list, and delivery of a
 * single diary entry when its time is updated.
 */
package com.solvivo.decoration.app.mvp.diary.diarylist.view;

import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.HomeJiLuPianInfo;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.HomeJiLuPianListJson;

public interface NewDiaryListener {
    void onProgress();
    void setResult(HomeJiLuPianListJson homeJiLuPianListJson);
    void callbackTimeUpdate(HomeJiLuPianInfo homeJiLuPianInfo);
}
