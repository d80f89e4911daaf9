/*
 * Relays between a view and a model in both directions. Each Request method hands its parameter
 * map to AddBankCardActivityModelImpl and passes this presenter as the listener. Each on… callback
 * then forwards the model's result object or failure text unchanged to the matching Result… method
 * on the view. The presenter keeps no state beyond these two references, so a reply reaches the
 * view only when the model invokes one of these callbacks.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.bank.presenter;

import com.solvivo.decoration.app.greendao.bean.ZhuanZhangCityList;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.model.AddBankCardActivityModelImpl;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.model.UserList;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.view.AddBankCardActivityView;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

public class AddBankCardActivityPresenterImpl implements AddBankCardActivityPresenter, AddBankCardActivityModelImpl.OnResultListener {

    /**
     * Target of every forwarded result; set once in the constructor and never replaced.
     */
    private AddBankCardActivityView addBankCardActivityView;
    private AddBankCardActivityModelImpl addBankCardActivityModelImpl;

    public AddBankCardActivityPresenterImpl(AddBankCardActivityView addBankCardActivityView) {
        this.addBankCardActivityView = addBankCardActivityView;
        // Each presenter builds its own model, so two presenters never share one model.
        addBankCardActivityModelImpl = new AddBankCardActivityModelImpl();
    }


    @Override
    public void onMyShiMingSuccess(Query<UserList> result) {
        addBankCardActivityView.ResultMyShiMingSuccess(result);
    }

    @Override
    public void onMyShiMingFailure(String failureStr) {
        addBankCardActivityView.ResultMyShiMingFailure(failureStr);
    }

    @Override
    public void onGetVerifyCodeSuccess(MyMoneyBaseInfo result) {
        addBankCardActivityView.ResultGetVerifyCodeSuccess(result);
    }

    @Override
    public void onGetVerifyCodeFailure(String failureStr) {
        addBankCardActivityView.ResultGetVerifyCodeFailure(failureStr);
    }

    @Override
    public void onGetVerifyCodeConfirmSuccess(MyMoneyBaseInfo result) {
        addBankCardActivityView.ResultGetVerifyCodeConfirmSuccess(result);

    }

    @Override
    public void onGetVerifyCodeConfirmFailure(String failureStr) {
        addBankCardActivityView.ResultGetVerifyCodeConfirmFailure(failureStr);

    }

    @Override
    public void onGetAddBankCardSuccess(MyMoneyBaseInfo result) {
        addBankCardActivityView.ResultGetAddBankCardSuccess(result);
    }

    @Override
    public void onGetAddBankCardFailure(String failureStr) {
        addBankCardActivityView.ResultGetAddBankCardFailure(failureStr);
    }

    @Override
    public void onGetDeleteBankCardSuccess(MyMoneyBaseInfo result) {
        addBankCardActivityView.ResultGetDeleteBankCardSuccess(result);
    }

    @Override
    public void onGetDeleteBankCardFailure(String failureStr) {
        addBankCardActivityView.ResultGetDeleteBankCardFailure(failureStr);
    }

    /**
     * i is the n given to RequestMyProviceAndCity, passed straight through so the view can tell
     * which lookup this result answers.
     */
    @Override
    public void onMyProviceAndCitySuccess(Query<ZhuanZhangCityList> result, int i) {
        addBankCardActivityView.ResultMyProviceAndCitySuccess(result, i);
    }

    @Override
    public void onMyProviceAndCityFailure(String failureStr) {
        addBankCardActivityView.ResultMyProviceAndCityFailure(failureStr);
    }

    /**
     * Only the province/city lookup reports a start event; the other requests go straight to
     * success or failure.
     */
    @Override
    public void onMyProviceAndCityStart() {
        addBankCardActivityView.ResultMyProviceAndCityStart();
    }

    /**
     * Passing this as the listener is what routes the model's reply back into onMyShiMingSuccess
     * or onMyShiMingFailure above.
     */
    @Override
    public void RequestMyShiMing(HashMap<String, String> map) {
        addBankCardActivityModelImpl.MyShiMingRequest(map, this);
    }

    @Override
    public void RequestGetVerifyCode(HashMap<String, String> map) {
        addBankCardActivityModelImpl.GetVerifyCodeRequest(map, this);
    }

    @Override
    public void RequestGetVerifyCodeConfirm(HashMap<String, String> map) {
        addBankCardActivityModelImpl.GetVerifyCodeConfirmRequest(map, this);

    }

    @Override
    public void RequestGetAddBankCard(HashMap<String, String> map) {
        addBankCardActivityModelImpl.GetAddBankCardRequest(map, this);

    }

    @Override
    public void RequestGetDeleteBankCard(HashMap<String, String> map) {
        addBankCardActivityModelImpl.GetDeleteBankCardRequest(map, this);

    }

    /**
     * n is not used here; the model receives it and hands it back unchanged in
     * onMyProviceAndCitySuccess.
     */
    @Override
    public void RequestMyProviceAndCity(HashMap<String, String> map, int n) {
        addBankCardActivityModelImpl.MyProviceAndCityRequest(map, n, this);

    }
}
