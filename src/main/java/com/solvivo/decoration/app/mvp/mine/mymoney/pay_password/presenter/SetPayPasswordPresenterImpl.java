/*
 * Connects a SetPayPasswordView to a SetPayPasswordModelImpl in both directions. Each request
 * method hands its map to the model and passes the presenter itself as the listener. Each listener
 * callback hands the returned MyMoneyBaseInfo, unchanged, to the view's matching Result method.
 * The presenter keeps no state beyond these two references, and it checks neither the request data
 * nor the result.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.presenter;

import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.model.SetPayPasswordModelImpl;
import com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.view.SetPayPasswordView;

import java.util.HashMap;

/**
 *
 * 支付密码presenter
 */
public class SetPayPasswordPresenterImpl implements ISetPayPasswordPresenter,SetPayPasswordModelImpl.OnResultListener{

    private SetPayPasswordView setPayPasswordView;
    private SetPayPasswordModelImpl passwordModel;

    /**
     * The view is kept for the presenter's whole life, and the model is created here, so a model
     * always exists before any request method can run.
     */
    public SetPayPasswordPresenterImpl(SetPayPasswordView setPayPasswordView) {
        this.setPayPasswordView = setPayPasswordView;
        passwordModel = new SetPayPasswordModelImpl();
    }


    /**
     * Whatever the model delivers, null included, reaches the view as is, so the view decides what
     * counts as success.
     */
    @Override
    public void UserPayPasswordIsSetResult(MyMoneyBaseInfo moneyBaseInfo) {
        setPayPasswordView.ResultGetIsSetUserPayPassword(moneyBaseInfo);
    }

    @Override
    public void VerifyCodeResult(MyMoneyBaseInfo moneyBaseInfo) {
        setPayPasswordView.ResultGetVerifyCode(moneyBaseInfo);
    }

    @Override
    public void VerifyCodeConfirmResult(MyMoneyBaseInfo moneyBaseInfo) {
        setPayPasswordView.ResultGetVerifyCodeConfirm(moneyBaseInfo);
    }

    @Override
    public void userPayPasswordSetResult(MyMoneyBaseInfo moneyBaseInfo) {
        setPayPasswordView.ResultSetUserPayPassword(moneyBaseInfo);
    }

    @Override
    public void userPayPasswordVerifyResult(MyMoneyBaseInfo moneyBaseInfo) {
        setPayPasswordView.ResultUserPayPasswordVerify(moneyBaseInfo);
    }

    @Override
    public void userPayPasswordChangeResult(MyMoneyBaseInfo moneyBaseInfo) {
        setPayPasswordView.ResultUserPayPasswordChange(moneyBaseInfo);
    }


    /**
     * Each request pairs with one callback above; for example, getVerifyCode should end in
     * VerifyCodeResult and then ResultGetVerifyCode. That pairing depends on the model calling the
     * callback that matches the request.
     */
    @Override
    public void getUserPayPasswordIsSet(HashMap<String, String> data) {
        passwordModel.IsSetUserPayPassword(data,this);
    }

    @Override
    public void getVerifyCode(HashMap<String, String> data) {
        passwordModel.verifyCodeSend(data,this);
    }

    @Override
    public void getVerifyCodeConfirm(HashMap<String, String> data) {
        passwordModel.verifyCodeConfirm(data,this);
    }

    @Override
    public void setUserPayPassword(HashMap<String, String> data) {
        passwordModel.userPayPasswordSet(data,this);
    }

    @Override
    public void userPayPasswordVerify(HashMap<String, String> data) {
        passwordModel.userPayPasswordVerify(data,this);
    }

    @Override
    public void userPayPasswordChange(HashMap<String, String> data) {
        passwordModel.userPayPasswordChange(data,this);
    }

}
