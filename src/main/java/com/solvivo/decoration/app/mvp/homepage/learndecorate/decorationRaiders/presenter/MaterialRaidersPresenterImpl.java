/*
 * Connects a view to the model. DataNetRequest hands the map to a model this presenter owns and
 * registers the presenter as the listener, and each load callback is forwarded to the view
 * unchanged. The view is fixed at construction.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.presenter;

import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.model.MaterialRaidersModelImpl;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.model.bean.MaterialBean;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.view.MaterialRaidersView;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

/**
 * 业务实现
 */

public class MaterialRaidersPresenterImpl implements MaterialRaidersPresenter, MaterialRaidersModelImpl.OnResultListener {

    private MaterialRaidersView materialRaidersView;

    private MaterialRaidersModelImpl materialRaidersModelImpl;


    public MaterialRaidersPresenterImpl(MaterialRaidersView materialRaidersView) {
        this.materialRaidersView = materialRaidersView;

        materialRaidersModelImpl = new MaterialRaidersModelImpl();
    }


    @Override
    public void DataNetRequest(HashMap<String,String> map) {
        // Passing this makes this presenter's loadStart, loadSuccess and loadFailure the receivers
        // of the model's results.
        materialRaidersModelImpl.NetDataRequest(map, this);
    }

    @Override
    public void loadStart() {
        materialRaidersView.loadStart();
    }

    @Override
    public void loadSuccess(Query<MaterialBean> result) {
        materialRaidersView.loadSuccess(result);
    }

    @Override
    public void loadFailure(String faiMsg) {
        materialRaidersView.loadFailure(faiMsg);
    }
}
