/*
 * Requests worksite map entries from prepared parameters and a level that selects the parsing.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.presenter;

import java.util.HashMap;

public interface IWorkSiteMapPresenter {

    void getWorksiteListData(HashMap<String, String> parmars, int Levl);

}
