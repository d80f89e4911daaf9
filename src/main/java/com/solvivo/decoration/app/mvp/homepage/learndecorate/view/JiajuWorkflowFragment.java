/*
 * Shows one stage's knowledge list in a pull-to-refresh RecyclerView and loads it page by page
 * through the presenter, which answers through onProgressLoading, onLoadSuccess and onLoadFailure.
 * pageNo is the next page to request: a page-1 reply replaces infoLists, and a later page is
 * appended. pageNo advances after a page-1 reply or a non-empty later page. The flags isLoadMore
 * and isRefresh, reset after each reply, and mHasLoadedOnce choose between the full-screen loading
 * and error views and the list footer. The adapter reports two title flags through
 * TwoVariableCallBack, and item clicks use them to choose the news title sent to the browser
 * screen.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseFragment;
import android.support.v7.widget.DividerItemDecoration;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.adapter.JiajuWorkflowAdapter;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.DecorateKnowledgeTipInfo;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.presenter.GetZhishiNewBaikeintypePresenterImpl;
import com.solvivo.decoration.app.soufunbrowser.ui.BrowserForDecorateKnowlegeNewActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.JsonUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.recycleview.BaseListLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class JiajuWorkflowFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener,
		BaseListLoadMoreListener.LoadMoreListener, IProgressListener {

	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLinearLayoutManager;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private Context context;
	private GetZhishiNewBaikeintypePresenterImpl presenter;
	private ArrayList<DecorateKnowledgeTipInfo> infoLists = new ArrayList<>();
	private JiajuWorkflowAdapter adapter;
	/**
	 * Next page to request, starting at 1. onRefresh resets it to 1 and onLoadSuccess advances it.
	 */
	private int pageNo = 1;
	private boolean isLoadMore;
	private boolean isRefresh;
	/**
	 * Set by the first reply that carries a list. After that, onProgressLoading shows no loading
	 * view and a reply without a list shows no error view. A re-created view then shows content
	 * instead of requesting again.
	 */
	private boolean mHasLoadedOnce = false;
	/**
	 * Written together with the next field by the adapter's TwoVariableCallBack. onClickIntent
	 * uses them to choose titleShort, title or an empty news title.
	 */
	private Boolean titleIsHave = true;
	private Boolean zhishititleIsHave = true;
	private int mCount;
	private int page_num;

	/**
	 * page_num is the stage index from the tab order, 0..8; it selects the data category and the
	 * header title used on click. It is kept in the arguments too, so that a fragment the framework
	 * re-creates through the no-argument constructor reads it back in onViewCreated.
	 */
	public JiajuWorkflowFragment() {
	}

	public JiajuWorkflowFragment(int page_num) {
		this.page_num = page_num;
		Bundle args = new Bundle();
		args.putInt("page_num", page_num);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = setView(inflater, R.layout.jiajuworkflow_fragment_listview, 2);

		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.color_df3031);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_workflow);
		mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0));
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		context = getActivity().getApplicationContext();
		page_num = getArguments().getInt("page_num");

		mLinearLayoutManager = new LinearLayoutManager(getActivity());
		// The adapter is built on infoLists itself. onLoadSuccess mutates that list and then
		// passes it back through setList.
		adapter = new JiajuWorkflowAdapter(context, infoLists);

		BaseListLoadMoreListener loadMoreListener = new BaseListLoadMoreListener(mLinearLayoutManager, adapter);
		loadMoreListener.setLoadMoreListener(this);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		mRecyclerView.addOnScrollListener(loadMoreListener);
		mRecyclerView.setAdapter(adapter);
		adapter.setItemClickListener(new ItemClickListener() {
			@Override
			public void onItemClick(int position) {
				itemClick(position);
			}
		});
		adapter.setTwoVariableCallBack(new TwoVariableCallBack() {
			@Override
			public void get(boolean titleIsHave, boolean isdebug) {
				JiajuWorkflowFragment.this.titleIsHave = titleIsHave;
				zhishititleIsHave = isdebug;
			}
		});

		presenter = new GetZhishiNewBaikeintypePresenterImpl(this);
		// A first creation requests page 1, pageNo's start value.
		if (!mHasLoadedOnce) {
			presenter.getzhishinew_baikeintype(page_num, pageNo);
		} else {
			onPostExecuteProgress();
		}
	}

	private void onClickIntent(String title, int position) {

		// position comes from the adapter's click callback and indexes infoLists directly. It is
		// also sent as a string extra.
		DecorateKnowledgeTipInfo info = infoLists.get(position);

		// titleIsHave takes precedence and sends the short title. Otherwise zhishititleIsHave
		// chooses between the full title and an empty one.
		if (titleIsHave) {
			startActivityForAnima(new Intent(context, BrowserForDecorateKnowlegeNewActivity.class)
					.putExtra("headerTitle", title).putExtra("ID", info.dataId).putExtra("url", info.url)
					.putExtra("imageurl", info.coverImagePath).putExtra("position", position + "")
					.putExtra("IsCollection", true).putExtra("KnowledgeTag", info.tagShow)
					.putExtra("news_title", info.titleShort));

		} else {
			if (zhishititleIsHave) {
				startActivityForAnima(new Intent(context, BrowserForDecorateKnowlegeNewActivity.class)
						.putExtra("headerTitle", title).putExtra("ID", info.dataId).putExtra("url", info.url)
						.putExtra("imageurl", info.coverImagePath).putExtra("position", position + "")
						.putExtra("IsCollection", true).putExtra("KnowledgeTag", info.tagShow)
						.putExtra("news_title", info.title));

			} else {
				startActivityForAnima(new Intent(context, BrowserForDecorateKnowlegeNewActivity.class)
						.putExtra("headerTitle", title).putExtra("ID", info.dataId).putExtra("url", info.url)
						.putExtra("imageurl", info.coverImagePath).putExtra("position", position + "")
						.putExtra("IsCollection", true).putExtra("KnowledgeTag", info.tagShow).putExtra("news_title", ""));
			}
		}

		StringUtils.setYourLike(info.dataId, info.title, context);

	}

	@Override
	protected void handleOnClickProgress() {
		super.handleOnClickProgress();
		// Re-requests the current pageNo, which is still 1 if no page-1 reply with a list has
		// arrived.
		presenter.getzhishinew_baikeintype(page_num, pageNo);
	}


	@Override
	public void loadMore() {

		// The end-of-list check runs before the network check. Either early return leaves
		// isLoadMore false and sends no request.
		if (infoLists.size() == mCount) {
			Utils.toast(context, "暂无更多数据");
			adapter.setLoadMore(6);
			return;
		}

		if (!Utils.isNetConn(context)) {
			Utils.toast(context, "网络连接异常");
			adapter.setLoadMore(5);
			return;
		}

		// Set before the request so that onProgressLoading skips the loading view and the reply is
		// handled as a footer load.
		isLoadMore = true;
		presenter.getzhishinew_baikeintype(page_num, pageNo);
	}

	private void itemClick(int position) {
		Analytics.trackEvent(UtilsLog.GA + "房天下装修-3.2.0-列表-施工流程列表页", "点击", "知识");
		// page_num selects the header title. A value outside 0..8 matches no case, so the click
		// only logs the analytics event.
		switch (page_num) {
			case 0:
				onClickIntent("准备阶段", position);
				break;
			case 1:
				onClickIntent("拆改阶段", position);
				break;
			case 2:
				onClickIntent("水电阶段", position);
				break;
			case 3:
				onClickIntent("泥木阶段", position);
				break;
			case 4:
				onClickIntent("油漆阶段", position);
				break;
			case 5:
				onClickIntent("验收阶段", position);
				break;
			case 6:
				onClickIntent("竣工阶段", position);
				break;
			case 7:
				onClickIntent("软装阶段", position);
				break;
			case 8:
				onClickIntent("入住阶段", position);
				break;
		}
	}

	@Override
	public void onRefresh() {
		if (Utils.isNetConn(getActivity())) {
			// Restarting at page 1 makes onLoadSuccess clear infoLists before adding the reply.
			// For example, after pages 1 to 3 have loaded (pageNo 4), the list is replaced by the
			// new first page.
			pageNo = 1;
			mSwipeRefreshLayout.setRefreshing(true);
			presenter.getzhishinew_baikeintype(page_num, pageNo);
		} else {
			mSwipeRefreshLayout.setRefreshing(false);
			Utils.toast(getActivity(), "网络连接异常!");
		}
	}

	@Override
	public void onProgressLoading() {
		// The loading view is shown only for a first load that is neither a refresh nor a
		// load-more.
		if (!isRefresh && !isLoadMore && !mHasLoadedOnce) {
			onPreExecuteProgress();
		}
	}

	@Override
	public void onLoadSuccess(String info) {
		try {
			List<DecorateKnowledgeTipInfo> infoList = JsonUtils.getDeepObjects(info, "data", "dataList",
					DecorateKnowledgeTipInfo.class);

			// A reply without a list keeps the loading view for the error view below.
			if (!isRefresh && !isLoadMore && infoList != null) {
				onPostExecuteProgress();
			}

			if (infoList != null) {
				mHasLoadedOnce = true;
				// Example: a first reply with 10 items fills the list and sets pageNo to 2. A
				// later page with 0 items adds nothing, leaves pageNo unchanged and shows the
				// no-more-data toast.
				if (pageNo == 1) {
					pageNo++;
					infoLists.clear();
					infoLists.addAll(infoList);
				} else {
					infoLists.addAll(infoList);
					if (infoList.size() == 0) {
						adapter.setLoadMore(6);
						toast("没有更多数据了");
					} else {
						pageNo++;
					}
				}
				adapter.setList(infoLists);
				adapter.setLoadMore(4);
			} else {
				// A reply without a list, arriving after content exists, keeps the current list;
				// only a load-more marks its footer as failed.
				if (!mHasLoadedOnce) {
					onExecuteProgressError();
					toast("刷新失败");
				}
				if (isLoadMore) {
					adapter.setLoadMore(5);
				}
			}
			isRefresh = false;
			isLoadMore = false;
			mSwipeRefreshLayout.setRefreshing(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadFailure() {
		// A failed load-more keeps the list and marks only its footer as failed; otherwise the
		// error view is shown. The flags and the spinner are reset either way.
		if (isLoadMore) {
			adapter.setLoadMore(5);
		} else {
			onExecuteProgressError();
		}
		isRefresh = false;
		isLoadMore = false;
		mSwipeRefreshLayout.setRefreshing(false);
	}


	/**
	 * Lets the adapter pass a clicked row's position back to the fragment.
	 */
	public interface ItemClickListener {
		void onItemClick(int position);
	}

	/**
	 * Lets the adapter report the two title flags that the fragment stores for onClickIntent.
	 */
	public interface TwoVariableCallBack {
		void get(boolean titleIsHave, boolean zhishititleIsHave);
	}
}
