/*
 * Shows the payment page passed in the "payUrl" extra inside a web view with back, forward and
 * refresh buttons. onCreate normalises the address and builds two cookies from the stored account
 * record. It sets those cookies for that address, then loads it, adding Apn headers on SDK levels
 * above 8. The page client keeps link clicks in the same view and refreshes the button states
 * after each page finishes. The chrome client swaps the spinner for the refresh icon once progress
 * reaches 90, through a timer task that posts to the main-thread handler.
 */
package com.solvivo.decoration.app.third.alipay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.utils.Base64;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.view.MyWebView;

import java.util.Timer;
import java.util.TimerTask;

/***
 * 支付宝wap浏览器支付
 */
public class AlipayWapActivity extends BaseActivity{

	MyWebView wv_wap;
	String url;
	ImageView iv_left, iv_right, iv_refresh;
	private ProgressBar progressBar3;
	/**
	 * Set once progress reaches 90 and cleared below it, so the timer is scheduled once per climb
	 * past 90 rather than on every progress callback.
	 */
	private boolean isLoader_90 = false;
	/**
	 * Timer tasks run off the main thread, so the task only sends message 1 to handler, which does
	 * the view changes.
	 */
	private Timer timer = new Timer();
	// 声明一个 Handler 用来处理子线程传递来的消息
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 ends the loading state: refresh is shown and the spinner hidden.
			case 1:
				iv_refresh.setVisibility(View.VISIBLE);
				progressBar3.setVisibility(View.GONE);
				break;
			}
		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_alipay_wap, 1);

		// Views must be found before registerListener attaches listeners to them.
		initViews();
		registerListener();

		url = getIntent().getStringExtra("payUrl");
		url = url.trim();
		if (url.indexOf("http://") < 0 && url.indexOf("https://") < 0) {
			url = "https://" + url;
		}

		// VERSION.SDK is the API level as a string; it is parsed to compare with 8.
		int sysVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
		User user = new ShareUtils(mContext).getEntryForShare("accountinfo", User.class);
		// Without a stored account, nothing is loaded and no clients are set; only the toast
		// appears.
		if (user == null) {
			Utils.toast(mContext, "用户信息为null");
		} else {
			// Only the username is Base64-encoded; the other fields are appended as they are.
			String userinfo = "userid="
					+ user.userid
					+ "&username="
					+ Base64.encode(user.username.getBytes())
					+ "&userphoto="
					+ user.userphone
					+ "&isphonevalid="
					+ user.ismobilevalid
					+ "&phone="
					+ user.mobilephone
					+ "&ismailvalid="
					+ user.isemailvalid
					+ "&mail="
					+ user.email
					+ "&cid="
					+ user.cid
					+ "&password="
					+ user.cookie_passport_password;
			String passport = "userid="
					+ user.cookie_mobile_loginid
					+ "&username="
					+ user.cookie_mobile_loginname
					+ "&password="
					+ user.cookie_passport_password
					+ "&usertype="
					+ user.usertype
					+ "&validation="
					+ user.cookie_new_validation
					+ "&isvalid="
					+ user.cookie_passport_isvalid;
			// Cookies are set for the final url before loadUrl, so the first request already
			// carries them.
			CookieSyncManager.createInstance(mContext);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie(url, "userinfo=\"" + userinfo + "\"; Secure");
			cookieManager.setCookie(url, "passport=\"" + passport + "\"; Secure");
			if (sysVersion > 8) {
				wv_wap.loadUrl(url, Apn.getHeads());
			} else {
				wv_wap.loadUrl(url);
			}
			// 点击链接在本 WebView 打开
			wv_wap.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					iv_refresh.setVisibility(View.GONE);
					progressBar3.setVisibility(View.VISIBLE);
					int sysVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
					if (sysVersion > 8) {
						view.loadUrl(url, Apn.getHeads());
					} else {
						view.loadUrl(url);
					}
					return true;
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// The back and forward icons follow the view's history after each finished
					// page; disabled buttons use the _liulan images.
					if (wv_wap.canGoBack()) {
						iv_left.setEnabled(true);
						iv_left.setImageResource(R.drawable.left);
					} else {
						iv_left.setEnabled(false);
						iv_left.setImageResource(R.drawable.left_liulan);
					}
					if (wv_wap.canGoForward()) {
						iv_right.setEnabled(true);
						iv_right.setImageResource(R.drawable.right);
					} else {
						iv_right.setEnabled(false);
						iv_right.setImageResource(R.drawable.right_liulan);
					}
				}
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
				}

			});

			wv_wap.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// For progress 50, 91, 100 the task is scheduled once, at 91; a drop to 30 and
					// a rise to 95 schedules it again.
					if(newProgress >= 90) {
						if(!isLoader_90) {
							// 定义一个Timer计时器，10毫秒之后发送一个消息给handler
							timer.schedule(
									new TimerTask() {
										public void run() {
											Message message = new Message();
											message.what = 1;
											handler.sendMessage(message);
										}
									}, 10);
						}
						isLoader_90=true;
					} else {
						isLoader_90=false;
					}
					super.onProgressChanged(view, newProgress);
				}
			});
		}
	}

	private void initViews(){
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
		progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
		wv_wap = (MyWebView) findViewById(R.id.wv_wap);

	}

	private void registerListener(){
		// 设置监听
		OnListener OnListener = new OnListener();
		iv_left.setOnClickListener(OnListener);
		iv_right.setOnClickListener(OnListener);
		iv_refresh.setOnClickListener(OnListener);

		// Downloads are not handled in the view; the url goes to whatever app handles ACTION_VIEW.
		wv_wap.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);

			}
		});

	}

	// 监听
	private class OnListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_left:
				if (wv_wap.canGoBack()) {
					wv_wap.goBack();
				}
				break;
			case R.id.iv_right:
				// iv_right is enabled only when canGoForward was true at the last finished page.
				wv_wap.goForward();
				break;
			case R.id.iv_refresh:
				// Hides refresh and shows the spinner until the reload's progress reaches 90.
				iv_refresh.setVisibility(View.GONE);
				progressBar3.setVisibility(View.VISIBLE);
				wv_wap.reload();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			// The caller gets result code 200 with an empty intent on every back press; the key
			// still goes on to default handling.
			setResult(200, intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}
