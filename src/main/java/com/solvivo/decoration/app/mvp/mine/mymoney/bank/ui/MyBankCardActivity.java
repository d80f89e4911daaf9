/*
 * Shows the signed-in user's bank cards and opens AddBankCardActivity, either to add a card or to
 * change the tapped one. The list is fetched in onResume, so it reloads each time the screen comes
 * back, for example after a card was added. The reply chooses between two layouts: with cards, the
 * header and the footer add button are shown; with none, a hint and a separate add button centered
 * in rl_view replace them. Failed or unreadable replies show the base activity's error page, whose
 * retry repeats the request, and the back key is handled by hand to return RESULT_OK.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.bank.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.adapter.MyBankCardAdapter;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.model.UserBankCardList;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 个人中心-我的银行卡
 */
public class MyBankCardActivity extends BaseActivity {

	private ListView listView;
	private MyBankCardAdapter adapter;
	/**
	 * Inflated from my_bankcard_bottom and holds btn_bottom; it is added as a non-selectable
	 * footer, so taps on it never reach itemClickListener.
	 */
	private View footer;
	private Button btn_bottom;
	private List<UserBankCardList> list;
	private View view_head;
	private TextView tv_hint;
	private Button btn_add_bank;
	/**
	 * Its layout params are replaced in the empty-list case to center it in its parent.
	 */
	private RelativeLayout rl_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setView(R.layout.bankcard_list, 3);
		setHeaderBar("我的银行卡");
		Analytics.showPageView("搜房-6.0-我的银行卡页");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here instead of in onCreate refreshes the cards whenever AddBankCardActivity
		// returns.
		getUserBankCardList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed; the screen closes with RESULT_OK only on the first,
		// non-repeated press, when activityType from the base activity is non-zero and the parent
		// is not a TabActivity. In every other case back does nothing, while all other keys go to
		// the superclass.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0
					&& activityType != 0
					&& !(getParent() instanceof TabActivity)) {
				setResult(RESULT_OK);
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/*
	 * 初始化控件
	 */
	private void initView() {
		footer = LayoutInflater.from(mContext).inflate(
				R.layout.my_bankcard_bottom, null);
		btn_bottom = (Button) footer.findViewById(R.id.btn_bottom);
		listView = (ListView) findViewById(R.id.lv_bankcard);
		view_head = findViewById(R.id.view_head);
		// The initial state assumes cards exist, with the header visible and the hint and inline
		// add button hidden until the reply decides.
		view_head.setVisibility(View.VISIBLE);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		tv_hint.setVisibility(View.GONE);
		btn_add_bank = (Button) findViewById(R.id.btn_add_bank);
		btn_add_bank.setVisibility(View.GONE);
		rl_view = (RelativeLayout) findViewById(R.id.rl_view);
		// Added before setAdapter, which older Android versions require for footers.
		listView.addFooterView(footer, null, false);
		adapter = new MyBankCardAdapter(mContext, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		btn_add_bank.setOnClickListener(onClickListener);
		btn_bottom.setOnClickListener(onClickListener);
	}

	private void getUserBankCardList() {
		HashMap<String, String> jMap = new HashMap<String, String>();
		jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
		jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
		// Identifies whose cards to load by the userid of SolvivoApp's current user.
		jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
		HashMap<String, String> map = new HashMap<>();
		try {
			map.put("param", DES.encodeDES(Tools.getJsonStr(jMap),
					DES.password, DES.password));
			map.put("returntype", "2");
			map.put("messagename", "getUserBankCardList");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = HttpCache.handleUrl(map, "");
		RetrofitManager
				.builder()
				.getApiInterface()
				.getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnRequest(new Action1<Long>() {

					@Override
					public void call(Long aLong) {
						onPreExecuteProgress();
					}
				}).subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						onExecuteProgressError();
					}

					@Override
					public void onNext(String info) {
						// Logs the raw XML reply under the "mymoney" tag.
						UtilsLog.d("mymoney", info);
						ArrayList<UserBankCardList> result = null;
						try {
							result = XmlParserManager.getBeanList(info, "Item",
									UserBankCardList.class);
							// 没有银行卡时回应里没有 Item，getBeanList 给 null：读得出回应就是空列表
							if (result == null && XmlParserManager.getBean(info, MyMoneyBaseInfo.class) != null) result = new ArrayList<>();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Null covers both a parse exception and a reply that is not readable as
						// MyMoneyBaseInfo; both lead to the error page.
						if (result != null) {
							// An empty list still refreshes the adapter, so rows left from an
							// earlier load disappear.
							if (result.size() == 0) {
								btn_add_bank.setVisibility(View.VISIBLE);// 添加卡
								btn_bottom.setVisibility(View.GONE);// 添加卡
								onPostExecuteProgress();// 错误页面隐藏
								list = result;
								adapter.update(list);
								tv_hint.setVisibility(View.VISIBLE);
								view_head.setVisibility(View.GONE);
								// WRAP_CONTENT with CENTER_IN_PARENT replaces rl_view's previous
								// params entirely, moving the hint and add button to the middle of
								// the screen.
								RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT);
								layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
								rl_view.setLayoutParams(layoutParams);
							} else {
								tv_hint.setVisibility(View.GONE);
								view_head.setVisibility(View.VISIBLE);
								onPostExecuteProgress(); // 错误页面隐藏
								list = result;
								adapter.update(list);
								btn_add_bank.setVisibility(View.GONE);// 添加卡
								btn_bottom.setVisibility(View.VISIBLE);// 添加卡
							}
						} else {
							onExecuteProgressError();
						}
					}
				});
	}

	@Override
	protected void handleOnClickProgress() {
		super.handleOnClickProgress();
		getUserBankCardList();// 请求网络
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Positions map straight to list indexes, because the list has no header views and the
			// footer is not clickable.
			if (position <= list.size()) {
				Analytics.trackEvent("搜房-6.0-我的银行卡页", "点击", "选择银行卡");
				Intent intent = new Intent(mContext, AddBankCardActivity.class);
				// "change" together with the tapped card as "bankInfo" opens the edit mode; the
				// cast requires UserBankCardList to be Serializable.
				intent.putExtra("type", "change");
				intent.putExtra("bankInfo", (Serializable) list.get(position));
				startActivityForAnima(intent);
			}
		}
	};

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Both buttons open the same add flow; only one of them is visible at a time,
			// depending on whether the list is empty.
			case R.id.btn_add_bank:
				Analytics.trackEvent("搜房-6.0-我的银行卡页", "点击", "添加银行卡");
				startActivityForAnima(new Intent(mContext,
						AddBankCardActivity.class).putExtra("type", "add"),
						getParent());
				break;
			case R.id.btn_bottom:
				Analytics.trackEvent("搜房-6.0-我的银行卡页", "点击", "添加银行卡");
				startActivityForAnima(new Intent(mContext,
						AddBankCardActivity.class).putExtra("type", "add"),
						getParent());
				break;
			default:
				break;
			}
		}
	};

}
