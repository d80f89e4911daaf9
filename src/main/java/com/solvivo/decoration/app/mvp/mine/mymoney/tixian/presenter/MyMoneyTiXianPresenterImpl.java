/*
 * Connects the withdrawal screen to MyMoneyTiXianModelImpl: each request method passes its
 * parameter map to one model call and registers this presenter as the listener, and each listener
 * callback passes the model's result unchanged to the matching view method. The pairs are
 * AvailableTransferQuantity with ResultTiXianSearchTask, getUserBankCardList with
 * ResultgetUserBankCardList, GetFee with ResultShouXuTask, and PayOutApplyWithFee with
 * ResultApplyTxTask. Nothing is checked, cached or switched to another thread here, so the view
 * must handle null or empty results itself.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.tixian.presenter;

import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ShouXuList;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.model.MyMoneyTiXianModelImpl;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.model.UserBankCardList;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.model.ZhuanToPeopleResultList;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.view.IMyMoneyTiXianView;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提现资金
 */

public class MyMoneyTiXianPresenterImpl implements IMyMoneyTiXianPresenter, MyMoneyTiXianModelImpl.OnResultListener {
    private MyMoneyTiXianModelImpl tiXianModel;
    private IMyMoneyTiXianView tiXianView;

    /**
     * The presenter creates and owns its own model instance and keeps the view reference for as
     * long as the presenter lives.
     */
    public MyMoneyTiXianPresenterImpl(IMyMoneyTiXianView tiXianView) {
        super();
        this.tiXianView = tiXianView;
        tiXianModel = new MyMoneyTiXianModelImpl();
    }

    @Override
    public void TiXianSearchTask(HashMap<String, String> map) {
        tiXianModel.AvailableTransferQuantity(map, this);
    }

    @Override
    public void getUserBankCardList(HashMap<String, String> param) {
        tiXianModel.getUserBankCardList(param, this);
    }

    @Override
    public void ShouXuTask(HashMap<String, String> param) {
        tiXianModel.GetFee(param, this);
    }

    @Override
    public void applyTxTask(HashMap<String, String> param) {
        tiXianModel.PayOutApplyWithFee(param, this);
    }

    /**
     * The model calls this back; the presenter runs the view callback on that same thread without
     * switching.
     */
    @Override
    public void AvailableTransferQuantityResult(Query<ZhuanToPeopleResultList> result) {
        tiXianView.ResultTiXianSearchTask(result);
    }

    @Override
    public void getUserBankCardListResult(ArrayList<UserBankCardList> result) {
        tiXianView.ResultgetUserBankCardList(result);
    }

    @Override
    public void GetFeeResult(Query<ShouXuList> result) {
        tiXianView.ResultShouXuTask(result);
    }

    @Override
    public void PayOutApplyWithFeeResult(MyMoneyBaseInfo result) {
        tiXianView.ResultApplyTxTask(result);
    }
}
