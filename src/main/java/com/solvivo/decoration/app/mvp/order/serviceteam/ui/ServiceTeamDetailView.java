/*
 * Declares what a service-team detail screen must handle. Each of its two loads has a progress
 * signal and a success result, and the presenter passes them through unchanged.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.ui;

import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamCommentBean;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamCommentInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamCommentreplyInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamEvaluateEntity;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;

public interface ServiceTeamDetailView {
    void onGetServicePersonalDetailProgress();
    /**
     * The details load uses the same wrapped entity type as the company staff load.
     */
    void onGetServicePersonalDetailSuccess(Query<ServiceTeamEvaluateEntity> result);
    void onGetCommentDataProgress();
    /**
     * The comment result carries a comment bean, comment info, reply info and an Object slot.
     */
    void onGetCommentDataSuccess(QueryBeanTwoList<ServiceTeamCommentBean, ServiceTeamCommentInfo, ServiceTeamCommentreplyInfo, Object> result);
}
