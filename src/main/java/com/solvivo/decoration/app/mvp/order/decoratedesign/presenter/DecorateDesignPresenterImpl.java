/*
 * Presenter that relays the design-drawing list request to a model it creates itself, and passes
 * the model's callbacks on to the view. getDecorateDesignList hands the parameters to
 * netDesignList, with this object as the listener. The model then reports progress, a Query of
 * Draft results, or a failure string. Each of these is forwarded unchanged to the view given at
 * construction.
 */
package com.solvivo.decoration.app.mvp.order.decoratedesign.presenter;

import com.solvivo.decoration.app.mvp.order.decoratedesign.model.DecorateDesignModelImpl;
import com.solvivo.decoration.app.mvp.order.decoratedesign.model.bean.Draft;
import com.solvivo.decoration.app.mvp.order.decoratedesign.ui.DecorateDesignView;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

public class DecorateDesignPresenterImpl implements DecorateDesignPresenter, DecorateDesignModelImpl.DecorateDesignListener{
    private DecorateDesignView decorateDesignView;
    private DecorateDesignModelImpl decorateDesignModelImpl;
 /*实例化*/
    public DecorateDesignPresenterImpl(DecorateDesignView decorateDesignView) {
        this.decorateDesignView = decorateDesignView;
        this.decorateDesignModelImpl = new DecorateDesignModelImpl();
    }

    /* 去网络获取数据 */
    @Override
    public void getDecorateDesignList(HashMap<String, String> parameters) {
        // The presenter itself is the listener, so results come back through the three callbacks
        // below.
        decorateDesignModelImpl.netDesignList(parameters ,this);
    }


    @Override
    public void onGetDesignListProgress() {
        decorateDesignView.onGetDesignListProgress();
    }

    @Override
    public void onGetDesignListSuccess(Query<Draft> query) {
        decorateDesignView.onGetDesignListSuccess(query);
    }

    @Override
    public void onGetDesignListFailure(String failure) {
        decorateDesignView.onGetDesignListFailure(failure);
    }
}
