/*
 * Receives the result of a successful evaluation submission from the evaluation presenter.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.ui;

import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.CommentEvaluationADDEntity;

public interface EvaluationView {
    void onEvaluationAddSuccess(CommentEvaluationADDEntity result);
}
