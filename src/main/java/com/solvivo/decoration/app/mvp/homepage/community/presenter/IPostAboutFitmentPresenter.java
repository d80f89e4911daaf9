/*
 * Contract with a single PostFitment call taking the request parameters as a string map.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import java.util.HashMap;

public interface IPostAboutFitmentPresenter {
    void PostFitment(HashMap<String,String> params);
}
