// Stands in for Alipay's PayTask: no Alipay here, so every payment answers unpaid (resultStatus 4000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocking, as the SDK's is; the result string the app's Result parses. */
    public String pay(String orderInfo) {
        // orderInfo is never read and no payment screen opens, whereas Alipay's PayTask carries
        // out the payment for the order it is given.
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
