/*
 * Revokes the current user's OAuth2 authorization by sending an asynchronous POST to the Weibo
 * revoke endpoint. The request goes through requestAsync, which LogoutAPI inherits from
 * AbsOpenAPI, and uses the app key and access token given to the constructor.
 */
package com.solvivo.decoration.app.third.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Oauth2中退出授权的API
 *
 */
public class LogoutAPI extends AbsOpenAPI {
 
    /** 取消授权的url */
    private static final String REVOKE_OAUTH_URL = "https://api.weibo.com/oauth2/revokeoauth2";
 
    /**
     * 构造函数
     * 
     * @param context context
     * @param appKey String
     * @param accessToken Oauth2AccessToken
     */
    public LogoutAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }
 
    /**
     * 退出登陆当前用户
     * 
     * @param listener 注册当异步请求时的回调函数
     */
    public void logout(RequestListener listener) {
        // The parameter set is built from the app key alone. Nothing is returned here; the outcome
        // arrives later through the listener.
        WeiboParameters parmas = new WeiboParameters(mAppKey);
        requestAsync(REVOKE_OAUTH_URL, parmas, "POST", listener);
    }
}
