/*
 * Passes a comment-submission request from the view to a model it creates itself, and sends the
 * model's success result back to the view. The presenter is the model's listener, so control
 * leaves through netAddComment and returns through onAddCommentSuccess.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.presenter;

import com.solvivo.decoration.app.mvp.order.serviceteam.model.CommentNewModelImpl;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.CommentEvaluationADDEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.ui.CommentNewView;

import java.util.HashMap;

public class CommentNewPresenterImpl implements CommentNewPresenter, CommentNewModelImpl.CommentNewListener {

    private CommentNewView commentNewView;
    private CommentNewModelImpl commentNewModelImpl;

    public CommentNewPresenterImpl(CommentNewView commentNewView) {
        this.commentNewView = commentNewView;
        // The model is created here rather than passed in, so each presenter has its own model
        // instance.
        commentNewModelImpl = new CommentNewModelImpl();
    }
    @Override
    public void addComment(HashMap<String, String> param) {
        // Passing this as the listener is what routes the model's result back to
        // onAddCommentSuccess below.
        commentNewModelImpl.netAddComment(param,this);
    }

    @Override
    public void onAddCommentSuccess(CommentEvaluationADDEntity result) {
        commentNewView.onAddCommentSuccess(result);
    }
}
