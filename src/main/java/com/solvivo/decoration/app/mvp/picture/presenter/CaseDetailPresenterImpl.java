/*
 * Relays two independent requests for a case page, the case detail and the collection action, from
 * the view to the model, and the model's results back to the view. Each request registers this
 * presenter as listener. Detail and collection have their own progress, success and failure
 * callbacks, so their results reach separate view methods. Failure messages are passed to the view
 * as received.
 */
package com.solvivo.decoration.app.mvp.picture.presenter;

import com.solvivo.decoration.app.mvp.picture.model.CaseDetailEntity;
import com.solvivo.decoration.app.mvp.picture.model.CaseDetailModelImpl;
import com.solvivo.decoration.app.mvp.picture.model.SavePicInfo;
import com.solvivo.decoration.app.mvp.picture.view.ICaseDetailView;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

public class CaseDetailPresenterImpl implements ICaseDetailPresenter, CaseDetailModelImpl.OnResultListener {
    private ICaseDetailView caseDetailView;
    /**
     * Created at field initialisation, so the model already exists before the constructor body
     * stores the view.
     */
    private CaseDetailModelImpl caseDetailModel = new CaseDetailModelImpl();

    public CaseDetailPresenterImpl(ICaseDetailView caseDetailView) {
        this.caseDetailView = caseDetailView;
    }

    @Override
    public void RequestCaseDetail(HashMap<String, String> params) {
        // Progress, success and failure for this request arrive through the onShowLoadProgerss and
        // onCaseDetail callbacks below.
        caseDetailModel.CaseDetailRequest(params, this);

    }

    @Override
    public void RequestAboutCollection(HashMap<String, String> params) {
        // Results of this request arrive only through the onAboutCollection callbacks, which never
        // touch the detail view methods.
        caseDetailModel.AboutCollectionRequest(params, this);
    }


    @Override
    public void onShowLoadProgerss() {
        caseDetailView.ShowLoadProgress();
    }

    @Override
    public void onCaseDetailSuccess(Query<CaseDetailEntity> query) {
        caseDetailView.ResultCaseDetailSuccess(query);
    }

    @Override
    public void onCaseDetailFailure(String failStr) {
        caseDetailView.ResultCaseDetailFailure(failStr);
    }

    @Override
    public void onAboutCollectionProgress() {
        caseDetailView.AboutCollectionProgress();

    }

    @Override
    public void onAboutCollectionSuccess(SavePicInfo savePicInfo) {
        caseDetailView.ResultAboutCollectionSuccess(savePicInfo);
    }

    @Override
    public void onAboutCollectionFaulure(String failStr) {
        caseDetailView.ResultAboutCollectionFailure(failStr);
    }
}
