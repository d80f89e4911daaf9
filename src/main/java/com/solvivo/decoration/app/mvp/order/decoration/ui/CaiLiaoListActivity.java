/*
 * Shows the material and cost sections of one order as a list. onCreate reads the order id and a
 * flag from the intent and sends one request. The parsed XML response replaces infoLists, and that
 * list backs both the adapter and the click handler, so a tapped position always maps to the entry
 * shown in that row. Tapping a row opens MaterialsListDetailActivity with the row's infotype, the
 * quoteversion from the response and the order id. A failed or unreadable response hands over to
 * the base class error view, whose retry reruns the same request.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.order.decoration.entity.CaiLiaoBeen;
import com.solvivo.decoration.app.mvp.order.decoration.entity.CaiLiaoInfo;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CaiLiaoListActivity extends BaseActivity {
	private ListView listView;
	/**
	 * Order id from the launching intent; it is sent with the request and forwarded to the detail
	 * page.
	 */
	private String OrderID;
	/**
	 * Replaced by the parsed list after every successful parse; the click handler indexes into it,
	 * so it must stay the list the adapter was built from.
	 */
	private ArrayList<CaiLiaoInfo> infoLists = new ArrayList<CaiLiaoInfo>();
	private RelativeLayout rel_null;
	/**
	 * Only "1" lets the list show; any other value, null included, switches to the empty layout
	 * once a successful response arrives.
	 */
	private String flag;
	/**
	 * Set from the response bean only in the flag "1" branch, so it stays null until a list has
	 * been shown; it is passed unchanged to the detail page.
	 */
	private String quoteversion;
	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.cailiaolistactivity_layout, 3);
		setHeaderBar("材料清单");
		Analytics.showPageView(UtilsLog.GA + "房天下装修-3.0.0-材料清单列表页");
		setPageId("page1043");//房天下装修-3.0.0-材料清单列表页
		
		// These views belong to the layout set above, so the lookups must follow setView.
		listView = (ListView) findViewById(R.id.lv_main);
		rel_null = (RelativeLayout) findViewById(R.id.rel_null);
		// Both extras are read before the request is sent, because the request carries OrderID and
		// the response handler reads flag.
		OrderID = getIntent().getStringExtra("OrderID");
		flag = getIntent().getStringExtra("flag");
		getlistRequest();
		// 条目点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the row position; it indexes infoLists, the same list the adapter
				// displays.
				CaiLiaoInfo cailiao_Info=infoLists.get(arg2);
				startActivityForAnima(new Intent(mContext, MaterialsListDetailActivity.class).putExtra("infotype",
						cailiao_Info.infotype).putExtra("quoteversion", quoteversion).putExtra("OrderID", OrderID),getParent());
				// Only these six section names record an event; a row with any other name still
				// opens the detail page, just without tracking.
				if (cailiao_Info.itemname.equals("主材明细")) {
					Analytics.trackEvent(UtilsLog.GA + "房天下装修-3.0.0-材料清单列表页", "点击", "主材明细");
				} else if (cailiao_Info.itemname.equals("辅料明细")) {
					Analytics.trackEvent(UtilsLog.GA + "房天下装修-3.0.0-材料清单列表页", "点击", "辅料明细");
				} else if (cailiao_Info.itemname.equals("项目施工")) {
					Analytics.trackEvent(UtilsLog.GA + "房天下装修-3.0.0-材料清单列表页", "点击", "项目施工");
				} else if (cailiao_Info.itemname.equals("升级清单")) {
					Analytics.trackEvent(UtilsLog.GA + "房天下装修-3.0.0-材料清单列表页", "点击", "升级清单");
				} else if (cailiao_Info.itemname.equals("拆现清单")) {
					Analytics.trackEvent(UtilsLog.GA + "房天下装修-3.0.0-材料清单列表页", "点击", "拆现清单");
				} else if (cailiao_Info.itemname.equals("其他费用")) {
					Analytics.trackEvent(UtilsLog.GA + "房天下装修-3.0.0-材料清单列表页", "点击", "其他费用");
				}
			}
		});
	}

	@Override
	protected void handleOnClickProgress() {
		super.handleOnClickProgress();
		// The retry from the error view reruns the same request with the same intent values.
		getlistRequest();
	}

	/**
	 * 网络请求
	 */
	private void getlistRequest() {
		// Parameters are encrypted by buildDESMap, and the plain map also keys the cache header;
		// the call runs on an io thread and delivers on the main thread, so onNext may touch views
		// directly.
		HashMap<String, String> map = new HashMap<>();
		// SolvivoID is sent only when a user is logged in; otherwise the request goes without it.
		if (mApp.getUser_2() != null) {
			map.put("SolvivoID", mApp.getUser_2().userid);
		}
		map.put("OrderID", OrderID);
		map.put("method", "GetMyQuoteInfo");
		map.put("version", "v3.0.0");
		map.put("messagename", "Gethandler_GetMyQuoteInfo");

		RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map),
				OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						onExecuteProgressError();
					}

					@Override
					public void onNext(String o) {
						// Each "item" element becomes a CaiLiaoInfo row and "root" becomes the
						// bean; a null result is handled like a network failure.
						Query<CaiLiaoInfo> result = XmlParserManager.getQuery(o,
								CaiLiaoInfo.class, "item", CaiLiaoBeen.class, "root");
						if (null != result) {
							// Progress ends as soon as parsing succeeds, before issuccess is
							// checked, so a server-side failure shows only a toast over the page.
							onPostExecuteProgress();
							infoLists = result.getList();
							CaiLiaoBeen bean = (CaiLiaoBeen) result.getBean();
							if ("1".equals(bean.issuccess)) {
								if ("1".equals(flag)) {
									if (infoLists != null) {
										quoteversion = bean.quoteversion;
										adapter = new MyAdapter(mContext, infoLists);
										listView.setAdapter(adapter);
									} else {
										onExecuteProgressError();
									}
								} else {
									rel_null.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
								}
							} else {
								// The server's error text is preferred; an empty one falls back to
								// the generic net_error message.
								if (!StringUtils.isNullOrEmpty(bean.errormessage)) {
									toast(bean.errormessage);
								} else {
									toast(R.string.net_error);
								}
							}
						} else {
							onExecuteProgressError();
						}
					}
				});
	}

	// 适配器
	public class MyAdapter extends BaseListAdapter<CaiLiaoInfo> {

		public MyAdapter(Context context, List<CaiLiaoInfo> list) {
			super(context, list);
		}

		@Override
		protected View getItemView(View convertView, int position) {
			// View-holder reuse: a row is inflated only when no recycled view is offered, and its
			// holder is kept in the tag to skip later lookups.
			viewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.cailiao_listview_item, null);
				viewHolder = new viewHolder();
				viewHolder.tv_project_item = (TextView) convertView.findViewById(R.id.tv_project_item);
				viewHolder.tv_num_item = (TextView) convertView.findViewById(R.id.tv_num_item);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (viewHolder) convertView.getTag();
			}
			CaiLiaoInfo infos = mValues.get(position);
			viewHolder.tv_project_item.setText(infos.itemname);
			// Zero amounts get two decimals: "0" or "0.0" show "0.00", "12.5" shows as is, and
			// null or empty clears the cell so a recycled row keeps no old amount.
			if (!StringUtils.isNullOrEmpty(infos.amountcontent)) {
				if (infos.amountcontent.equals("0") || infos.amountcontent.equals("0.0")) {
					viewHolder.tv_num_item.setText("0.00");
				} else {
					viewHolder.tv_num_item.setText(infos.amountcontent);
				}
			} else {
				viewHolder.tv_num_item.setText("");
			}
			return convertView;
		}
	}

	/**
	 * Holds a row's name and amount views; stored as the row view's tag.
	 */
	public class viewHolder {
		TextView tv_project_item;
		TextView tv_num_item;
	}

}
