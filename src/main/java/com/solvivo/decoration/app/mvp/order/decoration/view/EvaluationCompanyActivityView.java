/*
 * Callbacks for rating a company. Loading the evaluation list reports start, success or failure.
 * Fetching tags and submitting an evaluation report only success or failure, each with its own
 * result type.
 */
package com.solvivo.decoration.app.mvp.order.decoration.view;

import com.solvivo.decoration.app.mvp.order.decoration.entity.EvaluationInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.EvaluationTag;
import com.solvivo.decoration.app.mvp.order.decoration.entity.Result;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.List;

public interface EvaluationCompanyActivityView {


    void ResultGetListStart();

    void ResultGetListSuccess(Query<EvaluationInfo>  list);

    void ResultGetListFailure(String error);


    void ResultGetTagsSuccess(List<EvaluationTag> list);

    void ResultGetTagsFailure(String error);


    void ResultSubmitEvaluationSuccess(Result result);

    void ResultSubmitEvaluationFailure(String error);


}
