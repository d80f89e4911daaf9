/*
 * Shows one of two panels, chosen by the integer "style" extra, and reloads the displayed account
 * balance each time the screen resumes. onCreate binds the views and reads the style. It then sets
 * the header, the panel visibility and the title to match the style, and attaches one shared click
 * listener. A certification button opens RealNameCertificationActivity with request code 106 and a
 * returntype of 2, 3 or 4, depending on the panel. When that screen returns RESULT_OK, this
 * activity hands the data to its own caller and closes; the balance comes from a DES-encrypted
 * query sent through RetrofitManager.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.UserAccountInfo;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.utils.URLWapConfig;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TiOrZhuanRenZhengActivity extends BaseActivity {

	private Button btn_renzheng,btn_renzheng1;
	private TextView tv_why,tv_why1;
	private TextView tv_money;
	private TextView tv_title;
	private LinearLayout ll_yinhang,ll_tiorzhuan;//银行卡还是提现或转账
	/**
	 * Read once in fetchIntents and 0 when the extra is absent. Styles 1 and 2 share the
	 * ll_tiorzhuan panel and differ only in header, title, analytics labels and returntype, while
	 * 3 shows ll_yinhang.
	 */
	private int style;//1为提现，2为转账或付款,3为银行卡

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.tiorzhuan, 1);
		initViews();
		// Must run before initDatas, which switches on the style stored here.
		fetchIntents();
		initDatas();
		registerListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Calling this in onResume rather than onCreate reloads the balance after returning from
		// certification or any other screen.
		getUserAccount();
	}

	private void initViews(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_why = (TextView) findViewById(R.id.tv_why);
		tv_why1 = (TextView) findViewById(R.id.tv_why1);
		btn_renzheng = (Button) findViewById(R.id.btn_renzheng);
		btn_renzheng1 = (Button) findViewById(R.id.btn_renzheng1);
		ll_yinhang = (LinearLayout) findViewById(R.id.ll_yinhang);
		ll_tiorzhuan = (LinearLayout) findViewById(R.id.ll_tiorzhuan);
	}

	private void fetchIntents(){
		style = getIntent().getIntExtra("style", 0);
		if(style==1){
			Analytics.showPageView("搜房-7.0.0-我的钱页提现");
		}else if(style==2){
			Analytics.showPageView("搜房-7.0.0-我的钱页转账付款");
		}else if(style==3){
			Analytics.showPageView("搜房-7.0.0-我的银行卡页");
		}
	}

	private void initDatas(){
		switch (style) {
		case 1:
			ll_yinhang.setVisibility(View.GONE);
			ll_tiorzhuan.setVisibility(View.VISIBLE);
			setHeaderBar("提现");
			tv_title.setText("可提现金额:");
			break;

		case 2:
			ll_yinhang.setVisibility(View.GONE);
			ll_tiorzhuan.setVisibility(View.VISIBLE);
			setHeaderBar("转账付款");
			tv_title.setText("可转账金额:");
			break;
		case 3:
			ll_yinhang.setVisibility(View.VISIBLE);
			ll_tiorzhuan.setVisibility(View.GONE);
			setHeaderBar("我的银行卡");
			break;
		// An unknown style leaves the header, the title and both panels' visibility as the layout
		// defines them.
		default:
			break;
		}
	}

	private void registerListener(){
		btn_renzheng.setOnClickListener(onClicker);
		tv_why.setOnClickListener(onClicker);
		btn_renzheng1.setOnClickListener(onClicker);
		tv_why1.setOnClickListener(onClicker);
	}

	/**
	 * One listener serves all four clickable views and dispatches on view id. The ll_tiorzhuan
	 * controls branch again on style, while the ll_yinhang controls always use the style 3 labels
	 * and returntype 4.
	 */
	View.OnClickListener onClicker = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_renzheng:
				// With a style other than 1 or 2 this button records nothing and opens nothing.
				if(style==1){
					Analytics.trackEvent("搜房-7.0.0-我的钱页提现", "点击","立即认证");
					// Request code 106 is the value onActivityResult checks before forwarding the
					// result and closing.
					startActivityForResultAndAnima(new Intent(mContext,RealNameCertificationActivity.class).putExtra("returntype", 2), 106);
				}else if(style==2){
					Analytics.trackEvent("搜房-7.0.0-我的钱页转账付款", "点击","立即认证");
					startActivityForResultAndAnima(new Intent(mContext,RealNameCertificationActivity.class).putExtra("returntype", 3), 106);
				}
				break;
			case R.id.tv_why:
				if(style==1){
					Analytics.trackEvent("搜房-7.0.0-我的钱页提现", "点击","为什么进行实名认证");
				}else if(style==2){
					Analytics.trackEvent("搜房-7.0.0-我的钱页转账付款", "点击","为什么进行实名认证");
				}
				// Both help links open the same URLWapConfig.getAuthentication page whatever the
				// style; only the analytics event differs.
				startActivityForAnima(new Intent(mContext, SolviVoBrowserActivity.class).putExtra("headerTitle", "常见问题")
						.putExtra("url", URLWapConfig.getAuthentication()));
				break;
			case R.id.btn_renzheng1:
				Analytics.trackEvent("搜房-7.0.0-我的银行卡页", "点击","立即认证");
				startActivityForResultAndAnima(new Intent(mContext,RealNameCertificationActivity.class).putExtra("returntype", 4), 106);
				break;
			case R.id.tv_why1:
				Analytics.trackEvent("搜房-7.0.0-我的银行卡页", "点击","为什么进行实名认证");
				startActivityForAnima(new Intent(mContext, SolviVoBrowserActivity.class).putExtra("headerTitle", "常见问题")
						.putExtra("url", URLWapConfig.getAuthentication()));
				break;
			default:
				break;
			}
		}
	};

	//获取用户账户信息
	private void getUserAccount() {

		// These entries are serialized to JSON and DES-encrypted into the single "param" value.
		// CallTime is the time string from StringUtils, and PassportID is the userid from
		// SolvivoApp's getUser_2().
		HashMap<String,String> jMap = new HashMap<String,String>();
		jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
		jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
		jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
		HashMap<String,String> map = new HashMap<String, String>();
		try {
			map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
			map.put("returntype", "2");
			map.put("messagename", "getUserAccount");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The same map builds the URL here and is passed again to pick the cache header below.
		String url = HttpCache.handleUrl(map, "");

		// The call runs on the io scheduler and is observed on the main thread, so onNext may
		// update tv_money directly.
		RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(String qr) {
						// XmlParserManager.getQuery gets "Content" with UserAccountInfo and
						// "Result" with MyMoneyInfo; only the UserAccountInfo list is used here.
						Query<UserAccountInfo> result = XmlParserManager.getQuery(qr, UserAccountInfo.class, "Content", MyMoneyInfo.class, "Result");

						// A null result or an empty list leaves whatever tv_money already shows.
						if(result==null||result.getList()==null||result.getList().size()==0){
							return;
						}
						ArrayList<UserAccountInfo> list = result.getList();
						// Only the first entry is read. Balance "12.50" shows as ￥12.50, and a
						// null or empty Balance shows as ￥0.0.
						if(!StringUtils.isNullOrEmpty(list.get(0).Balance)){
							String s = list.get(0).Balance;
							tv_money.setText("￥"+s);
						}else{
							tv_money.setText("￥0.0");
						}

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from request 106 is forwarded, with the same data Intent, and
		// finish removes this screen so the caller gets the certification result directly.
		if (resultCode == RESULT_OK && requestCode == 106) {
			setResult(RESULT_OK,data);
			finish();
		}
	}
}
