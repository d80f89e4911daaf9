/*
 * Declares the case content and case picture list requests, each given a string parameter map.
 */
package com.solvivo.decoration.app.mvp.picture.presenter;

import java.util.HashMap;

public interface IBeautyMapCasePresenter {
    void getCaseContentTask(HashMap<String, String> map);

    void getCasePictureList(HashMap<String, String> map);
}
