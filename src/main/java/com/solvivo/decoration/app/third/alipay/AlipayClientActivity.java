/*
 * Runs an Alipay payment for the signed order string passed as "signInfo" and returns the outcome
 * to the caller. startAlipay calls PayTask.pay on a new thread, since it blocks until the payment
 * flow ends. The thread then posts the raw result string to mHandler, which wraps it in Result and
 * finishes with result code 200 carrying tradeStatus and memo.
 */
package com.solvivo.decoration.app.third.alipay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;

/***
 * 用支付宝客户端支付的Activity
 *
 */
public class AlipayClientActivity extends BaseActivity{

	String signInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.alipay_client_activity, 1);
		setHeaderBar("正在支付");
		signInfo = getIntent().getStringExtra("signInfo");

		startAlipay();
	}

	/**
	 * 调用支付宝支付
	 */
	private void startAlipay(){
		new Thread(){
			@Override
			public void run() {
				PayTask alipay = new PayTask(AlipayClientActivity.this);
				String result = alipay.pay(signInfo);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	@SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Result is built before the switch, so every message sent here must carry the result
			// string.
			Result result = new Result((String)msg.obj);
			switch (msg.what) {

			case 1:
				//支付结束的回调
				Intent intent = new Intent();
				intent.putExtra("tradeStatus", result.resultStatus);
				intent.putExtra("memo", result.memo);
				// Result code 200 is returned whatever the trade status, so callers must inspect
				// tradeStatus themselves.
				setResult(200,intent);
				finish();
				break;
			}
		};
	};
}
