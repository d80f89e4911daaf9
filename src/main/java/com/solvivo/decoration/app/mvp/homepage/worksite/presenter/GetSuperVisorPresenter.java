/*
 * Declares the supervisor screen's comment query and detail request, each keyed by two ids.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.presenter;

public interface GetSuperVisorPresenter {

    void getComments(String solvivoID, String curSolvivoID);

    void getSuperVisorDetails(String courid, String curSoufunid);
}
