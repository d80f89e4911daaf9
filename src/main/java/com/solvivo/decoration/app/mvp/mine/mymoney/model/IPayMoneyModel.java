/*
 * Declares four void requests, each taking a string parameter map and reporting later through
 * PayMoneyModelImpl.OnResultListener instead of returning a value.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.model;

import java.util.HashMap;

public interface IPayMoneyModel {
    void GetFee(HashMap<String, String> params, PayMoneyModelImpl.OnResultListener lisenter);
    void getBrandType( HashMap<String, String> params, PayMoneyModelImpl.OnResultListener lisenter);
    void PayInApplyWithFee( HashMap<String, String> params, PayMoneyModelImpl.OnResultListener lisenter);
    void QueryUserBankCard( HashMap<String, String> params, PayMoneyModelImpl.OnResultListener lisenter);
}
