/*
 * Contract for loading followed tags, newspaper data and tag list info, each from a string
 * parameter map.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import java.util.HashMap;

public interface IProblemNewFragmentPresenter {
    void getFollowTagList(HashMap<String,String> params);
    void getNewspaper(HashMap<String,String> params);
    void getTagListInfo(HashMap<String,String> params);
}
