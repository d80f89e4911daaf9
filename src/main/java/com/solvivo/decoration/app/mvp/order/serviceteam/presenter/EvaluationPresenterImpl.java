/*
 * Sends an evaluation submission to a model it creates and returns the model's success result
 * unchanged to the evaluation view.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.presenter;

import com.solvivo.decoration.app.mvp.order.serviceteam.model.EvaluationModelImpl;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.CommentEvaluationADDEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.ui.EvaluationView;

import java.util.HashMap;

public class EvaluationPresenterImpl implements EvaluationPresenter, EvaluationModelImpl.EvaluationListener {

    private EvaluationView evaluationView;
    private EvaluationModelImpl evaluationModelImpl;

    public EvaluationPresenterImpl(EvaluationView evaluationView) {
        this.evaluationView = evaluationView;
        // The concrete model is built here rather than injected, so this presenter is tied to that
        // model class.
        evaluationModelImpl = new EvaluationModelImpl();
    }
    @Override
    public void getEvaluationAdd(HashMap<String, String> param) {
        // The presenter registers itself as the listener, so the model's success result comes back
        // through onEvaluationAddSuccess, which uses the same result type as comment submission.
        evaluationModelImpl.netEvaluationAdd(param,this);
    }

    @Override
    public void onEvaluationAddSuccess(CommentEvaluationADDEntity result) {
        evaluationView.onEvaluationAddSuccess(result);
    }
}
