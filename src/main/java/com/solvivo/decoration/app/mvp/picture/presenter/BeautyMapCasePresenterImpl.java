/*
 * Connects a case-gallery screen to its model: both request methods hand the caller's parameter
 * map to the model and register this presenter as the result listener, and the model's callbacks
 * come back here and are forwarded, unchanged, to the matching view method. The presenter keeps no
 * state beyond the view and model references, so it does no filtering, caching or retrying of
 * results itself.
 */
package com.solvivo.decoration.app.mvp.picture.presenter;

import com.solvivo.decoration.app.mvp.picture.model.BeautyMapCaseModelImpl;
import com.solvivo.decoration.app.mvp.picture.model.CaseAreaEntity;
import com.solvivo.decoration.app.mvp.picture.model.CasePictureEntity;
import com.solvivo.decoration.app.mvp.picture.model.CasePriceEntity;
import com.solvivo.decoration.app.mvp.picture.model.CaseRoomEntity;
import com.solvivo.decoration.app.mvp.picture.model.CaseStyleEntity;
import com.solvivo.decoration.app.mvp.picture.view.IBeautyMapCaseView;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryFour;

import java.util.HashMap;

public class BeautyMapCasePresenterImpl implements IBeautyMapCasePresenter, BeautyMapCaseModelImpl.OnResultListener {
    private IBeautyMapCaseView beautyMapCaseView;
    private BeautyMapCaseModelImpl beautyMapCaseModel;

    public BeautyMapCasePresenterImpl(IBeautyMapCaseView beautyMapCaseView) {
        this.beautyMapCaseView = beautyMapCaseView;
        // The model is created here, so each presenter owns a separate model instance tied to the
        // view passed in.
        beautyMapCaseModel = new BeautyMapCaseModelImpl();
    }

    @Override
    public void getCaseContentTask(HashMap<String, String> map) {
        // Both requests pass the same listener, and ShowLoadProgress takes no argument, so a
        // progress call cannot say which request it belongs to.
        beautyMapCaseModel.CaseContent(map, this);
    }

    @Override
    public void getCasePictureList(HashMap<String, String> map) {
        beautyMapCaseModel.CaseList(map, this);


    }

    @Override
    public void ShowLoadProgress() {
        beautyMapCaseView.ShowCaseListLoading();
    }

    @Override
    public void CaseListSuccess(Query<CasePictureEntity> result) {
        beautyMapCaseView.ShowCaseListSuccess(result);
    }

    @Override
    public void CaseListFailure() {
        // The model's failure callback carries no message, so the view is always handed an empty
        // string here.
        beautyMapCaseView.ShowCaseListFailure("");
    }

    @Override
    public void CaseContentSuccess(QueryFour<CaseRoomEntity, CaseStyleEntity, CasePriceEntity, CaseAreaEntity> result) {
        beautyMapCaseView.ShowCaseContentSuccess(result);
    }
}
