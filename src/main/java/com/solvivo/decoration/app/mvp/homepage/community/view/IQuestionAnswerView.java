/*
 * Callbacks for submitting an answer; success delivers the returned TJAnswerBackInfo together with
 * a message string.
 */
package com.solvivo.decoration.app.mvp.homepage.community.view;

import com.solvivo.decoration.app.mvp.homepage.community.model.TJAnswerBackInfo;

public interface IQuestionAnswerView {
    void onProgress();

    void onFailure();

    void SubmitAnswerSuccess(TJAnswerBackInfo result, String msg);
}
