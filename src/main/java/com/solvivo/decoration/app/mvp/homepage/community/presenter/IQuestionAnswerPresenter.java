/*
 * Contract for submitting an answer: callers pass form fields and a target URL.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import java.util.HashMap;

public interface IQuestionAnswerPresenter {
    void SubmitAnswer(HashMap<String, String> map, String url);
}
