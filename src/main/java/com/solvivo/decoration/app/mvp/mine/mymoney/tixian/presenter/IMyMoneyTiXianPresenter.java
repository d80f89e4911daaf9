/*
 * Declares the four withdrawal requests a screen can start, each taking its request parameters as
 * a string map; no method returns a value, and results arrive later through IMyMoneyTiXianView.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.tixian.presenter;

import java.util.HashMap;

public interface IMyMoneyTiXianPresenter {
    /**
     * @param param 可提现金额
     */
    void TiXianSearchTask(HashMap<String, String> param);

    /**
     * @param param 银行信息
     */
    void getUserBankCardList(HashMap<String, String> param);

    /**
     * @param param 手续费
     */
    void ShouXuTask(HashMap<String, String> param);

    /**
     * @param param 申请提现
     */
    void applyTxTask(HashMap<String, String> param);
}
