/*
 * Declares the case-detail and collection requests, which share one
 * CaseDetailModelImpl.OnResultListener type.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.util.HashMap;

public interface ICaseDetailModel {

    void CaseDetailRequest(HashMap<String, String> params, CaseDetailModelImpl.OnResultListener listener);
    void AboutCollectionRequest(HashMap<String, String> params,CaseDetailModelImpl.OnResultListener listener);
}
