/*
 * Declares the requests a bank-card screen can send, each carrying a string parameter map; the
 * province/city lookup also carries an int that comes back with its result.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.bank.presenter;

import java.util.HashMap;

public interface AddBankCardActivityPresenter {

    void RequestMyShiMing(HashMap<String, String> map);

    void RequestGetVerifyCode(HashMap<String, String> map);

    void RequestGetVerifyCodeConfirm(HashMap<String, String> map);

    void RequestGetAddBankCard(HashMap<String, String> map);

    void RequestGetDeleteBankCard(HashMap<String, String> map);

    void RequestMyProviceAndCity(HashMap<String, String> map, int num);

}
