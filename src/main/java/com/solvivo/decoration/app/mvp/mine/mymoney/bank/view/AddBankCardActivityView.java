/*
 * Callbacks that a view implements to receive the outcome of six requests: the ShiMing query, the
 * province and city list, sending a verify code, confirming it, deleting a bank card and adding
 * one. Each request has a success method that gets the parsed result and a failure method that
 * gets a message string. Only the province and city list also has a start callback, and its
 * success passes an int action back with the result.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.bank.view;

import com.solvivo.decoration.app.greendao.bean.ZhuanZhangCityList;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.model.UserList;
import com.solvivo.decoration.app.other.entity.Query;

//视图回调接口
public interface AddBankCardActivityView {

    void ResultMyShiMingSuccess(Query<UserList> result);
    void ResultMyShiMingFailure(String msg);
    void ResultMyProviceAndCitySuccess(Query<ZhuanZhangCityList> result, int action);
    void ResultMyProviceAndCityFailure(String msg);
    void ResultMyProviceAndCityStart();

    void ResultGetVerifyCodeSuccess(MyMoneyBaseInfo result);
    void ResultGetVerifyCodeFailure(String msg);

    void ResultGetVerifyCodeConfirmSuccess(MyMoneyBaseInfo result);
    void ResultGetVerifyCodeConfirmFailure(String msg);

    void ResultGetDeleteBankCardSuccess(MyMoneyBaseInfo result);
    void ResultGetDeleteBankCardFailure(String msg);


    void ResultGetAddBankCardSuccess(MyMoneyBaseInfo result);
    void ResultGetAddBankCardFailure(String msg);
}
