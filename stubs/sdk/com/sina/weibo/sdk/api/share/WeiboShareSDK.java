// Stands in for Sina Weibo SDK's WeiboShareSDK: a share API that takes each request as sent and answers the activity (no Weibo client, no network).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class WeiboShareSDK {
    private static final String ERR_CODE = "_weibo_resp_errcode", ERR_MSG = "_weibo_resp_errstr", TRANSACTION = "_weibo_transaction";

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            public boolean registerApp() {
                return appKey != null && appKey.length() > 0;
            }

            public boolean isWeiboAppSupportAPI() {
                // Always true, even with no Weibo client; the SDK checks the installed client.
                return true;
            }

            public int getWeiboAppSupportAPI() {
                return 10772;
            }

            /** The answer comes back to the activity, if it handles responses, as the client's result intent would. */
            public boolean sendRequest(final Activity activity, BaseRequest request) {
                final Intent result = new Intent().putExtra(ERR_CODE, 0).putExtra(TRANSACTION, request.transaction);
                if (activity instanceof IWeiboHandler.Response) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            // Called directly with errCode 0; in the SDK the answer arrives as an
                            // intent that the activity passes to handleWeiboResponse itself.
                            handleWeiboResponse(result, (IWeiboHandler.Response) activity);
                        }
                    });
                }
                return true;
            }

            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || handler == null || !intent.hasExtra(ERR_CODE)) return false;
                BaseResponse r = new BaseResponse();
                r.errCode = intent.getIntExtra(ERR_CODE, 2);
                r.errMsg = intent.getStringExtra(ERR_MSG);
                r.transaction = intent.getStringExtra(TRANSACTION);
                handler.onResponse(r);
                return true;
            }
        };
    }
}
