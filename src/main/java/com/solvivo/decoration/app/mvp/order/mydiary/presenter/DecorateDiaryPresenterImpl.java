/*
 * Connects the diary view to DecorateDiaryModelImpl in both directions. Each net* call passes its
 * parameter map unchanged to the matching model method, with this presenter as the listener. Each
 * listener callback forwards its argument unchanged to the same-named view method. The only state
 * is the view reference and the model, both set in the constructor.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.presenter;

import com.solvivo.decoration.app.mvp.order.mydiary.model.DecorateDiaryModelImpl;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateDiaryDeletProgress;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateFollowUpInfo;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateReplyComment;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DiaryCommentResult;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DiaryInfo;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.SendFlowerProgress;
import com.solvivo.decoration.app.mvp.order.mydiary.ui.DecorateDiaryView;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;

import java.util.HashMap;

/**
 * Implementing the model's listener lets this object be handed to every model call, so replies
 * route back here and then on to the view.
 */
public class DecorateDiaryPresenterImpl implements DecorateDiaryPresenter, DecorateDiaryModelImpl.DiaryListListener {

    private DecorateDiaryModelImpl decorateDiaryModelImpl;
    private DecorateDiaryView decorateDiaryView;

    /**
     * The view is stored without a null check and every callback calls it directly, so a null view
     * fails on the first callback.
     */
    public DecorateDiaryPresenterImpl(DecorateDiaryView decorateDiaryView) {
        this.decorateDiaryView = decorateDiaryView;
        // Each presenter builds its own model, so two presenters never share one.
        decorateDiaryModelImpl = new DecorateDiaryModelImpl();
    }

    @Override
    public void netGetDiaryList(HashMap<String, String> params) {
        // The map is passed as is, with no copy or validation; keys and values must already match
        // what the model expects.
        decorateDiaryModelImpl.getDiaryList(params,this);
    }

    @Override
    public void netSendReply(HashMap<String, String> params) {
        decorateDiaryModelImpl.sendReply(params,this);
    }

    @Override
    public void netDeleteDiary(HashMap<String, String> params) {
        decorateDiaryModelImpl.deleteDiary(params,this);
    }

    @Override
    public void netSendFlower(HashMap<String, String> params) {
        decorateDiaryModelImpl.sendFlower(params,this);
    }

    @Override
    public void netDeleteComment(HashMap<String, String> params) {
        decorateDiaryModelImpl.deleteComment(params,this);
    }

    @Override
    public void netGetDiaryLabel() {
        // The only request sent without parameters.
        decorateDiaryModelImpl.getDiaryLabel(this);
    }

    @Override
    public void onLoadDiaryListProgress() {
        decorateDiaryView.onLoadDiaryListProgress();
    }

    @Override
    public void onLoadDiaryListSuccess(QueryBeanTwoList<DiaryInfo, DecorateFollowUpInfo, DecorateReplyComment, Object> result) {
        decorateDiaryView.onLoadDiaryListSuccess(result);
    }

    @Override
    public void onLoadDiaryListFailure(String msg) {
        // Only the message string reaches the view; no response bean comes with a failure.
        decorateDiaryView.onLoadDiaryListFailure(msg);
    }

    @Override
    public void onSendFlowerSuccess(SendFlowerProgress result) {
        decorateDiaryView.onSendFlowerSuccess(result);
    }

    @Override
    public void onDeleteDiarySuccess(DecorateDiaryDeletProgress result) {
        decorateDiaryView.onDeleteDiarySuccess(result);
    }

    @Override
    public void onDeleteCommentSuccess(String commentId) {
        // Deleting a comment reports back just the comment id rather than a response bean.
        decorateDiaryView.onDeleteCommentSuccess(commentId);
    }

    @Override
    public void onSendReplySuccess(DiaryCommentResult result) {
        decorateDiaryView.onSendReplySuccess(result);
    }

    @Override
    public void onGetDiaryLabelFailure() {
        // The label request's failure callback carries no message or data.
        decorateDiaryView.onGetDiaryLabelFailure();
    }
}
