// Stands in for QQ SDK's Tencent: takes each share as sent and answers the listener on the main thread (no QQ, no network).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final String RESULT = "key_response";
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // The activity and params are never read; every share answers onComplete with ret 0, and
        // onCancel is never called.
        sent(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        sent(listener);
    }

    private static void sent(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                handleResultData(new Intent().putExtra(RESULT, "{\"ret\":0}"), listener);
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return data != null && data.hasExtra(RESULT);
    }

    /** Hands a result intent carrying the share's answer to the listener. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null || listener == null || !data.hasExtra(RESULT)) return false;
        try {
            listener.onComplete(new JSONObject(data.getStringExtra(RESULT)));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
        return true;
    }

    public void releaseResource() {
    }
}
