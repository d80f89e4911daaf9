/*
 * Fetches one page of daily topics for a named city.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.presenter;

public interface EveryDaySubjectPresenter {
    void getDailytopics(String city, int page);
}
