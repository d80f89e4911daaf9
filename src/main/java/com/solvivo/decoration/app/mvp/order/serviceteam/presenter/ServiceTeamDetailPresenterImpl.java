/*
 * Connects a service-team detail view to its model for two independent loads: a person's details
 * and their comment data. Each request passes the parameter map to the model with this presenter
 * as listener. The model's progress and success callbacks are forwarded one-to-one to the view.
 * The presenter holds only the view and model references and does not reshape parameters or
 * results.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.presenter;

import com.solvivo.decoration.app.mvp.order.serviceteam.model.ServiceTeamDetailModelImpl;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamCommentBean;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamCommentInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamCommentreplyInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamEvaluateEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.ui.ServiceTeamDetailView;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;

import java.util.HashMap;

/**
 * Implements the model's listener so that results from both loads come back through this object
 * before reaching the view.
 */
public class ServiceTeamDetailPresenterImpl implements ServiceTeamDetailPresenter, ServiceTeamDetailModelImpl.ServiceTeamDetailListener {

    private ServiceTeamDetailView serviceTeamDetailView;
    private ServiceTeamDetailModelImpl serviceTeamDetailModelImpl;

    public ServiceTeamDetailPresenterImpl(ServiceTeamDetailView serviceTeamDetailView) {
        this.serviceTeamDetailView = serviceTeamDetailView;
        // The model is created once per presenter, and both requests below go through this same
        // instance.
        serviceTeamDetailModelImpl = new ServiceTeamDetailModelImpl();
    }

    @Override
    public void getServicePersonalDetail(HashMap<String, String> param) {
        // The parameter map is forwarded as is, so the keys it needs are the caller's
        // responsibility.
        serviceTeamDetailModelImpl.netGetServicePersonalDetail(param,this);
    }

    @Override
    public void getCommentData(HashMap<String, String> param) {
        // The comment load runs separately from the detail load, so the two can be requested in
        // either order.
        serviceTeamDetailModelImpl.netGetCommentData(param,this);
    }

    @Override
    public void onGetServicePersonalDetailProgress() {
        // Each load has its own progress callback, which lets the view show loading state for each
        // part on its own.
        serviceTeamDetailView.onGetServicePersonalDetailProgress();
    }

    @Override
    public void onGetServicePersonalDetailSuccess(Query<ServiceTeamEvaluateEntity> result) {
        serviceTeamDetailView.onGetServicePersonalDetailSuccess(result);
    }

    @Override
    public void onGetCommentDataProgress() {
        serviceTeamDetailView.onGetCommentDataProgress();
    }

    @Override
    public void onGetCommentDataSuccess(QueryBeanTwoList<ServiceTeamCommentBean, ServiceTeamCommentInfo, ServiceTeamCommentreplyInfo, Object> result) {
        // The result bundles a comment bean, comment info, reply info and an Object slot, and
        // reaches the view unchanged.
        serviceTeamDetailView.onGetCommentDataSuccess(result);
    }
}
