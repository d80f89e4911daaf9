/*
 * Fetches two lists for a suit screen through the same model call, getNetInfo, and differs only in
 * which view method receives the answer. init must run before either request, because it sets the
 * view and creates the model. A failed request reaches the view as an empty string through the
 * same method a success uses, not as a separate failure call.
 */
package com.solvivo.decoration.app.mvp.picture.presenter;

import com.solvivo.decoration.app.mvp.picture.model.BeautyMapSuitModelImpl;
import com.solvivo.decoration.app.mvp.picture.model.IBeautyMapSuitModel;
import com.solvivo.decoration.app.mvp.picture.view.IBeautyMapSuitView;

import java.util.HashMap;

public class BeautyMapSuitPresenterImpl implements IBeautyMapSuitPresenter {
    private IBeautyMapSuitView view;
    private BeautyMapSuitModelImpl model;

    @Override
    public void init(IBeautyMapSuitView view) {
        this.view = view;
        model = new BeautyMapSuitModelImpl();
    }

    @Override
    public void getInspirationList(HashMap<String, String> map) {
        model.getNetInfo(map, new IBeautyMapSuitModel.ResponseListener() {

            @Override
            public void onSuccess(String response) {
                view.showInspirationList(response);
            }

            @Override
            public void onFail() {
                // 获取数据失败，传空结果
                view.showInspirationList("");

            }
        });
    }

    @Override
    public void getStyleandSpaceList(HashMap<String, String> map) {
        // The model call is identical to getInspirationList; only the caller's map and the
        // listener's target, refreshStyleList, separate the two lists.
        model.getNetInfo(map, new IBeautyMapSuitModel.ResponseListener() {

            @Override
            public void onSuccess(String response) {
                view.refreshStyleList(response);
            }

            @Override
            public void onFail() {
                view.refreshStyleList("");
            }
        });
    }
}
