/*
 * Declares one request: loading the service team from the caller's parameter map.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.presenter;

import java.util.HashMap;

public interface ServiceTeamPresenter {
    void getServiceTeam(HashMap<String, String> param);
}
