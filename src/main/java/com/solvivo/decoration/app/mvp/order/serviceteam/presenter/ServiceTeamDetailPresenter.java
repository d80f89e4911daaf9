/*
 * Declares the two loads a service-team detail screen requests: a person's details and that
 * person's comments.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.presenter;

import java.util.HashMap;

public interface ServiceTeamDetailPresenter {
    void getServicePersonalDetail(HashMap<String, String> param);
    void getCommentData(HashMap<String, String> param);
}
