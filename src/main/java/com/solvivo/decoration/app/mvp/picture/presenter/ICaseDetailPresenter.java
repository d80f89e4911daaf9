/*
 * Declares the case detail and collection requests, each passing its parameters as a string map.
 */
package com.solvivo.decoration.app.mvp.picture.presenter;

import java.util.HashMap;

public interface ICaseDetailPresenter {
    void RequestCaseDetail(HashMap<String,String> params);
    void RequestAboutCollection(HashMap<String,String> params);
}
