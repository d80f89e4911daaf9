/*
 * Connects a company details view to its model for two separate loads: company staff and company
 * comments. Each request method hands the caller's parameter map to the model, with this presenter
 * as listener. The model's progress and success callbacks then go straight to the matching view
 * methods. The presenter keeps no state beyond the view and model references, and it does not
 * transform parameters or results.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.presenter;

import com.solvivo.decoration.app.mvp.order.serviceteam.model.DecorateCompanyModelImpl;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.DecorateCommpanyDetailsCommentInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.DecorateCommpanyDetailsCommentReplyInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.JiaJuDecrateCommpanyDetailsIsLike;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamEvaluateEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.ui.DecorateCompanyView;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;

import java.util.HashMap;

/**
 * Serves as both the view's entry point and the model's callback target, which is how model
 * results get back to the view.
 */
public class DecorateCompanyPresenterImpl implements DecorateCompanyPresenter, DecorateCompanyModelImpl.DecorateCompanyListener {

    private DecorateCompanyView decorateCompanyView;
    private DecorateCompanyModelImpl decorateCompanyModelImpl;

    public DecorateCompanyPresenterImpl(DecorateCompanyView decorateCompanyView) {
        this.decorateCompanyView = decorateCompanyView;
        decorateCompanyModelImpl = new DecorateCompanyModelImpl();
    }
    @Override
    public void getCompanyPerson(HashMap<String, String> param) {
        // The map is passed on unchanged, so the caller must build the request keys the model
        // expects.
        decorateCompanyModelImpl.netCompnanyPerson(param,this);
    }
    @Override
    public void getCompanyComment(HashMap<String, String> param) {
        decorateCompanyModelImpl.netCompanyComment(param,this);
    }

    @Override
    public void onGetCompanyPersonProgress() {
        // Each load has its own progress and success callbacks, so the view can tell which request
        // a signal belongs to.
        decorateCompanyView.onGetCompanyPersonProgress();
    }

    @Override
    public void onGetCompanyPersonSuccess(Query<ServiceTeamEvaluateEntity> result) {
        decorateCompanyView.onGetCompanyPersonSuccess(result);
    }

    @Override
    public void onGetCompanyCommentProgress() {
        decorateCompanyView.onGetCompanyCommentProgress();
    }

    /**
     * The comment result is typed by a like-state bean, comment info, reply info and an Object
     * slot, and is passed on as received.
     */
    @Override
    public void onGetCompanyCommentSuccess(QueryBeanTwoList<JiaJuDecrateCommpanyDetailsIsLike, DecorateCommpanyDetailsCommentInfo, DecorateCommpanyDetailsCommentReplyInfo, Object> result) {
        decorateCompanyView.onGetCompanyCommentSuccess(result);
    }
}
