package com.solvivo.decoration.app.mvp.mine.login.presenter;

import java.util.HashMap;

/**
 * 登录的Presenter类
 */

public interface LoginActivityPresenter {

    /**
     * 登录请求
     * @param map hashmap
     */
    void RequestLogIn(HashMap<String,String> map);

    /**
     * 验证码请求
     * @param map hashmap
     */
    void RequestVerificationCode(HashMap<String,String> map);

    /**
     * 计时器请求
     */
    void RequestTimer();

    /**
     * 第三方信息传递
     */
    void RequestPassThirdPartyInfo(HashMap<String,String> map);

    /**
     * 第三方登录
     * @param map hashmap
     */
    void RequestPassportThirdLogin(HashMap<String,String> map);

}
