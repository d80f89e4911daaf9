/*
 * Lets the logged-in user confirm their mobile phone before choosing a new pay password. Tapping
 * send starts a 60-second countdown on the button and requests a code. Tapping submit sends the
 * typed code for confirmation, and only a Content of "true" opens SetPayPassWord with that code.
 * When SetPayPassWord returns RESULT_OK for request 116, this screen also returns RESULT_OK and
 * closes. Both requests build a JSON-then-DES param and run through Retrofit on an IO thread, with
 * results observed on the main thread.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindPayPasswordActivity extends BaseActivity {
	@BindView(R.id.btn_sendcheck)
	Button btn_sendcheck;
	@BindView(R.id.tv_tel)
	TextView tv_tel;
	@BindView(R.id.et_checkcode)
	EditText et_checkcode;
	@BindView(R.id.btn_submit)
	Button btn_submit;
	private User info;
	private Handler handler;
	private CountThread countThread;
	/**
	 * When true, the next countdown tick re-enables the send button and jumps the count to its
	 * end; sendcheck clears it before each countdown.
	 */
	private boolean isThree;
	/**
	 * The code the user typed, stored by submit so that the confirm request and the Intent to
	 * SetPayPassWord carry the same value.
	 */
	private String verifyCode;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_find_pay_password, 1);
		setHeaderBar("找回支付密码");
		Analytics.showPageView("搜房-7.2.0-我的钱找回支付密码页");
		initDatas();
	}

	@OnClick(R.id.btn_sendcheck)
	void sendcheck(View v){
		Analytics.trackEvent("搜房-7.2.0-我的钱找回支付密码页",
				"点击", "发送验证码");
		isThree = false;
		// The button stays disabled until the countdown runnable re-enables it when i reaches 60.
		btn_sendcheck.setEnabled(false);
		i = 0;
		// The Handler is created here, on the main thread that runs click handlers, so the
		// runnables the counting thread posts run on the main thread and may change the button.
		handler = new MyHandler();
		countThread = new CountThread();
		countThread.start();
		// The countdown starts before the request is sent and does not depend on its outcome.
		getVerifyCode();
	}

	private void getVerifyCode() {
		HashMap<String,String> jMap = new HashMap<>();
		jMap.put("AccreditID","YOUR_ACCREDIT_ID");  //授权ID
		jMap.put("PassportID",mApp.getUser_2().userid);
		jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
		jMap.put("MobilePhone",mApp.getUser_2().mobilephone);

		HashMap<String,String> map = new HashMap<>();
		try {
			// The field map is serialized to JSON and encoded with DES.encodeDES, with
			// DES.password passed in both of its last two arguments.
			map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
			map.put("returntype", "2");
			map.put("messagename", "verifyCodeSend");
		} catch (Exception e) {
			e.printStackTrace();
		}


		// handleUrl turns the parameter map into the request URL, and the same map is also passed
		// to getCacheHeader on the next call.
		String url = HttpCache.handleUrl(map, "");

		// The request runs on Schedulers.io() and the observer runs on the Android main thread, so
		// the toasts in onNext can touch the UI.
		RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
				subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {

					}
					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(String info) {
						try {
							MyMoneyBaseInfo moneyBaseInfo = XmlParserManager.getBean(info,MyMoneyBaseInfo.class);
							// A null bean from the parser gives the network-error toast. A
							// non-null bean whose Content is anything other than "success" shows
							// nothing.
							if (moneyBaseInfo!=null){
								if ("success".equals(moneyBaseInfo.Content)){
									toast("获取验证码成功");
								}
							}else {
								toast(R.string.net_error);
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});


	}

	@OnClick(R.id.btn_submit)
	void submit(View v){
		Analytics.trackEvent("搜房-7.2.0-我的钱找回支付密码页",
				"点击", "验证");
		// Surrounding spaces are trimmed, so a code made only of spaces counts as empty and never
		// reaches the server.
		verifyCode = et_checkcode.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(verifyCode)){
			toast("请输入验证码");
			et_checkcode.requestFocus();
			return;
		}else {
			getVerifyCodeConfirm();
		}

	}

	private void getVerifyCodeConfirm() {
		HashMap<String,String> jMap = new HashMap<>();
		jMap.put("AccreditID","YOUR_ACCREDIT_ID");  //授权ID
		jMap.put("PassportID",mApp.getUser_2().userid);
		jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
		jMap.put("MobilePhone",mApp.getUser_2().mobilephone);
		// The same fields as the send request, plus Code, which is the value submit stored in
		// verifyCode.
		jMap.put("Code",verifyCode);

		HashMap<String,String> map = new HashMap<>();
		try {
			map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
			map.put("returntype", "2");
			map.put("messagename", "verifyCodeConfirm");
		} catch (Exception e) {
			e.printStackTrace();
		}


		String url = HttpCache.handleUrl(map, "");

		RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
				subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {

					}
					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(String info) {
						try {
							MyMoneyBaseInfo moneyBaseInfo = XmlParserManager.getBean(info,MyMoneyBaseInfo.class);
							if (moneyBaseInfo!=null){
								// Only the exact string "true" counts as confirmed; any other
								// Content, including "success", shows the wrong-code toast.
								// Request code 116 is the one onActivityResult checks, and
								// SetPayPassWord.fetchIntent reads back the "checkcode" extra.
								if ("true".equals(moneyBaseInfo.Content)){
									startActivityForResultAndAnima(new Intent(mContext, SetPayPassWord.class).putExtra("checkcode",verifyCode), 116);
								}else {
									toast("验证码错误");
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Shows the phone number the code will be sent to, but only when a user with a non-empty
	 * number is present.
	 */
	private void initDatas() {
		info = mApp.getUser_2();
		if (info != null) {
			if(!StringUtils.isNullOrEmpty(info.mobilephone)){
				tv_tel.setText(info.mobilephone);
			}
		}
	}


	// 每秒刷新一次倒计时，共60秒
	private class CountThread extends Thread {
		@Override
		public void run() {
			// Posts the runnable once per second with i from 0 to 60, which is 61 posts: the first
			// shows 60, and the last shows 0 and restores the button. If the runnable sets i to
			// 60, the i++ after the current sleep takes it to 61 and the loop ends.
			while (i < 61) {
				try {
					handler.post(runnable);
					Thread.sleep(1000);
					i++;
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Countdown step, written by the counting thread and, on the main thread, by sendcheck and the
	 * runnable.
	 */
	int i = 0;

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// The label shows 60 - i, so i = 0 shows 60, and i = 60 shows 0 before the text is
			// replaced just below.
			btn_sendcheck.setText("重新发送("+(60-i)+")");
			if (i == 60) {
				btn_sendcheck.setEnabled(true);
				btn_sendcheck.setText("获取验证码");
				// Drops any posts of this runnable that are still queued on the handler.
				handler.removeCallbacks(runnable);
			}
			if(isThree){
				btn_sendcheck.setEnabled(true);
				btn_sendcheck.setText("获取验证码");
				handler.removeCallbacks(runnable);
				isThree = false;
				i = 60;
			}
		}
	};

	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
			}
			super.handleMessage(msg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from request 116, which starts after a confirmed code, closes this screen
		// and passes RESULT_OK on to the screen that opened it. Any other result leaves the user
		// here to try again.
		if (resultCode == RESULT_OK) {
			if (requestCode == 116) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
