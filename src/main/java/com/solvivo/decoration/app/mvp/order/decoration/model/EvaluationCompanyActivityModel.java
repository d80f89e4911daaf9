/*
 * Contract for the company evaluation screen's list, tag and submit requests, each reporting
 * through EvaluationCompanyActivityModelImpl.OnResultListener.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.util.HashMap;

public interface EvaluationCompanyActivityModel {

    public void GetListRequest(HashMap<String, String> list, EvaluationCompanyActivityModelImpl.OnResultListener lisenter);
    public void GetTagsRequest(HashMap<String, String> list, EvaluationCompanyActivityModelImpl.OnResultListener lisenter);
    public void SubmitEvaluationRequest(HashMap<String, String> list, EvaluationCompanyActivityModelImpl.OnResultListener lisenter);
}
