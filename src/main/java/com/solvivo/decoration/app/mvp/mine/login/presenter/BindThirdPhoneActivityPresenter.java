package com.solvivo.decoration.app.mvp.mine.login.presenter;

import java.util.HashMap;

/**
 * 绑定第三方手机号
 */

public interface BindThirdPhoneActivityPresenter {

    /**
     * 第三方登录
     * @param map
     */
    void RequestPassportThirdLogin(HashMap<String,String> map);

    /**
     * 获取验证码(第三方登录)
     * @param map
     */
    void RequestGetThirdYz(HashMap<String, String> map);

    /**
     * 获取验证码(普通注册获取)
     * @param map
     */
    void  RequestGetNormalYz(HashMap<String, String> map);

    /**
     * 登录注册(普通)
     * @param map
     */
    void RequestLogin(HashMap<String,String> map);

    /**
     * 判断手机是否已经注册
     * @param map
     */
    void RequestIfRegisterPhone(HashMap<String,String> map);
}
