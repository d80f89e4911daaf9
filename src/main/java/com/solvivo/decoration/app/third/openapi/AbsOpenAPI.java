/*
 * Holds the context, app key and access token for Weibo open API subclasses. Each request is sent
 * through an AsyncWeiboRunner, and the given listener receives its result.
 */
package com.solvivo.decoration.app.third.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Base of the Weibo open API calls: keeps the app key and token and runs requests through the SDK's
 * async runner.
 */
public abstract class AbsOpenAPI {
    protected Context mContext;
    protected String mAppKey;
    protected Oauth2AccessToken mAccessToken;

    public AbsOpenAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        mContext = context;
        mAppKey = appKey;
        mAccessToken = accessToken;
    }

    protected void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        // A new runner is made per call, and neither the key nor the token is added here; anything
        // the request needs from them must already be in params.
        new AsyncWeiboRunner(mContext).requestAsync(url, params, httpMethod, listener);
    }
}
