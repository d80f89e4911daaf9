/*
 * Connects the third-party phone binding screen to its model. Each Request method hands the
 * caller's map to the matching model request and passes this presenter as the listener. The model
 * reports back through the on* callbacks, and each callback forwards its result or failure text
 * unchanged to the view given to the constructor. The presenter holds only the view and one model,
 * and it neither checks nor changes maps or results.
 */
package com.solvivo.decoration.app.mvp.mine.login.presenter;

import com.solvivo.decoration.app.mvp.mine.login.model.BindThirdPhoneActivityModelImpl;
import com.solvivo.decoration.app.mvp.mine.login.model.MobileInfo;
import com.solvivo.decoration.app.mvp.mine.login.model.PassportappSendsmsapi;
import com.solvivo.decoration.app.mvp.mine.login.model.YzCode;
import com.solvivo.decoration.app.mvp.mine.login.view.BindThirdPhoneActivityView;
import com.solvivo.decoration.app.other.entity.User;

import java.util.HashMap;

public class BindThirdPhoneActivityPresenterImpl implements BindThirdPhoneActivityModelImpl.OnResultListener, BindThirdPhoneActivityPresenter{

    /**
     * Set once by the constructor. Every callback uses it without a null check, so a null view
     * fails only when the model first reports back.
     */
    private BindThirdPhoneActivityView bindThirdPhoneActivityView;

    /**
     * Created with the presenter, so one model instance serves all five request kinds.
     */
    private BindThirdPhoneActivityModelImpl bindThirdPhoneActivityModelImpl = new BindThirdPhoneActivityModelImpl();

    public BindThirdPhoneActivityPresenterImpl(BindThirdPhoneActivityView bindThirdPhoneActivityView) {
        this.bindThirdPhoneActivityView = bindThirdPhoneActivityView;
    }

    @Override
    public void onPassportThirdLoginSuccess(User result) {
        bindThirdPhoneActivityView.ResultPassportThirdLoginSuccess(result);
    }

    @Override
    public void onPassportThirdLoginFailure(String failureStr) {
        bindThirdPhoneActivityView.ResultPassportThirdLoginFailure(failureStr);
    }

    @Override
    public void onGetThirdYzSuccess(YzCode result) {
        bindThirdPhoneActivityView.ResultGetThirdYzSuccess(result);
    }

    @Override
    public void onGetThirdYzFailure(String failureStr) {
        bindThirdPhoneActivityView.ResultGetThirdYzFailure(failureStr);
    }

    /**
     * Only the two verification code requests and the ordinary login have start callbacks here.
     * Third-party login and the registration check report only success or failure.
     */
    @Override
    public void onGetThirdYzStart() {
        bindThirdPhoneActivityView.ResultGetThirdYzStart();
    }

    @Override
    public void onGetNormalYzSuccess(PassportappSendsmsapi result) {
        bindThirdPhoneActivityView.ResultGetNormalYzSuccess(result);
    }

    @Override
    public void onGetNormalYzFailure(String failureStr) {
        bindThirdPhoneActivityView.ResultGetNormalYzFailure(failureStr);
    }

    @Override
    public void onGetNormalYzStart() {
        bindThirdPhoneActivityView.ResultGetNormalYzStart();
    }

    @Override
    public void onLoginSuccess(User result) {
        bindThirdPhoneActivityView.ResultLoginSuccess(result);
    }

    @Override
    public void onLoginFailure(String failureStr) {
        bindThirdPhoneActivityView.ResultLoginFailure(failureStr);
    }

    @Override
    public void onLoginStart() {
        bindThirdPhoneActivityView.ResultLoginStart();
    }

    @Override
    public void onIfRegisterPhoneSuccess(MobileInfo result) {
        bindThirdPhoneActivityView.ResultIfRegisterPhoneSuccess(result);
    }

    @Override
    public void onIfRegisterPhoneFailure(String failureStr) {
        bindThirdPhoneActivityView.ResultIfRegisterPhoneFailure(failureStr);
    }

    @Override
    public void RequestPassportThirdLogin(HashMap<String, String> map) {
        // Passing this makes the presenter the model's listener, so results come back through the
        // callbacks above.
        bindThirdPhoneActivityModelImpl.PassportThirdLoginRequest(map,this);
    }

    @Override
    public void RequestGetThirdYz(HashMap<String, String> map) {
        bindThirdPhoneActivityModelImpl.GetThirdYzRequest(map,this);
    }

    @Override
    public void RequestGetNormalYz(HashMap<String, String> map) {
         // Unlike the third-party code request, a successful ordinary code request reaches the
         // view as a PassportappSendsmsapi, not a YzCode.
         bindThirdPhoneActivityModelImpl.GetNormalYzRequest(map,this);
    }

    @Override
    public void RequestLogin(HashMap<String, String> map) {
         bindThirdPhoneActivityModelImpl.LoginRequest(map,this);
    }

    @Override
    public void RequestIfRegisterPhone(HashMap<String, String> map) {
        // On success the view gets a MobileInfo; otherwise it gets a failure string.
        bindThirdPhoneActivityModelImpl.IfRegisterPhoneRequest(map,this);
    }
}
