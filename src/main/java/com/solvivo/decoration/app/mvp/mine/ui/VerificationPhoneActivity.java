/*
 * Lets a signed-in user bind a phone number to their account. initData loads the stored account
 * and password, getShare picks the account name for the hint, and initView writes it. Getting a
 * code checks the number, starts a 30-second countdown on the button and sends a
 * PassportSendCheckCodeforBinduser request. Submitting checks the number and code, then sends
 * PassportBindUserPhone with the MD5 of the stored password; a "100" reply saves the updated user
 * and finishes with RESULT_OK. The countdown shares the field i and the flag isThree between a
 * background thread and a UI runnable.
 */
package com.solvivo.decoration.app.mvp.mine.ui;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.login.model.YzCode;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VerificationPhoneActivity extends BaseActivity {
	/**
	 * Set on every back press, so the caller can tell a back exit from a successful bind, which
	 * returns RESULT_OK.
	 */
	public static final int RESULT_FAILDE = 4444;
	@BindView(R.id.tv_hint_verification)
	TextView tv_hint_verification;
	@BindView(R.id.et_phonenumber_verification)
	EditText et_phonenumber_verification;
	@BindView(R.id.et_verification_verification)
	EditText et_verification_verification;
	@BindView(R.id.bt_getverification_code)
	Button bt_getverification_code;
	@BindView(R.id.tv_submit_verification)
	TextView tv_submit_verification;
	private MyHandler handler;
	private String account;
	private CountThread countThread;
	private User user;
	private String password;
	private Dialog dialog;
	private boolean isThree;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_verification_phone, 1);
		setHeaderBar("验证手机");
		// initData must run before getShare and initView, because getShare falls back to
		// user.username and initView prints the account it picks.
		initData();
		getShare();
		initView();
	}

	@OnClick(R.id.bt_getverification_code)
	public void hqyzmOnClick(View view) {
		// Clearing isThree lets the new countdown run; confirmOnClick sets it to true, and the
		// next runnable tick then resets the button and ends the count.
		isThree = false;
		getprov();
	}

	protected void getprov() {
		HashMap<String, String> map = new HashMap<>();
		map.put("username", user.username);
		map.put("version", "v2.9.0");
		map.put("messagename", "PassportSendCheckCodeforBinduser");
		map.put("phone", et_phonenumber_verification.getText().toString());
		// userid comes from mApp's second user when one exists, otherwise from the stored account.
		if(mApp.getUser_2()!=null){
			map.put("userid", mApp.getUser_2().userid);
		}else {
			map.put("userid", user.userid);
		}

		// The map is built first, but nothing is sent when the number is empty or fails
		// validatePhoneNumber.
		if (StringUtils.isNullOrEmpty(et_phonenumber_verification.getText().toString().trim()))
			toast("请输入手机号码");
		else if (!StringUtils.validatePhoneNumber(et_phonenumber_verification.getText().toString().trim()))
			toast("请输入正确的手机号码");
		else {
			// The button stays disabled until runnableUi turns it back on, either at i == 30 or
			// after a submit.
			bt_getverification_code.setEnabled(false);
			// Resetting i before the thread starts makes the label begin at 30.
			i = 0;
			handler = new MyHandler();
			countThread = new CountThread();
			countThread.start();
			GetYzTask(map);
		}
	}

	private void GetYzTask(HashMap<String, String> map) {
		// Results are observed on the main thread, so the toasts and dialog calls run on the UI
		// thread; doOnRequest hides the keyboard when the request is made.
		RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
			@Override
			public void call(Long aLong) {
				Utils.hideSoftKeyBoard(VerificationPhoneActivity.this);
			}
		}).subscribe(new Observer<String>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(String s) {
				// this request shows no progress dialog of its own
				if (dialog != null) {
					dialog.dismiss();
				}
				try {
					YzCode bean = XmlParserManager.getBean(s, YzCode.class);
					if (bean != null) {
						// args is checked before result. For example, args "3" with result "0"
						// shows the server's message, and any other pair shows the generic
						// failure.
						if ("1".equals(bean.args))
							toast("获取验证码成功");
						else if ("2".equals(bean.args))
							toast("今天已经发送了5次验证码，明天再试吧");
						else if ("0".equals(bean.result))
							toast(bean.message);
						else
							toast("获取验证码失败");
					} else {
						// A null bean from the parser is shown as the network error text.
						toast(getResources().getString(R.string.net_error));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@OnClick(R.id.tv_submit_verification)
	public void confirmOnClick(View view) {
		// isThree is set even when validation fails, so a running countdown stops at its next tick
		// either way.
		isThree = true;
		if (StringUtils.isNullOrEmpty(et_phonenumber_verification.getText().toString().trim()))
			toast("请输入手机号码");
		else if (!StringUtils.validatePhoneNumber(et_phonenumber_verification.getText().toString().trim()))
			toast("请输入正确的手机号码");
		else if (StringUtils.isNullOrEmpty(et_verification_verification.getText().toString().trim()))
			toast("请输入验证码");
		else
			dealLogin();
	}

	private void dealLogin() {
		HashMap<String, String> map = new HashMap<>();
		map.put("version", "v2.9.0");
		map.put("messagename", "PassportBindUserPhone");
		map.put("phone", et_phonenumber_verification.getText().toString());
		map.put("checkcode", et_verification_verification.getText().toString());
		map.put("username", user.username);
		// The password saved under the "userphone" preferences is sent as an uppercase MD5 hex
		// string.
		map.put("password", StringUtils.getMD5Str(password).toUpperCase());
		map.put("city", mApp.getCitySwitchManager().getCityInfo().CityName);
		if (!StringUtils.isNullOrEmpty(user.userid)) {
			map.put("userid", user.userid);
		}
		RetrofitManager.builder().getApiInterface()
				.CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
			@Override
			public void call(Long aLong) {
				Utils.hideSoftKeyBoard(VerificationPhoneActivity.this);
				// The progress dialog appears when the request starts and is dismissed in both
				// onNext and onError.
				dialog = Utils.showProcessDialog(mContext);
			}
		}).subscribe(new Observer<String>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				if (dialog != null) {
					dialog.dismiss();
				}
				toast(getResources().getString(R.string.net_error));
			}

			@Override
			public void onNext(String s) {
				dialog.dismiss();
				try {
					User bean = XmlParserManager.getBean(s, User.class);
					if (bean != null) {
						// On "100" the local user is marked mobile-valid and given the new phone
						// and cid, then saved before finishing; "000" shows the server's
						// error_reason.
						if ("100".equals(bean.return_result)) {
							toast("绑定成功");
							user.ismobilevalid = "1";
							user.mobilephone = et_phonenumber_verification.getText().toString().trim();
							user.cid = bean.cid;
							mApp.saveUser(user);
							setResult(RESULT_OK);
							finish();
						} else if ("000".equals(bean.return_result)) {
							toast(bean.error_reason);
						} else {
							toast("请输入正确的验证码");
						}
					} else {
						toast(getResources().getString(R.string.net_error));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initView() {
		tv_hint_verification.setText("您的帐号" + account + "尚未进行手机验证，验证后可享受更多权限");
	}

	private void initData() {
		user = new ShareUtils(mContext).getEntryForShare("accountinfo", User.class);
		password = new ShareUtils(mContext).getStringForShare("userphone", "password");
	}

	private void getShare() {
		// A non-empty "hintaccount" extra overrides the stored username in the hint.
		if (StringUtils.isNullOrEmpty(getIntent().getStringExtra("hintaccount"))) {
			account = user.username;
		} else {
			account = getIntent().getStringExtra("hintaccount");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK for request code 108 is passed on as this activity's own RESULT_OK, and the
		// activity finishes.
		if (requestCode == 108 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Counts elapsed seconds; CountThread increments it and runnableUi may jump it to 30.
	 */
	private int i = 0;
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			// The label shows 30 - i, so i = 0 gives 30 and i = 25 gives 5.
			bt_getverification_code.setText("重新发送(" + (30 - i) + ")");
			if (i == 30) {
				bt_getverification_code.setEnabled(true);
				bt_getverification_code.setText("获取验证码");
				handler.removeCallbacks(runnableUi);
			}
			// After a submit, i is forced to 30; the thread's next i++ makes it 31 and its loop
			// ends.
			if (isThree) {
				bt_getverification_code.setEnabled(true);
				bt_getverification_code.setText("获取验证码");
				handler.removeCallbacks(runnableUi);
				isThree = false;
				i = 30;
			}
		}
	};

	private class CountThread extends Thread {
		@Override
		public void run() {
			// Each pass posts one tick, sleeps one second, then increments, giving ticks for i = 0
			// to 30.
			while (i < 31) {
				try {
					handler.post(runnableUi);
					Thread.sleep(1000);
					i++;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Created in getprov on the UI thread, so runnables that CountThread posts through it run on
	 * the UI thread.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
			}
			super.handleMessage(msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// The search key is swallowed unless isCanSearch allows it.
			if (!isCanSearch()) {
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_FAILDE);
			// Repeated back events only set the result and are consumed.
			if (event.getRepeatCount() == 0) {
				// With activityType 0 the back press goes to the parent activity; if there is no
				// parent, the exception path finishes this activity.
				if (activityType == 0) {
					try {
						flag = getParent().onKeyDown(keyCode, event);
					} catch (NullPointerException e) {
						if (getParent() == null) {
							finish();
						}
						flag = true;
					}
					return flag;
				} else {
					// When hosted in a TabActivity, both this activity and its parent finish with
					// the slide-out animation.
					if (getParent() instanceof TabActivity) {
						finish();
						getParent().finish();
						getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					} else {
						finish();
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
					return true;
				}
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
