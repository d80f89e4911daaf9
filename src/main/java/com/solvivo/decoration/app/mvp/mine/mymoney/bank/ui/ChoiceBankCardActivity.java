/*
 * Loads the list of banks from the server and lets the user pick one, returning its name, ID and
 * code to the caller. onCreate first binds the adapter to the still-null list field, then
 * getBankList requests the data; on success the field is replaced and the adapter refreshed. Empty
 * or unparsable replies switch to the base activity's error state, and its retry,
 * handleOnClickProgress, repeats the same request. Item clicks read from the same list field that
 * the response filled.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.bank.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.adapter.ChoiceBankCardAdapter;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.model.BankInfo;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;

import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选择开户银行Activity
 */
public class ChoiceBankCardActivity extends BaseActivity {

	private ListView listView;
	private ChoiceBankCardAdapter adapter;
	private List<BankInfo> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.choicebankcardactivity_layout, 3);
		setHeaderBar("选择开户银行");
		initView();
		getBankList();
	}

	/*
	 * 初始化控件
	 */
	private void initView() {
		listView = (ListView) findViewById(R.id.lv_bankcard);
		adapter = new ChoiceBankCardAdapter(mContext, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onItemClick);
	}

	/*
	 * 获取银行列表
	 */
	private void getBankList() {
		// The JSON of these values is DES-encoded into "param", using DES.password as both key and
		// IV; if encoding throws, the exception is only printed and the request is sent without
		// "param".
		HashMap<String, String> jMap = new HashMap<String, String>();
		jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
		jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
		HashMap<String, String> map = new HashMap<>();
		try {
			map.put("param", DES.encodeDES(Tools.getJsonStr(jMap),
					DES.password, DES.password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		map.put("returntype", "2");
		map.put("messagename", "getBankList");
		// The same map builds both the request URL and the cache header.
		String url = HttpCache.handleUrl(map, "");
		// The request runs on an IO thread and results arrive on the main thread, so the adapter
		// and progress views are only touched on the UI thread.
		RetrofitManager.builder().getApiInterface()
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
						// Item elements of the XML reply become BankInfo rows; the Result element
						// is read with MyMoneyInfo.
						Query<BankInfo> result = XmlParserManager.getQuery(info,
								BankInfo.class, "Item", MyMoneyInfo.class,
								"Result");
						// A null result and an empty list are both treated as errors, so an empty
						// bank list shows the error page with retry rather than an empty screen.
						if (result != null) {
							if ((result.getList() != null && result.getList()
									.size() != 0)) {
								list = result.getList();
								adapter.update(list);
								onPostExecuteProgress();
							} else {
								onExecuteProgressError();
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
		getBankList();
	}

	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			if (position <= list.size()) {
				BankInfo info = list.get(position);
				Intent intent = new Intent();
				// These extra keys are what the caller reads back in its onActivityResult.
				intent.putExtra("bankName", info.Name);
				intent.putExtra("bankID", info.ID);
				intent.putExtra("bankCode", info.Code);
				setResult(RESULT_OK, intent);
				finish();
				// Called after finish so the closing transition uses these animations.
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		}
	};

}
