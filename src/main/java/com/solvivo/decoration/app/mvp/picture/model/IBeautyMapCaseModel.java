/*
 * Declares the two case-gallery requests, the case list and the filter contents, both reporting to
 * BeautyMapCaseModelImpl.OnResultListener.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.util.HashMap;

public interface IBeautyMapCaseModel {

    void CaseList(HashMap<String, String> map, BeautyMapCaseModelImpl.OnResultListener listener);

    void CaseContent(HashMap<String, String> map, BeautyMapCaseModelImpl.OnResultListener listener);
}
