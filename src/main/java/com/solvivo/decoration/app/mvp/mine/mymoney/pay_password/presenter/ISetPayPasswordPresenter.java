/*
 * Declares the pay-password actions a view can ask for. SetPayPasswordPresenterImpl forwards each
 * one, with the same map of request fields, to the model call with the matching purpose.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.presenter;

import java.util.HashMap;

public interface ISetPayPasswordPresenter {
    //获取用户是否设置支付密码
    void getUserPayPasswordIsSet(HashMap<String,String> data);
    //获取验证码
    void getVerifyCode(HashMap<String,String> data);
    //验证验证码
    void getVerifyCodeConfirm(HashMap<String, String> data);
    //设置支付密码
    void setUserPayPassword(HashMap<String,String> data);
    //验证支付密码
    void userPayPasswordVerify(HashMap<String,String> data);
    //修改支付密码
    void userPayPasswordChange(HashMap<String,String> data);
}
