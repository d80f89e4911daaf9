/*
 * Loads a service team through a model the presenter creates and passes the model's progress and
 * success callbacks to the service-team view. The request goes out through netGetServiceTeam with
 * this presenter as listener, and the results come back through the two overridden callbacks.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.presenter;

import com.solvivo.decoration.app.mvp.order.serviceteam.model.ServiceTeamModelImpl;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamNewInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamUserNew;
import com.solvivo.decoration.app.mvp.order.serviceteam.ui.ServiceTeamView;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;

import java.util.HashMap;

/**
 * Acts as the view's presenter and the model's listener, so one object handles the outgoing
 * request and the incoming results.
 */
public class ServiceTeamPresenterImpl implements ServiceTeamPresenter,ServiceTeamModelImpl.ServiceTeamListener {

    private ServiceTeamView serviceTeamView;
    private ServiceTeamModelImpl serviceTeamModelImpl;

    public ServiceTeamPresenterImpl(ServiceTeamView serviceTeamView) {
        this.serviceTeamView = serviceTeamView;
        serviceTeamModelImpl = new ServiceTeamModelImpl();
    }
    @Override
    public void getServiceTeam(HashMap<String, String> param) {
        // The parameter map is not checked or changed here before the model uses it.
        serviceTeamModelImpl.netGetServiceTeam(param,this);
    }

    @Override
    public void onGetServiceTeamSuccess(QueryBeanTwoList<ServiceTeamEntity, ServiceTeamNewInfo, ServiceTeamUserNew, Object> result) {
        // The result holds a team entity, new-info and new-user types plus an Object slot, and is
        // passed to the view as received.
        serviceTeamView.onGetServiceTeamSuccess(result);
    }

    @Override
    public void onGetServiceTeamProgress() {
        serviceTeamView.onGetServiceTeamProgress();
    }
}
