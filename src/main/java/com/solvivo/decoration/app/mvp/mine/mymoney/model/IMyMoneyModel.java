/*
 * Declares five wallet requests. Each takes a string parameter map and a
 * MyMoneyModelImpl.OnResultListener, and its results arrive later through that listener rather
 * than as return values; MyMoneyModelImpl implements it.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.model;

import java.util.HashMap;

public interface IMyMoneyModel {
    void TXCityList(HashMap<String, String> params, MyMoneyModelImpl.OnResultListener lisenter);
    void UserAccount(HashMap<String, String> params, MyMoneyModelImpl.OnResultListener lisenter);
    void isUserIdCardVerified(HashMap<String, String> params, MyMoneyModelImpl.OnResultListener lisenter);
    void IsSetUserPayPassword(HashMap<String, String> params, MyMoneyModelImpl.OnResultListener lisenter);
    void UserVerifyInfoQuery(HashMap<String, String> params, MyMoneyModelImpl.OnResultListener lisenter);
}
