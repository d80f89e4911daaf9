/*
 * Confirms a payment password entered on an earlier screen, which passes it in as the "password1"
 * extra. The finish button is enabled only when the confirmation is exactly six characters after
 * trimming. A mismatch returns result -2 and closes the screen; a match sends the password to the
 * server. The request fields are turned into JSON, DES-encoded into "param", and built into a URL
 * by HttpCache.handleUrl, and a "success" reply finishes with RESULT_OK.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewMakesurePasswordActivity extends BaseActivity{

	EditText et_password_again;
	Button btn_finish;

	String password1;
	String passwordAgain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.newmakesurepasswordactivity_layout, 1);
		Analytics.showPageView("搜房-7.2.1-再次输入支付密码");
		setHeaderBar("确认支付密码");
		// initView must run before registerListener, because the listeners attach to the views it
		// looks up.
		initView();
		fetchIntents();
		registerListener();
	}
	
	private void registerListener(){
		btn_finish.setOnClickListener(listener);
		et_password_again.addTextChangedListener(mTextWatcher);
	}
	
	private void fetchIntents(){
		password1 = getIntent().getStringExtra("password1");
	}
	
	private void initView(){
		et_password_again = (EditText) findViewById(R.id.et_password_again);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		// The button starts disabled; only mTextWatcher enables it.
		btn_finish.setEnabled(false);
	}
	
	TextWatcher mTextWatcher  = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			// The length is counted after trimming, so "123456" enables the button while "12345"
			// or seven characters disable it. The characters themselves are not checked.
			if (et_password_again.getText().toString().trim().length() != 6) {
				btn_finish.setEnabled(false);
			}else{
				btn_finish.setEnabled(true);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_finish:
				Analytics.trackEvent("搜房-7.2.1-再次输入支付密码", "点击", "完成");
				passwordAgain = et_password_again.getText().toString().trim();
				
				// An empty entry only shows a toast and stays open. A mismatch closes with result
				// -2 so the caller can react. Only a match reaches the request.
				if (StringUtils.isNullOrEmpty(passwordAgain)) {
					toast("请输入确认密码");
				}else if(!passwordAgain.equals(password1)){
					toast("密码输入不一致");
					setResult(-2);
					finish();
				}else{
					SetUserPayPasswordRequest();
				}
				break;
				
				default:
					break;
			}
		}
	};
	
	private void SetUserPayPasswordRequest() {
				
		HashMap<String, String> jMap = new HashMap<String, String>();
		jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
		jMap.put("PassportID",  mApp.getUser_2().userid);
		jMap.put("CallTime",  StringUtils.getStringDateFor3Decimal());
		jMap.put("Password",  password1);
			
		HashMap<String, String> map1 = new HashMap<String, String>();
		try {
			// If encoding throws, the stack trace is printed and "param" is left out, but the
			// request is still sent.
			map1.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		map1.put("returntype", "2");
		map1.put("messagename", "userPayPasswordSet");
		
		String url = HttpCache.handleUrl(map1, "");
		RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map1)).
		subscribeOn(Schedulers.io()).
		observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				toast(mContext.getResources().getString(R.string.net_error));
			}

			@Override
			public void onNext(String info) {
				try {
					// Only a parsed Content of "success" closes the screen. Any other content
					// leaves it open without a message, while a null parse or an exception shows
					// the network error toast.
					MyMoneyBaseInfo result = XmlParserManager.getBean(info, MyMoneyBaseInfo.class);
					if (result != null) {
						if ("success".equals(result.Content)) {
							toast("支付密码设置成功！");
							setResult(RESULT_OK);
							finish();
						}
					}else{
						toast(mContext.getResources().getString(R.string.net_error));
					}
				} catch (Exception e) {
					e.printStackTrace();
					toast(mContext.getResources().getString(R.string.net_error));
				}
		
			}
		});



	}
	
}
