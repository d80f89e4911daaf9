/*
 * Declares what a company details screen must handle for its two loads. Each load has a progress
 * signal and a success result, and the presenter calls each method with no changes.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.ui;

import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.DecorateCommpanyDetailsCommentInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.DecorateCommpanyDetailsCommentReplyInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.JiaJuDecrateCommpanyDetailsIsLike;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamEvaluateEntity;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;

public interface DecorateCompanyView {
    /**
     * The presenter calls this when the model reports progress on the staff load.
     */
    void onGetCompanyPersonProgress();
    void onGetCompanyPersonSuccess(Query<ServiceTeamEvaluateEntity> result);
    /**
     * The comment load signals progress separately from the staff load.
     */
    void onGetCompanyCommentProgress();
    /**
     * The result combines a like-state type, comment info, reply info and an Object slot.
     */
    void onGetCompanyCommentSuccess(QueryBeanTwoList<JiaJuDecrateCommpanyDetailsIsLike, DecorateCommpanyDetailsCommentInfo, DecorateCommpanyDetailsCommentReplyInfo, Object> result);
}
