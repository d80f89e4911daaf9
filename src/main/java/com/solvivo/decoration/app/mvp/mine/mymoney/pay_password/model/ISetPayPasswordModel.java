/*
 * Declares the model operations of the pay-password flow. Each one takes a map of request fields
 * and a listener of the type nested in SetPayPasswordModelImpl. The caller passes itself as that
 * listener and receives the outcome through the callback that matches the operation.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.model;

import java.util.HashMap;

public interface ISetPayPasswordModel {
    //获取用户是否设置支付密码
    void IsSetUserPayPassword(HashMap<String,String> data, SetPayPasswordModelImpl.OnResultListener listener);
    //获取验证码
    void verifyCodeSend(HashMap<String,String> data, SetPayPasswordModelImpl.OnResultListener listener);
    //验证验证码
    void verifyCodeConfirm(HashMap<String, String> data, SetPayPasswordModelImpl.OnResultListener listener);
    //设置支付密码
    void userPayPasswordSet(HashMap<String,String> data, SetPayPasswordModelImpl.OnResultListener listener);
    //验证支付密码
    void userPayPasswordVerify(HashMap<String,String> data, SetPayPasswordModelImpl.OnResultListener listener);
    //修改支付密码
    void userPayPasswordChange(HashMap<String,String> data, SetPayPasswordModelImpl.OnResultListener listener);

}
