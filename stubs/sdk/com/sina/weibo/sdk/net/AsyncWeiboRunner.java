// Stands in for Sina Weibo SDK's AsyncWeiboRunner: takes each open-API call as done and answers {"result":"true"} on the main thread (no network).
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // The url, params and httpMethod are never read; every call succeeds.
                listener.onComplete("{\"result\":\"true\"}");
            }
        });
    }
}
