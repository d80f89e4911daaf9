/*
 * Declares the asynchronous requests behind adding and removing a bank card; each takes request
 * parameters and reports back through AddBankCardActivityModelImpl.OnResultListener instead of
 * returning a value.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.bank.model;

import java.util.HashMap;

/**
 * For MyProviceAndCityRequest, type picks the list element that is parsed and is handed back with
 * the result.
 */
public  interface  AddBankCardActivityModel {
    /**我的实名信息*/
    void  MyShiMingRequest(HashMap<String,String> params, AddBankCardActivityModelImpl.OnResultListener lisenter);
    /**获取请求验证码接口*/
    void  GetVerifyCodeRequest(HashMap<String,String> params, AddBankCardActivityModelImpl.OnResultListener lisenter);
    /**获取验证码确认接口*/
    void  GetVerifyCodeConfirmRequest(HashMap<String,String> params, AddBankCardActivityModelImpl.OnResultListener lisenter);
    /**添加银行卡接口*/
    void  GetAddBankCardRequest(HashMap<String,String> params, AddBankCardActivityModelImpl.OnResultListener lisenter);
    /**解绑银行卡接口*/
    void  GetDeleteBankCardRequest(HashMap<String,String> params, AddBankCardActivityModelImpl.OnResultListener lisenter);
    /**所在省市的接口*/
    void  MyProviceAndCityRequest(HashMap<String,String> params, int type,AddBankCardActivityModelImpl.OnResultListener lisenter);
}
