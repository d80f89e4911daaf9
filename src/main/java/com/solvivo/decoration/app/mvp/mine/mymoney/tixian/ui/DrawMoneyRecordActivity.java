/*
 * Shows a paged list of the user's withdrawal records (type "1") or transfer records (type "5"),
 * with the type taken from the launching Intent. Each load runs in two steps: a count request
 * stores the total number of records, and on success it starts a first-page list request that
 * replaces the list. Scrolling near the bottom then appends further pages of 20, and
 * pull-to-refresh reloads from page 1. Both requests send DES-encoded JSON parameters and return
 * XML that is parsed into model beans. A shared progress overlay shows loading, fade-out and
 * error/retry states.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.tixian.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.mine.model.DrawMoneyRecord;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.view.PageLoadingView;
import com.solvivo.decoration.app.view.PullToRefreshView;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 提现记录、转账记录
 */
public class DrawMoneyRecordActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
		AbsListView.OnScrollListener {

	/**
	 * Record category from the Intent extra "type"; it chooses the header text, the empty-list
	 * text, the request "Type" parameter and the per-row labels.
	 */
	private String type;
	private PullToRefreshView mPullToRefreshView;
	private TextView emptyView;
	private ListView lv_drawmoney_record;
	private ArrayList<DrawMoneyRecord> dataList;
	private DrawMoneyAdapter drawMoneyAdapter;
	private View drawmoney_progress;
	private PageLoadingView plv_loading;
	private TextView tv_load_error;
	private Button btn_refresh;
	private AlphaInAnimationAdapter alphaInAnimationAdapter;
	/**
	 * Page number the next list request sends; it is reset to 1 for clearing loads and incremented
	 * only after a page arrives while more records remain.
	 */
	private int mCurrentPage = 1;
	/**
	 * How many rows from the end of the list the last visible row may be for the list to count as
	 * near the bottom.
	 */
	private int threshold = 10;
	/**
	 * Set by onScroll when the last visible row is within threshold rows of the end;
	 * onScrollStateChanged reads it to decide whether to load more.
	 */
	private boolean touchstate;
	/**
	 * isLoading blocks a second scroll-triggered load while a list request is in flight; page says
	 * whether another page may be requested and is also set true after errors so scrolling can
	 * retry.
	 */
	public boolean isLoading, page;
	/**
	 * Set by the one automatic retry after a null list response; nothing here resets it, so that
	 * retry happens at most once per activity instance.
	 */
	public boolean isReload = false;
	/**
	 * Total record count from the count request; compared with the loaded size and the page number
	 * to decide whether more pages exist.
	 */
	private int totalCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.draw_money_record, 1);
		// Must run before initData, which parses type; a missing or non-numeric extra makes
		// Integer.parseInt throw there.
		fetchIntents();
		initData();
		initView();
		// Needs dataList from initData and the ListView from initView, so the order of these calls
		// matters.
		initListViewData();
		registerListener();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the first, so returning to the screen reloads the count
		// and then page 1.
		GetDrawMoneyOrZhuangZhangRecordCountTask(type);
		super.onResume();
	}

	private void initData() {
		// Types other than 1 and 5 leave the header bar title unset.
		switch (Integer.parseInt(type)) {
		case 1:
			setHeaderBar("提现记录");
			break;
		case 5:
			setHeaderBar("转账记录");
			break;
		default:
			break;
		}
		dataList = new ArrayList<DrawMoneyRecord>();
	}

	private void fetchIntents() {
		type = getIntent().getStringExtra("type");
	}

	private void initView() {
		emptyView = (TextView) findViewById(R.id.empty);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		lv_drawmoney_record = (ListView) findViewById(R.id.lv_drawmoney_record);
		lv_drawmoney_record.setEmptyView(emptyView);
		drawmoney_progress = (View) findViewById(R.id.drawmoney_progress);
		plv_loading = (PageLoadingView) drawmoney_progress
				.findViewById(R.id.plv_loading);
		tv_load_error = (TextView) drawmoney_progress
				.findViewById(R.id.tv_load_error);
		btn_refresh = (Button) drawmoney_progress
				.findViewById(R.id.btn_refresh);
	}

	private void initListViewData() {
		drawMoneyAdapter = new DrawMoneyAdapter(this, dataList);
		lv_drawmoney_record.setAdapter(drawMoneyAdapter);
		// The animation adapter wraps the same adapter and data; data changes are announced
		// through this wrapper.
		alphaInAnimationAdapter = new AlphaInAnimationAdapter(drawMoneyAdapter);

	}

	private void registerListener() {

		mPullToRefreshView.setOnHeaderRefreshListener(this);
		// Seeds the pull-to-refresh header's last-updated label with the current local date and
		// time.
		mPullToRefreshView.setLastUpdated(DateFormat.getDateTimeInstance()
				.format(new Date()));

		btn_refresh.setOnClickListener(onClickListener);

		lv_drawmoney_record.setOnScrollListener(this);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_refresh:
				// Retry restarts the whole sequence with the count request, not just the failed
				// page.
				GetDrawMoneyOrZhuangZhangRecordCountTask(type);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 获得提现记录和转账记录的总条数
	 */
	private void GetDrawMoneyOrZhuangZhangRecordCountTask(String type) {
		// Parameters shared with the list request; SearchDate comes from StringUtils' last-year
		// helper, and State is left empty.
		HashMap<String, String> jMap = new HashMap<String, String>();
		jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
		jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
		jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
		jMap.put("SearchDate", StringUtils.getStringDateFor3DecimalByLastyear());
		jMap.put("State", "");
		jMap.put("Type", type);
		HashMap<String, String> map = new HashMap<>();
		// If encoding throws, the map holds no "param" and the request is still built from what
		// remains.
		try {
			map.put("param",
					DES.encodeDES(Tools.getJsonStr(jMap),
							DES.password, DES.password));
			map.put("messagename", "GetOutcomeListCountByCondition");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = HttpCache.handleUrl(map, "sf2014");
		RetrofitManager
				.builder()
				.getApiInterface()
				.getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnRequest(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						// Shows the loading overlay as soon as the request is subscribed.
						PreExecuteProgress();
					}
				})
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						ExecuteProgressError();
					}

					@Override
					public void onNext(String info) {
						try {
							// The response's Content field carries the count as text; a null bean
							// shows the error state instead.
							MyMoneyBaseInfo result = XmlParserManager.getBean(
									info, MyMoneyBaseInfo.class);
							if (result != null) {
								PostExecuteProgress();
								try {
									// Content that is not a number is caught below, so the list
									// request is never made and the overlay stays faded out with
									// no error shown.
									totalCount = Integer
											.parseInt(result.Content);
									// True for any non-negative count, so an empty account still
									// loads page 1 and shows the empty text; a negative count
									// stops here.
									if (totalCount == 0 || totalCount > 0) {
										getDrawMoneyOrZhuangZhangRecordList(
												true, true, type);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else {
								ExecuteProgressError();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mPullToRefreshView != null) {
			// Ends any pull-to-refresh in progress when leaving the screen so the header is not
			// left spinning.
			mPullToRefreshView.onHeaderRefreshComplete("更新于:"
					+ DateFormat.getDateTimeInstance().format(new Date()));
			mPullToRefreshView.onHeaderRefreshComplete();
		}
	}

	/**
	 * 获取提现记录和转账记录
	 */
	private void getDrawMoneyOrZhuangZhangRecordList(final boolean isClear,
													final boolean showLoadingView, final String type) {
		// A clearing load always starts again at page 1, whatever page scrolling had reached.
		if (isClear) {
			mCurrentPage = 1;
		}
		HashMap<String, String> jMap = new HashMap<String, String>();
		jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
		jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
		jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
		jMap.put("SearchDate", StringUtils.getStringDateFor3DecimalByLastyear());
		jMap.put("State", "");
		jMap.put("Type", type);
		// Page size 20 must match the 20 used in the paging check in onNext.
		jMap.put("PageSize", "20");
		jMap.put("CurrentPage", String.valueOf(mCurrentPage));

		HashMap<String, String> map = new HashMap<>();
		try {
			map.put("param",
					DES.encodeDES(Tools.getJsonStr(jMap),
							DES.password, DES.password));
			map.put("messagename", "GetOutcomeListByCondition");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = HttpCache.handleUrl(map, "sf2014");
		RetrofitManager
				.builder()
				.getApiInterface()
				.getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
			@Override
			public void call(Long aLong) {
				// Marks a load in flight so onScrollStateChanged cannot start an overlapping page
				// request.
				isLoading = true;
				// Only the first-page load from the count request shows the full overlay;
				// pull-to-refresh (showLoadingView false) relies on the header indicator, and
				// appended pages show nothing.
				if (isClear && showLoadingView) {
					PreExecuteProgress();
				}
				if (!showLoadingView) {
					mCurrentPage = 1;
				}
			}
		}).subscribe(new Observer<String>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// page is set true so a later scroll can try the same page again, since
				// mCurrentPage was not advanced.
				ExecuteProgressError();
				page = true;
				isLoading = false;
				if (!showLoadingView) {
					mPullToRefreshView.onHeaderRefreshComplete("更新于:"
							+ DateFormat.getDateTimeInstance().format(new Date()));
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			}

			@Override
			public void onNext(String result) {
				if (result != null) {

					PostExecuteProgress();
					Query<DrawMoneyRecord> qr = null;
					try {
						// Parses the "Item" elements into records and "Content" into the base
						// info; a parse failure leaves qr null and is handled as an empty result.
						qr = XmlParserManager.getQuery(result,
								DrawMoneyRecord.class, "Item",
								MyMoneyBaseInfo.class, "Content");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (qr != null && qr.getList().size() > 0) {
						// A clearing load replaces the list, while a scroll load appends the new
						// page after the rows already shown.
						if (isClear) {
							dataList.clear();
							dataList.addAll(qr.getList());
						} else {
							dataList.addAll(qr.getList());
						}
						alphaInAnimationAdapter.notifyDataSetChanged();
						if (isClear) {
							// Returns a refreshed list to the top: focus is requested the way the
							// current touch mode allows, then row 0 is selected.
							if (lv_drawmoney_record.isInTouchMode()) {
								lv_drawmoney_record.requestFocusFromTouch();
							} else {
								lv_drawmoney_record.requestFocus();
							}
							lv_drawmoney_record.setSelection(0);
						}
						// Advances only while rows remain; e.g. total 45: after page 1 the size is
						// 20 and 45 > 20, so the next request is page 2; after page 2 the size is
						// 40 and 45 > 40, so page 3; after page 3 the size is 45, so page becomes
						// false and scrolling stops.
						if (totalCount > dataList.size()
								&& totalCount > mCurrentPage * 20) {
							mCurrentPage++;
							page = true;
						} else {
							page = false;
						}

						PostExecuteProgress();
					} else {
						// An empty or unparsable page clears the list only on a clearing load; an
						// empty appended page keeps the loaded rows and leaves page unchanged.
						if (isClear) {
							dataList.clear();
							alphaInAnimationAdapter.notifyDataSetChanged();
						}
						switch (Integer.parseInt(type)) {
							case 1:
								emptyView.setText("亲，暂时没有提现记录");
								break;
							case 5:
								emptyView.setText("亲，暂时没有转账记录");
								break;
							default:
								break;
						}
					}
				} else {
					// A null response on a clearing load triggers a single automatic restart from
					// the count request with a toast; later nulls, or nulls on appended pages,
					// show the error state.
					if (!isReload && isClear) {
						isReload = true;
						toast("网络不可用，系统已自动为您重新加载一次！");
						GetDrawMoneyOrZhuangZhangRecordCountTask(type);
					} else {
						ExecuteProgressError();
						page = true;
					}
				}
				// Cleared after every response so the next scroll-to-bottom can load; a
				// pull-to-refresh (showLoadingView false) also closes its header here.
				isLoading = false;
				if (!showLoadingView) {
					mPullToRefreshView.onHeaderRefreshComplete("更新于:"
							+ DateFormat.getDateTimeInstance().format(new Date()));
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			}
		});



	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-to-refresh skips the count request and reuses the last totalCount.
		getDrawMoneyOrZhuangZhangRecordList(true, false, type);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page only when scrolling has stopped, no request is running, the last
		// rows are near the bottom and more pages exist.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading
				&& touchstate && page) {
			getDrawMoneyOrZhuangZhangRecordList(false, true, type);

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		touchstate = false;
		// E.g. first 15, visible 8, total 30: 15 + 8 + 10 = 33 ≥ 30, so the list counts as near
		// the bottom.
		if (firstVisibleItem + visibleItemCount + threshold >= totalItemCount) {
			touchstate = true;
		}

	}

	/**
	 * Caches one row's view lookups; it is stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	final class ViewHolder {
		RelativeLayout rl_title;
		RelativeLayout rl_liushuihao;
		RelativeLayout rl_date;
		LinearLayout ll_state;
		LinearLayout ll_state_process;
		RelativeLayout rl_item;

		TextView tv_title;
		TextView tv_liushuihao;
		TextView tv_date;
		TextView tv_stating;
		TextView tv_sucorfail;
		ImageView iv_arrow;
		RadioButton rbtn_shenqing;
		RadioButton rbtn_chuli;
		RadioButton rbtn_success;
		TextView tv_desc;
	}

	private class DrawMoneyAdapter extends BaseListAdapter<DrawMoneyRecord> {

		public DrawMoneyAdapter(Context context, List<DrawMoneyRecord> values) {
			super(context, values);
		}

		@Override
		public int getCount() {
			// Counts the same list object the activity fills, so notifying the adapter is enough
			// after dataList changes.
			return mValues != null ? mValues.size() : 0;
		}

		@Override
		public DrawMoneyRecord getItem(int position) {
			return (position == getCount() - 1 || mValues == null) ? null
					: mValues.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		protected View getItemView(View convertView, final int position) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.draw_money_item, null);
				holder.iv_arrow = (ImageView) convertView
						.findViewById(R.id.iv_arrow);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_liushuihao = (TextView) convertView
						.findViewById(R.id.tv_liushuihao);
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date);
				holder.tv_stating = (TextView) convertView
						.findViewById(R.id.tv_stating);
				holder.tv_sucorfail = (TextView) convertView
						.findViewById(R.id.tv_sucorfail);
				holder.rbtn_shenqing = (RadioButton) convertView
						.findViewById(R.id.rbtn_shenqing);
				holder.rbtn_chuli = (RadioButton) convertView
						.findViewById(R.id.rbtn_chuli);
				holder.rbtn_success = (RadioButton) convertView
						.findViewById(R.id.rbtn_success);
				holder.ll_state = (LinearLayout) convertView
						.findViewById(R.id.ll_state);
				holder.ll_state_process = (LinearLayout) convertView
						.findViewById(R.id.ll_state_process);
				holder.rl_item = (RelativeLayout) convertView
						.findViewById(R.id.rl_item);
				holder.tv_desc = (TextView) convertView
						.findViewById(R.id.tv_desc);
				convertView.setTag(holder);
			}

			else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Reads the row's record from the backing list by position, not through getItem.
			final DrawMoneyRecord detail = mValues.get(position);
			String money = null;
			try {
				// Rounds half-up to two places and formats with two decimals, e.g. "7.5" shows as
				// "7.50"; if parsing fails, money stays null.
				double f1 = new BigDecimal(
						Double.valueOf(detail.MoneyQuantity).doubleValue())
						.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				DecimalFormat df = new DecimalFormat("0.00");
				money = df.format(f1);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Expansion is stored on the record itself, so a recycled view is restored to each
			// record's own expanded or collapsed state.
			if (detail.isVisible) {
				holder.ll_state.setVisibility(View.VISIBLE);
				holder.iv_arrow
						.setBackgroundResource(R.drawable.zsy_arrow_up);
			} else {
				holder.ll_state.setVisibility(View.GONE);
				holder.iv_arrow
						.setBackgroundResource(R.drawable.zsy_arrow_down);
			}
			holder.tv_title.setText(detail.Title + " \u2014\u00a5 " + money);
			holder.tv_liushuihao.setText("交易流水号：" + detail.SequenceID);
			// Shows the first ten characters of CreateTime, which must be at least that long or
			// substring throws.
			holder.tv_date.setText(detail.CreateTime.substring(0, 10));
			// The highlighted radio marks the stage: DEALING the middle one, SUCCESS and FAIL the
			// last one, "未知" the first; any other state keeps whatever the recycled view showed
			// before.
			if (detail.State.equals("DEALING")) {

				holder.ll_state_process.setVisibility(View.VISIBLE);
				holder.tv_desc.setVisibility(View.GONE);
				if (type.equals("1")) {
					holder.tv_stating.setText("提现处理中");
					holder.tv_sucorfail.setText("提现成功");
				} else if (type.equals("5")) {
					holder.tv_stating.setText("转账处理中");
					holder.tv_sucorfail.setText("转账成功");
				}

				holder.rbtn_shenqing
						.setButtonDrawable(R.drawable.radio_0_n);
				holder.rbtn_chuli.setButtonDrawable(R.drawable.radio_0_s);
				holder.rbtn_success
						.setButtonDrawable(R.drawable.radio_0_n);

			} else if (detail.State.equals("SUCCESS")) {
				holder.ll_state_process.setVisibility(View.VISIBLE);
				holder.tv_desc.setVisibility(View.GONE);
				if (type.equals("1")) {
					holder.tv_stating.setText("提现成功");
					holder.tv_sucorfail.setText("提现成功");
				} else if (type.equals("5")) {
					holder.tv_stating.setText("转账成功");
					holder.tv_sucorfail.setText("转账成功");
				}

				holder.rbtn_shenqing
						.setButtonDrawable(R.drawable.radio_0_n);
				holder.rbtn_chuli.setButtonDrawable(R.drawable.radio_0_n);
				holder.rbtn_success
						.setButtonDrawable(R.drawable.radio_0_s);

			} else if (detail.State.equals("FAIL")) {
				// A failed record with a description shows that note in place of the progress row.
				if (!StringUtils.isNullOrEmpty(detail.Description)) {
					holder.ll_state_process.setVisibility(View.GONE);
					holder.tv_desc.setVisibility(View.VISIBLE);
					holder.tv_desc.setText("备注:" + detail.Description);
				} else {
					holder.ll_state_process.setVisibility(View.VISIBLE);
					holder.tv_desc.setVisibility(View.GONE);
				}
				if (type.equals("1")) {
					holder.tv_stating.setText("提现失败");
					holder.tv_sucorfail.setText("提现失败");
				} else if (type.equals("5")) {
					holder.tv_stating.setText("转账失败");
					holder.tv_sucorfail.setText("转账失败");
				}
				holder.rbtn_shenqing
						.setButtonDrawable(R.drawable.radio_0_n);
				holder.rbtn_chuli.setButtonDrawable(R.drawable.radio_0_n);
				holder.rbtn_success
						.setButtonDrawable(R.drawable.radio_0_s);

			} else if (detail.State.equals("未知")) {

				holder.ll_state_process.setVisibility(View.VISIBLE);
				holder.tv_desc.setVisibility(View.GONE);
				if (type.equals("1")) {
					holder.tv_stating.setText("提现未知");
					holder.tv_sucorfail.setText("提现成功");
				} else if (type.equals("5")) {
					holder.tv_stating.setText("转账未知");
					holder.tv_sucorfail.setText("转账成功");
				}

				holder.rbtn_shenqing
						.setButtonDrawable(R.drawable.radio_0_s);
				holder.rbtn_chuli.setButtonDrawable(R.drawable.radio_0_n);
				holder.rbtn_success
						.setButtonDrawable(R.drawable.radio_0_n);
			}
			// The listener captures this row's record and holder, so toggling updates both the
			// stored flag and the visible state immediately, and logs an expand or collapse event
			// for the current type.
			holder.rl_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!detail.isVisible) {
						if (type.equals("1")) {
							Analytics.trackEvent("搜房-7.2.0-我的钱提现记录页",
									"点击", "展开");
						} else if (type.equals("5")) {
							Analytics.trackEvent("搜房-7.2.0-我的钱转账记录页",
									"点击", "展开");
						}
						detail.isVisible = true;
						holder.ll_state.setVisibility(View.VISIBLE);
						holder.iv_arrow
								.setBackgroundResource(R.drawable.zsy_arrow_up);
					} else {
						if (type.equals("1")) {
							Analytics.trackEvent("搜房-7.2.0-我的钱提现记录页",
									"点击", "收起");
						} else if (type.equals("5")) {
							Analytics.trackEvent("搜房-7.2.0-我的钱转账记录页",
									"点击", "收起");
						}
						detail.isVisible = false;
						holder.ll_state.setVisibility(View.GONE);
						holder.iv_arrow
								.setBackgroundResource(R.drawable.zsy_arrow_down);
					}
				}
			});
			return convertView;

		}

	}

	/**
	 * Resets the overlay to its loading look, hiding the error text and retry button from any
	 * earlier failure.
	 */
	protected void PreExecuteProgress() {
		drawmoney_progress.setVisibility(View.VISIBLE);
		plv_loading.setVisibility(View.VISIBLE);
		tv_load_error.setVisibility(View.INVISIBLE);
		btn_refresh.setVisibility(View.INVISIBLE);
	}

	public void ExecuteProgressNoData() {
		plv_loading.setVisibility(View.GONE);
		btn_refresh.setVisibility(View.GONE);
		tv_load_error.setVisibility(View.VISIBLE);
	}

	protected void PostExecuteProgress() {
		// Fades the whole overlay out over 400 ms and sets it GONE when the fade ends; until then
		// it still covers the list.
		AlphaAnimation animation = new AlphaAnimation(1F, 0F);
		animation.setDuration(400);
		drawmoney_progress.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				drawmoney_progress.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Stops the loading animation and fades the error text and retry button in over 500 ms,
	 * leaving them visible for btn_refresh to restart the count request.
	 */
	protected void ExecuteProgressError() {
		plv_loading.stopAnimation();
		AlphaAnimation animation = new AlphaAnimation(0F, 1F);
		animation.setDuration(500);
		btn_refresh.startAnimation(animation);
		tv_load_error.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				btn_refresh.setVisibility(View.VISIBLE);
				tv_load_error.setVisibility(View.VISIBLE);
			}
		});

	}

}
