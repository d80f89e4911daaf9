/*
 * Relays the company-evaluation screen's three requests (load the list, load the tags, submit an
 * evaluation) to a model that this presenter creates itself, passing this object as the listener,
 * and forwards each callback to the view method with the matching name. Only the list request has
 * a Start callback. Tag loading and submission report only success or failure, so any loading
 * state for those belongs to the view.
 */
package com.solvivo.decoration.app.mvp.order.decoration.presenter;

import com.solvivo.decoration.app.mvp.order.decoration.entity.EvaluationInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.EvaluationTag;
import com.solvivo.decoration.app.mvp.order.decoration.entity.Result;
import com.solvivo.decoration.app.mvp.order.decoration.model.EvaluationCompanyActivityModelImpl;
import com.solvivo.decoration.app.mvp.order.decoration.view.EvaluationCompanyActivityView;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;
import java.util.List;

public class EvaluationCompanyActivityPresenterImpl implements EvaluationCompanyActivityPresenter, EvaluationCompanyActivityModelImpl.OnResultListener {
    private EvaluationCompanyActivityView evaluationCompanyActivityView;
    private EvaluationCompanyActivityModelImpl evaluationCompanyActivityModelImpl;

    public EvaluationCompanyActivityPresenterImpl(EvaluationCompanyActivityView evaluationCompanyActivityView){
    evaluationCompanyActivityModelImpl = new EvaluationCompanyActivityModelImpl();
        this.evaluationCompanyActivityView = evaluationCompanyActivityView;
    }


    @Override
    public void RequestGetList(HashMap<String, String> map) {
        // The map goes to the model unchanged, and the list result returns through onGetList....
        evaluationCompanyActivityModelImpl.GetListRequest(map,this);
    }

    @Override
    public void RequestGetTags(HashMap<String, String> map) {
        evaluationCompanyActivityModelImpl.GetTagsRequest(map,this);
    }

    @Override
    public void RequestSubmitEvaluation(HashMap<String, String> map) {
        evaluationCompanyActivityModelImpl.SubmitEvaluationRequest(map,this);
    }

    @Override
    public void onGetListSuccess(Query<EvaluationInfo> info) {
        evaluationCompanyActivityView.ResultGetListSuccess(info);
    }

    @Override
    public void onGetListFailure(String errorStr) {
        evaluationCompanyActivityView.ResultGetListFailure(errorStr);
    }

    @Override
    public void onGetListStart() {
        evaluationCompanyActivityView.ResultGetListStart();
    }

    /**
     * The tag list is handed over by reference, so the view and the model share the same list
     * object.
     */
    @Override
    public void onGetTagsSuccess(List<EvaluationTag> result) {
        evaluationCompanyActivityView.ResultGetTagsSuccess(result);
    }

    @Override
    public void onGetTagsFailure(String errorStr) {
        evaluationCompanyActivityView.ResultGetTagsFailure(errorStr);
    }
    /**
     * The submission outcome arrives as a Result and goes to the view unchanged; any check of its
     * contents is left to the view.
     */
    @Override
    public void onSubmitEvaluationSuccess(Result result) {
        evaluationCompanyActivityView.ResultSubmitEvaluationSuccess(result);
    }

    @Override
    public void onSubmitEvaluationFailure(String errorStr) {
        // This relay is the only path by which a submission error reaches the view.
        evaluationCompanyActivityView.ResultSubmitEvaluationFailure(errorStr);    }
}
