/*
 * Declares the progress signal and the success result of the service-team load, both called from
 * the service-team presenter.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.ui;

import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamNewInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamUserNew;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;

public interface ServiceTeamView {
    void onGetServiceTeamProgress();
    /**
     * The result holds a team entity, new-info and new-user types plus an Object slot.
     */
    void onGetServiceTeamSuccess(QueryBeanTwoList<ServiceTeamEntity, ServiceTeamNewInfo, ServiceTeamUserNew, Object> result);
}
