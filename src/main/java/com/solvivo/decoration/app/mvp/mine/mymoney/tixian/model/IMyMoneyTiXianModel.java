/*
 * Four network requests (transferable amount, user bank cards, fee and pay-out application), each
 * taking a parameter map and answering through the matching OnResultListener callback.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.tixian.model;

import java.util.HashMap;

public interface IMyMoneyTiXianModel {
    void AvailableTransferQuantity(HashMap<String, String> map, MyMoneyTiXianModelImpl.OnResultListener lisenter);

    void getUserBankCardList(HashMap<String, String> map, MyMoneyTiXianModelImpl.OnResultListener lisenter);

    void GetFee(HashMap<String, String> map, MyMoneyTiXianModelImpl.OnResultListener lisenter);

    void PayOutApplyWithFee(HashMap<String, String> map, MyMoneyTiXianModelImpl.OnResultListener lisenter);
}
