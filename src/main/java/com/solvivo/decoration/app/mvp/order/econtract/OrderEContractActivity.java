/*
 * Lists the electronic contracts of one order for the logged-in user and shows the order amount
 * and any credit amount in a list header. The order id comes from the intent and the user id from
 * the app's user, and both go into a parameter map that is built into a request on an IO thread,
 * with replies handled on the main thread. Loading starts from onResume through
 * onPreExecuteProgress, not from onCreate. The needRefresh flag lets the error paths re-enter that
 * method without starting another request. checkList and isUploading derive signing flags from
 * contract items, and isUploading uses upload times held in the "fifteenseconds" preferences.
 */
package com.solvivo.decoration.app.mvp.order.econtract;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.order.econtract.adapter.EContractListAdapter;
import com.solvivo.decoration.app.mvp.order.econtract.entity.ContractItemEntity;
import com.solvivo.decoration.app.mvp.order.econtract.entity.EContractEntity;
import com.solvivo.decoration.app.mvp.order.econtract.entity.MyDocumentaryCommentCountEntity;
import com.solvivo.decoration.app.mvp.order.econtract.net.ContractDownloader;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;
import com.solvivo.decoration.app.view.ColorTextView;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderEContractActivity extends BaseActivity implements View.OnClickListener {
	protected static final int CHOOSE_ALBUM = 40;
	protected static final int CHOOSE_CAMERA = 10;
	private AutoListView lv_contracts;
	/**
	 * Replaced by the server list on each successful reply, or cleared when the reply has no
	 * items, then handed to a fresh adapter.
	 */
	private ArrayList<ContractItemEntity> contractList = new ArrayList<ContractItemEntity>();
	// header
	private LinearLayout ll_contract_deco_price;
	private ColorTextView tv_contract_deco_price;
	private LinearLayout ll_contract_debt;
	private ColorTextView tv_contract_debt;
	private LinearLayout ll_header;

	private String creditAmount;
	private String orderAmount;

	private Intent startIntent;
	private String orderId;
	private String solvivoId;
	/**
	 * The four flags are recomputed only by checkList.
	 */
	public MyDocumentaryCommentCountEntity CommentEntity;
	public EContractListAdapter adapter;
	public boolean hasSignedContract = false;
	public boolean hasSignedOnlineContract = false;
	public boolean hasUploadingContract = false;
	public boolean hasSignedOfflineContract = false;
	private Dialog processDialog;

	private SharedPreferences pref;
	/**
	 * When false, the next onPreExecuteProgress call skips loading once. The method then sets it
	 * back to true, so the following resume reloads.
	 */
	private boolean needRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.showPageView(UtilsLog.GA + "电子合同列表页");
		setView(R.layout.activity_e_contract, 3);
		setHeaderBar("电子合同");
		setPageId("page1045");
		// The same preferences file that isUploading reads.
		pref = getSharedPreferences("fifteenseconds", MODE_PRIVATE);
		initView();
		fetchIntent();
		registerListener();
	}

	@Override
	protected void onPreExecuteProgress() {
		super.onPreExecuteProgress();
		// Error paths set needRefresh to false before calling this, so they get the base progress
		// handling without another request looping back into the same error.
		if (needRefresh) {
			initData();
		}
		needRefresh = true;
	}

	// A contract counts as uploading for 15 seconds after its stored upload time.
	public static boolean isUploading(String contractid, String contractName, Context c) {
		// A missing key gives -1, so the difference is about the current time and the result is
		// false. With a stored time of 100000 and a current time of 110000, 10000 < 15000 gives
		// true. A stored time in the future also gives true. The key is the id followed by the
		// name.
		SharedPreferences fifPref = c.getSharedPreferences("fifteenseconds", MODE_PRIVATE);
		long uploadingTime = fifPref.getLong(contractid + contractName, -1);
		return (System.currentTimeMillis() - uploadingTime) < 15 * 1000;
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume. Since onCreate does not load, this is also where the first
		// load happens.
		onPreExecuteProgress();
		super.onResume();
	}

	private void fetchIntent() {
		startIntent = getIntent();
		orderId = startIntent.getStringExtra("OrderID");

		User user = mApp.getUser_2();
		if (user == null) {
			// Without a user, solvivoId stays null; finish only takes effect after onCreate
			// returns, so the later setup steps still run.
			finish();
			toast("您已下线,请先登录");
		} else {
			solvivoId = user.userid;
		}
	}

	private void initData() {
		getMyEContract();
	}

	private void registerListener() {
		lv_contracts.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh runs the same request as a resume.
				initData();
			}
		});
		baseLayout.btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderEContractActivity.this.finish();
			}
		});
	}

	@Override
	public void toast(String text) {
		toast(text, Toast.LENGTH_SHORT);
	}

	private void initView() {
		lv_contracts = (AutoListView) findViewById(R.id.lv_contracts);
		// Only pull-to-refresh is enabled, because the whole list comes in one reply.
		lv_contracts.setLoadEnable(false);
		ll_header = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_e_contract_header, null,
				false);
		ll_contract_deco_price = (LinearLayout) ll_header.findViewById(R.id.ll_contract_deco_price);
		tv_contract_deco_price = (ColorTextView) ll_header.findViewById(R.id.tv_contract_deco_price);
		ll_contract_debt = (LinearLayout) ll_header.findViewById(R.id.ll_contract_debt);
		tv_contract_debt = (ColorTextView) ll_header.findViewById(R.id.tv_contract_debt);
		// The header holds the price and credit rows that fillDataByContractEntity fills after
		// each successful load.
		lv_contracts.addHeaderView(ll_header, null, false);
	}

	private void getMyEContract() {
		// solvivoId is null here if no user was logged in when fetchIntent ran.
		HashMap<String, String> map = new HashMap<>();
		map.put("SolvivoID", solvivoId);
		map.put("OrderID", orderId);
		map.put("Method", "GetMyEContractList");
		map.put("Version", "v2.8.0");
		map.put("AppVersion", "1");
		map.put("messagename", "Gethandler_GetMyEContractList");
		// The same map builds both the DES-encoded body and the cache header.
		RetrofitManager.builder().getApiInterface()
				.CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {

					}

					// Network errors show the same error state as an unsuccessful reply and complete
					// the list's refresh indicator.
					@Override
					public void onError(Throwable e) {
						toast(getResources().getString(R.string.net_error));
						needRefresh = false;
						onPreExecuteProgress();
						onExecuteProgressError();
						lv_contracts.onComplete();
					}

					@Override
					public void onNext(String string) {
						// Items are read from "contractitem" elements and the summary bean from
						// "root". Only issuccess equal to "1" counts as success.
						Query<ContractItemEntity> result = XmlParserManager.getQuery(string, ContractItemEntity.class,
								"contractitem", EContractEntity.class, "root");
						if (result != null && result.getBean() != null
								&& "1".equals(((EContractEntity) result.getBean()).issuccess)) {
							ArrayList<ContractItemEntity> list = result.getList();
							EContractEntity contractEntity = (EContractEntity) result.getBean();
							if (list != null) {
								contractList = list;
							} else {
								// Clearing may empty the list object the previous adapter still
								// holds, before the new adapter replaces it.
								contractList.clear();
							}
							adapter = new EContractListAdapter(OrderEContractActivity.this, contractList, orderId,
									solvivoId);
							lv_contracts.setAdapter(adapter);
							fillDataByContractEntity(contractEntity);
							onPostExecuteProgress();
						} else {
							toast(getResources().getString(R.string.net_error));
							needRefresh = false;
							onPreExecuteProgress();
							onExecuteProgressError();
						}
						// Runs after both branches, so the pull-to-refresh indicator always stops.
						lv_contracts.onComplete();
					}

				});
	}

	private void fillDataByContractEntity(EContractEntity contractEntity) {
		orderAmount = contractEntity.orderamount;
		creditAmount = contractEntity.creditamount;
		String temp;
		int pointP;
		if (!StringUtils.isNullOrEmpty(orderAmount)) {
			// After formatting, the part before the last '.' is drawn at size 25. For a formatted
			// "1234.50", pointP is 4, so "1234" is enlarged. With no dot, the whole string is
			// enlarged. An empty amount leaves the price row unchanged.
			orderAmount = StringUtils.formatNumber2(StringUtils.parseDouble(orderAmount));
			temp = orderAmount;
			pointP = temp.lastIndexOf(".");
			if (pointP == -1) {
				pointP = temp.length();
			}
			tv_contract_deco_price.setSpecifiedTextSize(temp, 0, pointP, 25);
		}
		// The credit row shows only for a non-empty amount that does not parse to zero.
		if (StringUtils.isNullOrEmpty(creditAmount) || StringUtils.parseDouble(creditAmount) == 0) {
			ll_contract_debt.setVisibility(View.GONE);
		} else {
			ll_contract_debt.setVisibility(View.VISIBLE);
			creditAmount = StringUtils.formatNumber2(StringUtils.parseDouble(creditAmount));
			temp = creditAmount;
			pointP = temp.lastIndexOf(".");
			if (pointP == -1) {
				pointP = temp.length();
			}
			tv_contract_debt.setSpecifiedTextSize(temp, 0, pointP, 25);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes any open download dialog of the current adapter's downloader when the screen
		// leaves the foreground.
		if (adapter != null) {
			ContractDownloader downloader = adapter.getDownloader();
			if (downloader != null) {
				downloader.cancelDownloadDialog();
			}

		}
	}

	// Derives the signing state flags from the construction and design contracts in the list.
	public void checkList(ArrayList<ContractItemEntity> list) {
		// A null list leaves all four flags unchanged.
		if (list != null) {
			boolean hasDecoContract = false;
			hasUploadingContract = false;
			hasSignedContract = false;
			hasSignedOfflineContract = false;
			// Starts true and is cleared by any construction or design contract that is neither
			// signed nor within its upload window.
			hasSignedOnlineContract = true;
			for (ContractItemEntity e : list) {
				// Items missing an id, name or sign state are ignored entirely.
				if (e.contractid == null || e.contractname == null || e.signstateid == null) {
					continue;
				}
				if ("施工合同".equals(e.contractname) || "设计合同".equals(e.contractname)) {
					hasDecoContract = true;
					if ("1".equals(e.signstateid)) {
						hasSignedContract = true;
						// A signed contract with sign type "0" ends the scan at once with offline
						// true and online false, skipping the final check.
						if ("0".equals(e.signtype)) {
							hasSignedOfflineContract = true;
							hasSignedOnlineContract = false;
							return;
						}
						continue;
					} else if (isUploading(e.contractid, e.contractname, mContext)) {
						hasUploadingContract = true;
						continue;
					}
					hasSignedOnlineContract = false;
				}// not deco or design contract
			}
			// Online stays true only if at least one construction or design contract was seen. For
			// a signed online construction contract plus an uploading design contract,
			// hasSignedContract, hasUploadingContract and hasSignedOnlineContract all end true.
			hasSignedOnlineContract=hasSignedOnlineContract && hasDecoContract;
		}
	}
}
