/*
 * Callbacks through which the presenter delivers each withdrawal request's result to the screen,
 * one for each IMyMoneyTiXianPresenter method, carrying the model's result unchanged.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.tixian.view;

import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ShouXuList;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.model.UserBankCardList;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.model.ZhuanToPeopleResultList;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.ArrayList;

/**
 * MyMoneyTiXianPresenterImpl forwards results without checks, so implementers get null or empty
 * results as they come. ResultgetUserBankCardList receives a plain list rather than a Query
 * wrapper.
 */
public interface IMyMoneyTiXianView {
    /**
     * 返回可提现金额结果
     */
    void ResultTiXianSearchTask(Query<ZhuanToPeopleResultList> result);

    /**
     * @param result 返回银行结果
     */
    void ResultgetUserBankCardList(ArrayList<UserBankCardList> result);

    /**
     * @param result 返回手续费
     */
    void ResultShouXuTask(Query<ShouXuList> result);

    /**
     * @param result 返回申请提现
     */
    void ResultApplyTxTask(MyMoneyBaseInfo result);
}
