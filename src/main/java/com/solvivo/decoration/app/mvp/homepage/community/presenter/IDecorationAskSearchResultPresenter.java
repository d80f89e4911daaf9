/*
 * Search contract in which the keyword travels separately from the other request parameters.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import java.util.HashMap;

public interface IDecorationAskSearchResultPresenter {
    void GetResultByKey(HashMap<String,String> params,String keyWord);
}
