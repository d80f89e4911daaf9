/*
 * Contract for tag-based question lists: tag list info, state by tag, and question-and-answer
 * detail, each from a parameter map.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import java.util.HashMap;

public interface IBaikeAskTagListPresenter {
    void getTagListInfo(HashMap<String, String> params);

    void getStatebyTag(HashMap<String, String> params);

    void getTagAskAndAnsDetail(HashMap<String, String> params);
}
