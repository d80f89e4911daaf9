/*
 * Collects a new six-digit pay password twice and, when both entries agree, sends a reset request
 * together with the verification code passed in as the "checkcode" extra. onCreate must bind the
 * views and read the intent before attaching the click listener, because the listener uses the
 * fields those steps fill. A success reply sets RESULT_OK and closes the screen, which lets the
 * calling screen close as well. An error reply shows the server's message text after its
 * full-width colon when it has one.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.model.MyMoneyResetInfo;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetPayPassWord extends BaseActivity {
	private EditText et_pay_password,et_pay_password_new;
	private Button btn_submit;
	private String password,passwordnew;
	private String checkcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.setpay_password, 1);
		setHeaderBar("设置支付密码");
		Analytics.showPageView("搜房-7.2.0-我的钱设置支付密码页");
		initViews();
		fetchIntent();
		registerListener();
	}

	private void initViews() {
		et_pay_password = (EditText) findViewById(R.id.et_pay_password);
		et_pay_password_new = (EditText) findViewById(R.id.et_pay_password_new);
		btn_submit = (Button) findViewById(R.id.btn_submit);

	}

	private void registerListener() {
		btn_submit.setOnClickListener(onClicker);
	}

	View.OnClickListener onClicker = new View.OnClickListener() {
		public void onClick(View v) {
			Analytics.trackEvent("搜房-7.2.0-我的钱设置支付密码页",
					"点击", "确定");
			password = et_pay_password.getText().toString();
			passwordnew = et_pay_password_new.getText().toString();
			// Only the first entry goes through verifyPassword. The second only has to be
			// non-empty and equal to the first, which also makes it six digits.
			if(!verifyPassword(password, "请输入支付密码", et_pay_password))
				return;
			else{
				if(StringUtils.isNullOrEmpty(passwordnew)){
					toast("请再次输入支付密码");
					et_pay_password_new.requestFocus();
					return;
				}else if(!password.equals(passwordnew)){
					toast("支付密码输入不一致，请重新输入");
					et_pay_password_new.requestFocus();
					return;
				}
				else {
					UserPayPasswordReset();
				}
			}
		}
	};



	private void UserPayPasswordReset() {
		HashMap<String,String> jMap = new HashMap<>();
		jMap.put("AccreditID","YOUR_ACCREDIT_ID");  //授权ID
		jMap.put("PassportID",mApp.getUser_2().userid);
		jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
		// Password carries the typed entry and VerfiyCode carries the checkcode extra. The whole
		// map is then serialized to JSON and DES-encoded, as in FindPayPasswordActivity.
		jMap.put("Password",password);
		jMap.put("VerfiyCode",checkcode);

		HashMap<String,String> map = new HashMap<>();
		try {
			map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
			map.put("messagename", "UserPayPasswordReset");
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
							MyMoneyResetInfo moneyBaseInfo = XmlParserManager.getBean(info,MyMoneyResetInfo.class);
							if (moneyBaseInfo!=null){
							UtilsLog.e("pwd","pwd msg:"+moneyBaseInfo.Message);
							if ("success".equals(moneyBaseInfo.Content)){
								toast("修改成功");
								setResult(RESULT_OK);
								finish();
							}else if ("error".equals(moneyBaseInfo.Content)){
								// For an error, the toast shows the text after the first
								// full-width colon, so a Message of "A：B" shows "B". An empty
								// Message, or one without that colon, gives the generic failure
								// toast.
								if (!StringUtils.isNullOrEmpty(moneyBaseInfo.Message) && moneyBaseInfo.Message.contains("：")){
									toast(moneyBaseInfo.Message.substring(moneyBaseInfo.Message.indexOf("：")+1));
								}else {
									toast("支付密码重置失败");
								}
							}else {
								toast("支付密码重置失败");
							}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * getStringExtra returns null when the Intent lacks the extra, and that value is what goes
	 * into the reset request.
	 */
	private void fetchIntent() {
		checkcode = getIntent().getStringExtra("checkcode");
	}

	/**
	 * Shows MSG for empty input, or a specific toast when the length is not 6 or isAllNumber
	 * rejects the value, and moves focus to editText before returning false. For example, "12345"
	 * fails on length and "12a456" fails on digits.
	 */
	private boolean verifyPassword(String value, String MSG, EditText editText) {
		if (StringUtils.isNullOrEmpty(value)) {
			toast(MSG);
			editText.requestFocus();
			return false;
		}else if(value.length()!=6){
			toast("请输入6位密码");
			editText.requestFocus();
			return false;
		}else if(!StringUtils.isAllNumber(value)){
			toast("支付密码必须是6个数字");
			editText.requestFocus();
			return false;
		}
		return true;
	}
}
