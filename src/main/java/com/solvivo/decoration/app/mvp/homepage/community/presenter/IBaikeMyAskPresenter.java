/*
 * Contract implemented by BaikeMyAskPresenter: load a user's riches from request parameters.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import java.util.HashMap;

public interface IBaikeMyAskPresenter {
    void getRich(HashMap<String,String> params);
}
