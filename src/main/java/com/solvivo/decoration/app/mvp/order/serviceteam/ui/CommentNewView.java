/*
 * Receives the result of a successful comment submission from the comment presenter.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.ui;

import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.CommentEvaluationADDEntity;

public interface CommentNewView {
    void onAddCommentSuccess(CommentEvaluationADDEntity result);
}
