package com.solvivo.decoration.app.mvp.mine.mymoney.presenter;

import com.solvivo.decoration.app.mvp.mine.mymoney.model.PayList;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.PayMoneyModelImpl;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ResultReason;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ShouXuList;
import com.solvivo.decoration.app.mvp.mine.mymoney.view.BrandTypeDetail;
import com.solvivo.decoration.app.mvp.mine.mymoney.view.IPayMoneyView;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

/**
 * Connects an IPayMoneyView to a PayMoneyModelImpl that it creates. Request methods forward the
 * caller's map to the model, with this presenter as listener. Listener methods pass each result or
 * start signal to the view unchanged. Card lookup and the pay-in application also have start
 * callbacks, and the application has a separate failure callback, so the view can show and clear
 * progress around those two requests.
 */
public class PayMoneyPresenterImpl implements IPayMoneyPresenter, PayMoneyModelImpl.OnResultListener {
    private IPayMoneyView payMoneyView;
    private PayMoneyModelImpl payMoneyModel;

    public PayMoneyPresenterImpl(IPayMoneyView payMoneyView) {
        this.payMoneyView = payMoneyView;
        payMoneyModel = new PayMoneyModelImpl();
    }

    @Override
    public void FindBankTask(HashMap<String, String> map) {
        payMoneyModel.QueryUserBankCard(map, this);
    }

    @Override
    public void ShouXuTask(HashMap<String, String> map) {
        payMoneyModel.GetFee(map, this);
    }

    @Override
    public void MyBrandTypeDetailTask(HashMap<String, String> map) {
        payMoneyModel.getBrandType(map, this);
    }

    @Override
    public void ConfirmTask(HashMap<String, String> map) {
        // Confirmation submits the pay-in application with fee; its outcome reaches the view
        // through the three PayInApplyWithFee callbacks below.
        payMoneyModel.PayInApplyWithFee(map, this);
    }

    @Override
    public void QueryUserBankCardOnStart() {
        payMoneyView.OnStartFindBankTask();
    }

    @Override
    public void QueryUserBankCardResult(Query<PayList> result) {
        payMoneyView.ResultFindBankTask(result);
    }

    @Override
    public void GetFeeResult(Query<ShouXuList> result) {
        payMoneyView.ResultShouXuTask(result);
    }

    @Override
    public void getBrandTypeResult(BrandTypeDetail result) {
        payMoneyView.ResultMyBrandTypeDetailTask(result);
    }

    @Override
    public void PayInApplyWithFeeOnStart() {
        payMoneyView.OnStartPayInApplyWithFee();
    }

    @Override
    public void PayInApplyWithFeeSuccess(ResultReason result) {
        payMoneyView.ResultPayInApplyWithFee(result);
    }

    @Override
    public void PayInApplyWithFeeFailure() {
        payMoneyView.OnFailurePayInApplyWithFee();
    }

}
