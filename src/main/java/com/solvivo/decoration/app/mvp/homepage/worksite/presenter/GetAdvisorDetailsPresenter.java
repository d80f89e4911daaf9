/*
 * Declares the advisor screen's comment query and detail request, each keyed by two ids.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.presenter;

public interface GetAdvisorDetailsPresenter {

    void getComments(String solvivoID, String curSoufunid);

    void getAdvisorDetails(String courid, String curSoufunid);
}
