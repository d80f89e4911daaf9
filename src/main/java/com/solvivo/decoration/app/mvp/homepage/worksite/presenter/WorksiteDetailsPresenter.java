/*
 * Declares loading a worksite's details and a collection action, both taking city and user
 * identifiers.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.presenter;

public interface WorksiteDetailsPresenter {

    void getWorksiteDetails(String soufunid, String userid, String city, String fromall);

    void doCollection(String city, String userid, String perateType, String type, String soufunid, String title);
}
