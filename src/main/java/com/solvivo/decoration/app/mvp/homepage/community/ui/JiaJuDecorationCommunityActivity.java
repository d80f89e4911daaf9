/*
 * Shows a paged list of community topics with four tiles that open other community screens. The
 * presenter fetches topics; a non-empty first page or refresh clears and refills the list, then
 * sends separate tab and ad requests whose callbacks insert placeholder rows of type 1 and 6 into
 * that same list. AutoListView drives refresh and load-more, and isRefreshing and isLoadingMore
 * decide whether results replace or append and whether the page-wide progress is shown. The two
 * async flags let the tab and ad responses arrive in either order.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.community.adapter.DecorationCommunityAdapter;
import com.solvivo.decoration.app.mvp.homepage.community.model.BaikeDailyInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationCommunityList;
import com.solvivo.decoration.app.mvp.homepage.community.model.NewsEntity;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.CommunityPresenterImpl;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.ICommunityPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.view.ICommunityView;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 社区页面
 */
public class JiaJuDecorationCommunityActivity extends BaseActivity implements
		ICommunityView, AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AdapterView.OnItemClickListener,
		AutoListView.OnLoadFullListener{
	/**
	 * Built in initData around decorationCommunityLists, baikeDailyInfos and newsEntities, which
	 * this class mutates before each notifyDataSetChanged.
	 */
	private DecorationCommunityAdapter adapter;
	private ICommunityPresenter communityPresenter;
	/**
	 * List backing the adapter; positions 1 and 5 or 6 (or the end of a shorter list) may hold
	 * inserted tab and ad rows of type 1 and 6.
	 */
	private ArrayList<DecorationCommunityList> decorationCommunityLists = new ArrayList<DecorationCommunityList>();
	/**
	 * Set by onRefresh and onLoad, and cleared by onComplete after every topic response, success
	 * or failure.
	 */
	private boolean isRefreshing = false;
	private boolean isLoadingMore = false;
	private int pagesize = 20;
	/**
	 * Next page to request. It grows only when a non-empty page arrives and onRefresh resets it to
	 * 1: the first load asks for page 1 and success makes it 2, so load-more then asks for page 2.
	 */
	private int page = 1;
	@BindView(R.id.lv_autolistview)
	AutoListView lv_autolistview;
	@BindView(R.id.rl_diary)
	RelativeLayout rl_diary;// 日记大赛
	@BindView(R.id.rl_communicate)
	RelativeLayout rl_communicate;// 交流广场
	@BindView(R.id.rl_posts)
	RelativeLayout rl_posts;// 精选好帖
	@BindView(R.id.rl_problem)
	RelativeLayout rl_problem;// 你问我答
	/**
	 * Raw rows of the latest topic response, replaced on each success.
	 */
	private ArrayList<DecorationCommunityList> mDecorationCommunityLists;
	private ArrayList<BaikeDailyInfo> baikeDailyInfos = new ArrayList<BaikeDailyInfo>();

	private ArrayList<NewsEntity> newsEntities = new ArrayList<NewsEntity>();

	/**
	 * Set when the tab request succeeds and cleared when it is sent again, so a later ad response
	 * knows the tab row is already in place.
	 */
	private boolean isTabAsyncTask = false;
	/**
	 * True only after a non-empty ad response; getNews resets it before each request.
	 */
	private boolean isAdAsyncTask = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_jiaju_decoration_community, 3);
		Analytics.showPageView(UtilsLog.GA + "社区列表页");
		setHeaderBar("装修社区");
		initData();
		setListener();
	}

	/**
	 * Creates the presenter and sends the first request before building the adapter and giving the
	 * list view its page size.
	 */
	private void initData() {
		communityPresenter = new CommunityPresenterImpl(this);
		getTopicPostList();
		lv_autolistview.setPageSize(pagesize);
		adapter = new DecorationCommunityAdapter(decorationCommunityLists,baikeDailyInfos,newsEntities,JiaJuDecorationCommunityActivity.this);
		lv_autolistview.setAdapter(adapter);
	}

	private void setListener() {
		lv_autolistview.setFullLoadAuto(false);
		rl_communicate.setOnClickListener(this);
		rl_diary.setOnClickListener(this);
		rl_problem.setOnClickListener(this);
		rl_posts.setOnClickListener(this);
		lv_autolistview.setOnRefreshListener(this);
		lv_autolistview.setOnLoadListener(this);
		lv_autolistview.setOnItemClickListener(this);
		lv_autolistview.setOnLoadFullListener(this);
	}

	@Override
	public void onClick(View v) {
		// Lets the base activity handle its own clicks before the tile ids are checked.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_communicate:
			Analytics.trackEvent(UtilsLog.GA + "装修社区列表页", "点击", "交流广场");
			startActivityForAnima(new Intent(this,
					DecorationForumActivity.class).putExtra("from", "2"));
			break;
		case R.id.rl_posts:// 精选好帖
			UmengUtil.TrackEvent(mContext, "2308");
			Analytics.trackEvent(UtilsLog.GA + "装修社区列表页", "点击", "精选好帖");
			startActivityForAnima(new Intent(this, JiajuBbsActivity.class));
			break;
		case R.id.rl_problem:// 你问我答
			UmengUtil.TrackEvent(mContext, "2309");
			Analytics.trackEvent(UtilsLog.GA + "装修社区列表页", "点击", "你问我答");
			startActivityForAnima(new Intent(this,
					JiajuProblemListActivity.class));
			break;
		case R.id.rl_diary:// 日记大赛
			UmengUtil.TrackEvent(mContext, "2310");
			Analytics.trackEvent(UtilsLog.GA + "装修社区列表页", "点击", "日记大赛");
			startActivityForAnima(new Intent(this, JiaJuDiaryActivity.class));
			break;
		}
	}

	/**
	 * 获取话题列表
	 */
	private void getTopicPostList() {
		// page is read as it stands, so a retry or load-more asks for whatever page is next.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pagesize", String.valueOf(pagesize));// 每页显示多少条，默认每页显示20条
		map.put("page", String.valueOf(page));
		map.put("messagename", "getTopicPostList");
		communityPresenter.RequestGetTopicPostList(map);
	}

	/**
	 * 每日发布获取tab推荐接口
	 */
	private void getDailyStatementInfo() {
		isTabAsyncTask=false;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("state", "1");
		map.put("messagename", "GetDailyStatementInfo");
		map.put("page", "1");
		map.put("day", "1");
		map.put("source", "6");
		communityPresenter.RequestGetDailyStatementInfo(map);
	}
	/**
	 * 每日发布获取广告推荐接口
	 */
	private void getNews() {
		isAdAsyncTask=false;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "60morecommon_bbsfrontad");
		map.put("rewritepar", "_%b1%b1%be%a9_-1,201312335_20_1.xml");
		communityPresenter.RequestGetNews(map);
	}

	/** 失败点击事件 */
	@Override
	protected void handleOnClickProgress() {
		// Failures never advance page, so a retry asks for the same page again.
		super.handleOnClickProgress();
		getTopicPostList();
	}

	@Override
	public void onShowLoadProgerss() {
		// The page-wide progress is shown only for the first load or a retry; refresh and
		// load-more use the list view's own indicator.
		if (!isLoadingMore && !isRefreshing) {
			onPreExecuteProgress();
		}
	}

	/** 成功返回话题列表 */
	@Override
	public void ResultGetTopicPostListSuccess(Query<DecorationCommunityList> result) {
		onPostExecuteProgress();
		mDecorationCommunityLists = result.getList();
		if (mDecorationCommunityLists != null
				&& mDecorationCommunityLists.size() > 0) {
			page++;
			// Load-more appends. A first load or refresh replaces the list and asks again for tab
			// and ads, because clearing removed their rows.
			if (isLoadingMore) {
				decorationCommunityLists.addAll(mDecorationCommunityLists);
			} else {
				decorationCommunityLists.clear();
				decorationCommunityLists.addAll(mDecorationCommunityLists);
				getDailyStatementInfo();
				getNews();
			}
			adapter.notifyDataSetChanged();
			// Caps the reported count at 20, the page size: 20 or more rows report 20, 7 rows
			// report 7.
			if (mDecorationCommunityLists.size() > 20) {
				lv_autolistview.setResultSize(20);
			} else {
				lv_autolistview.setResultSize(mDecorationCommunityLists.size());
			}
		} else {
			// An empty page during load-more reports zero rows; an empty first load or refresh
			// leaves the list and page untouched.
			if (isLoadingMore) {
				lv_autolistview.setResultSize(0);
			}
		}
		onComplete();
		lv_autolistview.onComplete();
	}

	@Override
	public void ResultGetTopicPostListFailure(String failStr) {
		// During load-more, the list view shows a failure and a network toast; otherwise the base
		// error state appears and handleOnClickProgress retries.
		if (isLoadingMore) {
			lv_autolistview.onLoadFail();
			toast(getResources().getString(R.string.net_error));
		} else {
			onExecuteProgressError();
		}
		onComplete();
		lv_autolistview.onComplete();
	}

	@Override
	public void ResultGetDailyStatementInfoSuccess(
			Query<BaikeDailyInfo> result) {
		isTabAsyncTask=true;
		// Only a two-entry result adds the tab row; any other size leaves the list and hasTab as
		// they were, even though isTabAsyncTask is now true.
		if(result.getList().size()==2){
			baikeDailyInfos.clear();
			baikeDailyInfos.addAll(result.getList());
			DecorationCommunityList mDecorationCommunityList=new DecorationCommunityList();
			mDecorationCommunityList.type=1;
			adapter.setHasTab(true);
			// The tab row goes after the first topic; the list holds at least one topic because
			// this request is sent only after a non-empty page was added.
			decorationCommunityLists.add(1,mDecorationCommunityList);
			// Ads arrived first and ResultGetNewsSuccess skipped its insert because isTabAsyncTask
			// was false, so the ad row is added here.
			if(isAdAsyncTask){
				 DecorationCommunityList decorationCommunity=new  DecorationCommunityList();
				 decorationCommunity.type=6;
				// With the tab at index 1 the ad row goes at 6; without the tab it goes at 5, so
				// it lands on the same topic either way; a shorter list gets it at its end.
				decorationCommunityLists.add(Math.min(6, decorationCommunityLists.size()), decorationCommunity);
			}
			adapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void ResultGetDailyStatementInfoFailure(String failStr) {
		// Leaves isTabAsyncTask false; the ad row goes at index 5 only if ads already arrived.
		adapter.setHasTab(false);
		if(isAdAsyncTask){
			DecorationCommunityList decorationCommunity2=new  DecorationCommunityList();
			decorationCommunity2.type=6;
			decorationCommunityLists.add(Math.min(5, decorationCommunityLists.size()), decorationCommunity2);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void ResultGetNewsSuccess(Query<NewsEntity> result) {
		// An empty ad list leaves isAdAsyncTask false, so no ad row is added later either.
		if(result.getList().size()>0){
			isAdAsyncTask = true;
			newsEntities .clear();
			newsEntities.addAll(result.getList());
			// The tab response has already come back, so the ad row is inserted here. If it has
			// not, the tab callbacks insert it when it arrives.
			if(isTabAsyncTask){
				if(adapter.isHasTab()){
					DecorationCommunityList decorationCommunity1=new  DecorationCommunityList();
					decorationCommunity1.type=6;
					decorationCommunityLists.add(Math.min(6, decorationCommunityLists.size()), decorationCommunity1);
				}else {
					DecorationCommunityList decorationCommunity2=new  DecorationCommunityList();
					decorationCommunity2.type=6;
					decorationCommunityLists.add(Math.min(5, decorationCommunityLists.size()), decorationCommunity2);
				}
				adapter.notifyDataSetChanged();
			}
		}
		
	}

	/**
	 * An ad failure adds nothing, so no ad row appears.
	 */
	@Override
	public void ResultGetNewsFailure(String failStr) {
		
	}

	@Override
	public void onRefresh() {
		isRefreshing = true;
		// Resetting to page 1 makes the response replace the list rather than append to it.
		page = 1;
		getTopicPostList();
	}

	@Override
	public void onLoad() {
		isLoadingMore = true;
		getTopicPostList();
	}

	/** 跳转到话题页面 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Analytics.trackEvent(UtilsLog.GA + "装修社区列表页", "点击", "第"+position+"条社区话题");
		// The row id, not the position, indexes decorationCommunityLists; ids at or past its size
		// open nothing.
		int currentposition = (int) id;
		if (decorationCommunityLists != null
				&& currentposition < decorationCommunityLists.size()) {
			DecorationCommunityList entity = decorationCommunityLists
					.get(currentposition);
			Intent intent = new Intent(mContext, ForumMainActivity.class);
			intent.putExtra("from", "fitmentforum");
			intent.putExtra("MasterId", entity.masterId);
			intent.putExtra("Sign", entity.sign);
			intent.putExtra("Topic", entity.title);
			intent.putExtra("shareUrl", entity.url);
			intent.putExtra("city", entity.city);
			startActivityForAnima(intent);
		}
	}

	@Override
	public void onLoadFull() {
		// Called by the list view once it reports that everything has loaded.
		toast("已经到最后了");

	}

	/**
	 * Runs after every topic response so the next request starts with both flags clear.
	 */
	private void onComplete() {
		if (isRefreshing)// 下拉刷新完成
		{
			isRefreshing = false;
		}
		if (isLoadingMore)// 点击获取更多 完成
		{
			isLoadingMore = false;
		}
	}

	// 返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Tracked for every key press, not only back.
		Analytics.trackEvent(UtilsLog.GA + "装修社区列表页", "点击", "返回");
		return super.onKeyDown(keyCode, event);
	}
}
