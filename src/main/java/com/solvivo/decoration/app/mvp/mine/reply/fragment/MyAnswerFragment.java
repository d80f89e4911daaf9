/*
 * Shows the user's own answers as a paged RecyclerView list. After the view is created, initView
 * wires the adapter and a scroll listener, and initData sends a GetUserAsk request for
 * currentPage, which starts at 1. Each reply is parsed from XML into the shared dataList and a
 * Common summary, whose AskCount becomes count. Scrolling to the end calls loadMore, which stops
 * once dataList.size() equals count and otherwise requests currentPage; currentPage is advanced
 * after each successful nonempty page. Tapping a row opens BaikeAskDetailActivity with that row's
 * AskId and XuanShang.
 */
package com.solvivo.decoration.app.mvp.mine.reply.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.homepage.community.ui.BaikeAskDetailActivity;
import com.solvivo.decoration.app.mvp.mine.reply.adapter.BaikeIAnswerAdapter;
import com.solvivo.decoration.app.mvp.mine.reply.entity.BaikeUserAskAndAnswerData;
import com.solvivo.decoration.app.mvp.mine.reply.entity.BaikeUserAskCommonData;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.recycleview.BaseListLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 本类我的回答
 * 
 */
@SuppressLint("ValidFragment")
public class MyAnswerFragment extends BaseFragment implements
		BaseListLoadMoreListener.LoadMoreListener {
	/**
	 * Root view returned from onCreateView; initView looks up every child view in it, so it must
	 * be set before onViewCreated runs.
	 */
	private View baseView;
	private Context mContext;
	/**
	 * Next page to request. A page-1 reply clears dataList first, and every nonempty reply
	 * increments it.
	 */
	private int currentPage = 1;
	/**
	 * Total answer count from the last reply's AskCount; loadMore compares it with dataList.size()
	 * to tell whether all pages are loaded.
	 */
	private int count;
	/**
	 * Passed to the adapter in initView and indexed by position in the click listener; onNext
	 * clears or extends it before calling notifyDataSetChanged.
	 */
	private ArrayList<BaikeUserAskAndAnswerData> dataList = new ArrayList<BaikeUserAskAndAnswerData>();
	private boolean isLoading = false;
	private boolean isEnd;
	private boolean isRefreshing;
	private RecyclerView myanswer_recyclerview;// 我的回答部分
	private BaikeIAnswerAdapter adapter;
	private LinearLayoutManager linearLayoutManager;
	private LinearLayout ll_xinsai;
	/**
	 * Common summary from the latest parsed reply; only its AskCount is read here.
	 */
	private BaikeUserAskCommonData defaultResault;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the click listener can build its Intent later.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		LayoutInflater.from(getActivity());
		// Inflates fragment_myanswer through BaseFragment's setView and keeps the result as the
		// root for initView.
		baseView = setView(LayoutInflater.from(getActivity()),
				R.layout.fragment_myanswer, 2);
		return baseView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: initView creates the adapter that registerListener attaches to, and the
		// views that the request callbacks in initData update.
		initView();
		initData();
		registerListener();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Shows the loading state. onNext and onError hide it.
		onPreExecuteProgress();
	}

	private void registerListener() {
		// The position from the adapter indexes dataList directly, so rows must appear in the same
		// order as dataList.
		adapter.setOnItemClickListener(new BaikeIAnswerAdapter.OnRecyclerViewItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				String mid = dataList.get(position).AskId;
				Analytics.trackEvent(UtilsLog.GA + "列表-收到的回答列表页", "点击",
						"帖子");
				// Sends the tapped row's AskId under the key "id" and its XuanShang under the key
				// "XuanShang".
				startActivityForAnima(new Intent(mContext,
						BaikeAskDetailActivity.class)
						.putExtra("id", mid)
						.putExtra("XuanShang", dataList.get(position).XuanShang));
			}
		});

	}

	/**
	 * Requests whatever page currentPage holds; that is page 1 on first load, and when called
	 * again from handleOnClickProgress it is the page after the last one loaded.
	 */
	private void initData() {
		// 格式2 获取我的回答
		UserAskData();
	}

	private void initView() {
		ll_xinsai = (LinearLayout) baseView
				.findViewById(R.id.xinsaiPart_myanswer);
		myanswer_recyclerview = (RecyclerView) baseView
				.findViewById(R.id.myanswer_recyclerview);

		linearLayoutManager = new LinearLayoutManager(getActivity());
		adapter = new BaikeIAnswerAdapter(getActivity(), dataList);
		myanswer_recyclerview.setAdapter(adapter);
		// Tells RecyclerView that adapter changes don't alter its own size, so it can skip a full
		// relayout on each update.
		myanswer_recyclerview.setHasFixedSize(true);
		myanswer_recyclerview.setLayoutManager(linearLayoutManager);
		myanswer_recyclerview.setItemAnimator(new DefaultItemAnimator());
		// The listener tracks the layout manager's scroll position and calls back this fragment's
		// loadMore once setLoadMoreListener registers it.
		BaseListLoadMoreListener loadMoreListener = new BaseListLoadMoreListener(
				linearLayoutManager, adapter);
		myanswer_recyclerview.addOnScrollListener(loadMoreListener);
		loadMoreListener.setLoadMoreListener(this);
	}

	/** 列表的加载更多的数据 */
	@Override
	public void loadMore() {
		// Example: with AskCount 23 and 23 rows loaded, paging stops; with 20 rows loaded, it
		// fetches page 3. Before any reply, both values are 0, so scrolling then also shows the
		// end message.
		if (count == dataList.size()) {
			Utils.toast(getActivity(), "您的日记只有这么多哟~!", Toast.LENGTH_SHORT);
			adapter.setLoadMore(6);
		} else {
			// Without a connection, no request is sent and currentPage is unchanged, so the next
			// scroll retries the same page.
			if (Utils.isNetConn(getActivity())) {
				UserAskData();
			} else {
				adapter.setLoadMore(5);
				Utils.toast(getActivity(), "网络连接异常！");
			}
		}
	}

	/** 获取我的回答列表数据 */
	private void UserAskData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "GetUserAsk");
		map.put("Userid", mApp.getUser_2().userid);
		map.put("accept", "-1");
		// Page size is fixed at 10; the end of the list is found by comparing count with the rows
		// loaded, not by counting pages.
		map.put("Pagesize", "10");
		// Sent as text. It only increments after a successful nonempty reply, so a failure leads
		// to the same page being requested again.
		map.put("pageIndex", currentPage + "");
		map.put("Asktype", "2");
		map.put("Source", "6");
		// The map goes through buildDESMap for the request and getCacheHeader for its headers. The
		// call runs on the IO scheduler, and callbacks arrive on the main thread, which the view
		// updates below require.
		RetrofitManager.builder().getApiInterface()
				.CommonStringRequest(RetrofitManager.buildDESMap(map),
						OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// Hides the loading state and sets the adapter's load-more state to 5, the
						// same value used when offline; currentPage is left unchanged.
						onPostExecuteProgress();
						adapter.setLoadMore(5);
						Utils.toast(getActivity(), R.string.net_error);
					}

					@Override
					public void onNext(String request) {
						UtilsLog.i("zm", request);
						onPostExecuteProgress();
						// Set before parsing, so the load-more state is updated even when the
						// reply cannot be parsed.
						adapter.setLoadMore(4);
						// Maps each "Ask" element to a row and the "Common" element to the summary
						// bean; a null result is reported as a network error below.
						Query<BaikeUserAskAndAnswerData> result = XmlParserManager
								.getQuery(request,
										BaikeUserAskAndAnswerData.class, "Ask",
										BaikeUserAskCommonData.class, "Common");
						if (result != null) {
							onPostExecuteProgress();
							defaultResault = (BaikeUserAskCommonData) result
									.getBean();
							// If parseInt throws on a bad AskCount, RxJava 1's safe subscriber
							// routes the exception to onError above.
							count = Integer.parseInt(defaultResault.AskCount);
							if (count > 0) {
								// isFirst is inherited from BaseFragment and is cleared once any
								// answers exist.
								isFirst = false;
								myanswer_recyclerview.setVisibility(View.VISIBLE);
								// Only the first page replaces existing rows; later pages append
								// to them.
								if (currentPage == 1) {
									dataList.clear();
								}
								dataList.addAll(result.getList());
								adapter.notifyDataSetChanged();
								isEnd = true;
								// Advances only here, so an empty, failed or unparsable reply
								// keeps the same page for the next request.
								currentPage++;
							} else {
								isEnd = true;
								// A total of zero hides the list instead of showing an empty one.
								myanswer_recyclerview.setVisibility(View.GONE);
							}
						} else {
							Utils.toast(getActivity(), R.string.net_error);
						}
					}
				});
	}

	@Override
	protected void handleOnClickProgress() {
		super.handleOnClickProgress();
		initData();
	}
}
