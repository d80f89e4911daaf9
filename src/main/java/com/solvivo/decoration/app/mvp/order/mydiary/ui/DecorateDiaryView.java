/*
 * Callbacks a presenter uses to report diary work back to its screen: a progress call, then
 * success or failure of loading the diary list, plus the outcomes of deleting a diary, sending a
 * reply, sending flowers and deleting a comment.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.ui;

import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateDiaryDeletProgress;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateFollowUpInfo;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateReplyComment;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DiaryCommentResult;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DiaryInfo;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.SendFlowerProgress;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;

/**
 * 装修日记的View 接口
 */
public interface DecorateDiaryView {
    void onLoadDiaryListProgress();
    /**
     * The loaded result arrives as one QueryBeanTwoList typed over the diary, follow-up and
     * reply-comment beans, with Object as its last type argument.
     */
    void onLoadDiaryListSuccess(QueryBeanTwoList<DiaryInfo, DecorateFollowUpInfo, DecorateReplyComment,Object> queryBeanTwoList);
    void onLoadDiaryListFailure(String errorMessage);
    void onGetDiaryLabelFailure();

    void onDeleteDiarySuccess(DecorateDiaryDeletProgress decorateDiaryDeletProgress);

    void onSendReplySuccess(DiaryCommentResult diaryCommentResult);

    void onSendFlowerSuccess(SendFlowerProgress sendFlowerProgress);

    void onDeleteCommentSuccess(String errorMessage);
}
