package com.solvivo.decoration.app.mvp.mine.login.presenter;

import java.util.HashMap;

/**
 * 注册的Presenter类
 */

public interface RegisterActivityPresenter {

    /**
     * 请求注册
     * @param map hashmap
     */
    void RequestRegister(HashMap<String,String> map);

    /**
     * 请求验证码
     * @param map hashmap
     */
    void RequestVerificationCode(HashMap<String,String> map);

    /**
     * 计时器请求
     */
    void RequestTimer();

    /**
     * 是否已注册的请求
     * @param map hashmap
     */
    void RequestonWhetherRegister(HashMap<String,String> map);

    /**
     * 推广码的注册请求
     * @param map hashmap
     */
    void RequestonSpreadingCodeRegister(HashMap<String,String> map);
}
