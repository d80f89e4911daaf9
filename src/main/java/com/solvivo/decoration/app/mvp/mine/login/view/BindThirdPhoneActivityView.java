package com.solvivo.decoration.app.mvp.mine.login.view;

import com.solvivo.decoration.app.mvp.mine.login.model.MobileInfo;
import com.solvivo.decoration.app.mvp.mine.login.model.PassportappSendsmsapi;
import com.solvivo.decoration.app.mvp.mine.login.model.YzCode;
import com.solvivo.decoration.app.other.entity.User;

/**
 * 第三方绑定手机号
 */

public interface BindThirdPhoneActivityView {

    /**
     * 第三方绑定手机号获取验证码开始
     */
    void ResultGetThirdYzStart();
    /**
     * 第三方绑定手机号获取验证码成功
     */
    void ResultGetThirdYzSuccess(YzCode json);
    /**
     * 第三方绑定手机号获取验证码失败
     */
    void ResultGetThirdYzFailure(String exception);



    /**
     * 第三方绑定手机号登录开始
     */
    void ResultLoginStart();
    /**
     * 第三方绑定手机号登录成功
     */
    void ResultLoginSuccess(User json);
    /**
     * 第三方绑定手机号登录失败
     */
    void ResultLoginFailure(String exception);



    /**
     * 第三方绑定手机号是否注册失败
     */
    void ResultIfRegisterPhoneFailure(String exception);
    /**
     * 第三方绑定手机号是否注册成功
     */
    void ResultIfRegisterPhoneSuccess(MobileInfo json);



    /**
     * 登录中如果是第三方登录，且手机号已存在的情况下，获取验证码开始
     */
    void ResultGetNormalYzStart();
    /**
     * 登录中如果是第三方登录，且手机号已存在的情况下，获取验证码
     */
    void ResultGetNormalYzFailure(String exception);
    /**
     * 登录中如果是第三方登录，且手机号已存在的情况下，获取验证码
     */
    void ResultGetNormalYzSuccess(PassportappSendsmsapi json);





    /**
     * 第三方登录
     */
    void ResultPassportThirdLoginFailure(String exception);
    /**
     * 第三方登录
     */
    void ResultPassportThirdLoginSuccess(User json);


}
