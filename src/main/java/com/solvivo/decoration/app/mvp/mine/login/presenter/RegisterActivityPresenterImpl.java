/*
 * Mediates between the registration screen and its model. It covers registration, verification
 * codes, a countdown timer, checking whether an account is already registered, and registration
 * with a spreading code. Requests go to the model with this presenter as the listener, and the
 * callbacks forward each outcome to the view unchanged. The presenter holds only the view and a
 * model built in its constructor.
 */
package com.solvivo.decoration.app.mvp.mine.login.presenter;

import com.solvivo.decoration.app.mvp.mine.login.model.RegisterActivityModelImpl;
import com.solvivo.decoration.app.mvp.mine.login.model.YzCode;
import com.solvivo.decoration.app.mvp.mine.login.view.RegisterActivityView;
import com.solvivo.decoration.app.other.entity.User;

import java.util.HashMap;

public class RegisterActivityPresenterImpl implements RegisterActivityPresenter,RegisterActivityModelImpl.OnResultListener {

    /**
     * Set once by the constructor and used by every callback without a null check.
     */
    private RegisterActivityView registerActivityView;

    private RegisterActivityModelImpl registerActivityModelImpl;

    /**
     * 构造方法
     * @param registerActivityView 数据view
     */
    public RegisterActivityPresenterImpl(RegisterActivityView registerActivityView) {
        this.registerActivityView = registerActivityView;
        registerActivityModelImpl = new RegisterActivityModelImpl();
    }

    @Override
    public void onRegisterStart() {
        // Registration start maps to the view's submit progress display, while the
        // registered-check start uses its own progress method below.
        registerActivityView.ShowSubmitProgress();
    }

    @Override
    public void onRegisterSuccess(User info) {
        registerActivityView.ResultRegisterSuccess(info);
    }

    @Override
    public void onRegisterFailure(String failureStr) {
        registerActivityView.ResultRegisterFailure(failureStr);
    }

    @Override
    public void onVerificationCodeSuccess(YzCode info) {
        registerActivityView.ResultVerificationCodeSuccess(info);
    }

    @Override
    public void onVerificationCodeFailure(String failureStr) {
        registerActivityView.ResultVerificationCodeFailure(failureStr);
    }

    @Override
    public void onTimerCount(String count) {
        registerActivityView.ResultTimerCount(count);
    }

    @Override
    public void onTimerFinish() {
        registerActivityView.ResultTimerFinish();
    }

    @Override
    public void onwhetherRegisterStart() {
        registerActivityView.ResultwhetherRegisterProgress();
    }

    @Override
    public void onwhetherRegisterSuccess(int type) {
        // The type code is passed on as an int, with no check or mapping here.
        registerActivityView.ResultwhetherRegisterSuccess(type);
    }

    @Override
    public void onwhetherRegisterFailure(String failureStr) {
        registerActivityView.ResultwhetherRegisterFailure(failureStr);
    }

    @Override
    public void RequestRegister(HashMap<String, String> map) {
        registerActivityModelImpl.RegisterRequest(map,this);
    }

    @Override
    public void RequestVerificationCode(HashMap<String, String> map) {
        registerActivityModelImpl.VerificationCodeRequest(map,this);
    }

    @Override
    public void RequestTimer() {
        // Takes no parameters. Ticks arrive through onTimerCount as Strings and the end through
        // onTimerFinish.
        registerActivityModelImpl.TimerRequest(this);
    }

    @Override
    public void RequestonWhetherRegister(HashMap<String, String> map) {
        registerActivityModelImpl.onWhetherRegisterRequest(map,this);
    }

    @Override
    public void RequestonSpreadingCodeRegister(HashMap<String, String> map) {
        // Uses the same listener as plain registration. No callback in this class is named for
        // spreading codes.
        registerActivityModelImpl.onSpreadingCodeRegisterRequest(map,this);
    }

}
