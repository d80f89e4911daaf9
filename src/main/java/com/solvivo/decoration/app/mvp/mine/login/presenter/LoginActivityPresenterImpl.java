/*
 * Relays between the login screen and its model for login, verification codes, a countdown timer,
 * passing third-party account info, and third-party login. Each Request method forwards its map to
 * the model with this presenter as the listener. Each on* callback passes its result straight to
 * the view. The only state is the view and the model created in the constructor.
 */
package com.solvivo.decoration.app.mvp.mine.login.presenter;

import com.solvivo.decoration.app.mvp.mine.login.model.LoginActivityModelImpl;
import com.solvivo.decoration.app.mvp.mine.login.model.YzCode;
import com.solvivo.decoration.app.mvp.mine.login.model.passthirdpartyinfoEntity;
import com.solvivo.decoration.app.mvp.mine.login.view.LoginActivityView;
import com.solvivo.decoration.app.other.entity.User;

import java.util.HashMap;

/**
 * 登录的PresenterImpl类
 */

public class LoginActivityPresenterImpl implements LoginActivityPresenter,LoginActivityModelImpl.OnResultListener {

    /**
     * Set once and used by every callback without a null check.
     */
    private LoginActivityView loginActivityView;

    private LoginActivityModelImpl loginActivityModelImpl;

    /**
     * 构造方法
     * @param loginActivityView 数据view
     */
    public LoginActivityPresenterImpl(LoginActivityView loginActivityView) {
        this.loginActivityView = loginActivityView;
        // Built here rather than passed in, so each presenter owns its own model.
        loginActivityModelImpl = new LoginActivityModelImpl();
    }

    @Override
    public void onLogInStart() {
        // The login start maps to the view's submit progress display rather than to a Result
        // method, unlike the third-party info start below.
        loginActivityView.ShowSubmitProgress();
    }

    @Override
    public void onLogInSuccess(User info) {
        loginActivityView.ResultLogInSuccess(info);
    }

    @Override
    public void onLogInFailure(String failureStr) {
        loginActivityView.ResultLogInFailure(failureStr);
    }

    @Override
    public void onVerificationCodeSuccess(YzCode info) {
        loginActivityView.ResultVerificationCodeSuccess(info);
    }

    @Override
    public void onVerificationCodeFailure(String failureStr) {
        loginActivityView.ResultVerificationCodeFailure(failureStr);
    }

    @Override
    public void onTimerCount(String count) {
        // The count already arrives as a String, so it is passed on with no formatting.
        loginActivityView.ResultTimerCount(count);
    }

    @Override
    public void onTimerFinish() {
        loginActivityView.ResultTimerFinish();
    }

    @Override public void onPassThirdPartyInfoStart() {
        loginActivityView.ResultPassThirdPartyInfoStart();
    }

    @Override
    public void onPassThirdPartyInfoSuccess(passthirdpartyinfoEntity result) {
        loginActivityView.ResultPassThirdPartyInfoSuccess(result);
    }

    @Override
    public void onPassThirdPartyInfoFailure(String failureStr) {
        loginActivityView.ResultPassThirdPartyInfoFailure(failureStr);
    }

    @Override
    public void onPassportThirdLoginSuccess(User result) {
        loginActivityView.ResultPassportThirdLoginSuccess(result);
    }

    @Override
    public void onPassportThirdLoginFailure(String failureStr) {
        loginActivityView.ResultPassportThirdLoginFailure(failureStr);
    }

    @Override
    public void RequestLogIn(HashMap<String, String> map) {
        loginActivityModelImpl.LogInRequest(map,this);
    }

    @Override
    public void RequestVerificationCode(HashMap<String, String> map) {
        loginActivityModelImpl.VerificationCodeRequest(map,this);
    }

    @Override
    public void RequestTimer() {
        // Takes no map because the timer needs no parameters. Ticks come back through onTimerCount
        // and the end through onTimerFinish.
        loginActivityModelImpl.TimerRequest(this);
    }

    @Override
    public void RequestPassThirdPartyInfo(HashMap<String, String> map) {
        loginActivityModelImpl.PassThirdPartyInfoRequest(map,this);
    }

    @Override
    public void RequestPassportThirdLogin(HashMap<String, String> map) {
        // Third-party login has no start callback in this listener. It reports only a User on
        // success or a failure string.
        loginActivityModelImpl.PassportThirdLoginRequest(map,this);
    }
}
