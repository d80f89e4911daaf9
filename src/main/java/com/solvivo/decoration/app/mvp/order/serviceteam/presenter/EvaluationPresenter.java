/*
 * Declares a single request: adding an evaluation from the caller's parameter map.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.presenter;

import java.util.HashMap;

public interface EvaluationPresenter {
    void getEvaluationAdd(HashMap<String, String> param);
}
