/*
 * Makes no payment: pay at once posts message what to the handler with a fixed JSON body whose
 * result_pay is UNPAID, and always returns true.
 */
package com.solvivo.decoration.app.third;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the bank-card payment SDK's secure payer (not served here): no payment is made;
 * the handler gets message `what` with a JSON result that reports the order unpaid.
 */
public class MobileSecurePayer {

	public boolean pay(String signInfo, Handler handler, int what, Activity activity) {
		handler.sendMessage(handler.obtainMessage(what, "{\"ret_code\":\"1004\",\"ret_msg\":\"未支付\",\"result_pay\":\"UNPAID\"}"));
		return true;
	}
}
