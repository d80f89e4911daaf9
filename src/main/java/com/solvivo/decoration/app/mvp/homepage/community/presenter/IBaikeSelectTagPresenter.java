/*
 * Contract for loading tags and submitting a question, each driven by a parameter map.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import java.util.HashMap;

public interface IBaikeSelectTagPresenter {
    void GetTagsInfo(HashMap<String, String> params);

    void SubmitAskInfo(HashMap<String, String> params);
}
