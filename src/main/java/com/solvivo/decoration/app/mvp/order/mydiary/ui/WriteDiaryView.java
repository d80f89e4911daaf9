/*
 * Screen callbacks for submitting a diary: one call when submission starts and one that receives
 * its CommonResult.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.ui;

import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;

public interface WriteDiaryView {
    void submitProgress();
    void submitSuccess(CommonResult simpleMessage);

}
