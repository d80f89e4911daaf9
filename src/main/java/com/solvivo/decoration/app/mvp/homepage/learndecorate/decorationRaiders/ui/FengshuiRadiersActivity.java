/*
 * Shows a paged list with pull-to-refresh, fetched through MaterialRaidersPresenterImpl, which
 * calls back into this activity as its MaterialRaidersView. onCreate builds the views and requests
 * page 1. Each successful page is appended to aList, which the adapter shares, and pageindex
 * advances; a refresh resets pageindex to 1, so the next success replaces the list. Scrolling
 * triggers loadMore, which stops once aList holds Count items. isFirst decides whether progress
 * and errors use the BaseActivity progress and error methods or the swipe indicator, footer and
 * toasts.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.adapter.MaterialRaidersAdapter;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.model.bean.MaterialBean;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.model.bean.MaterialRoot;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.presenter.MaterialRaidersPresenterImpl;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.view.MaterialRaidersView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.recycleview.BaseListLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 风水攻略
 */

public class FengshuiRadiersActivity  extends BaseActivity implements MaterialRaidersView
        ,SwipeRefreshLayout.OnRefreshListener, BaseListLoadMoreListener.LoadMoreListener{
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.raiders_recyclerview)
    RecyclerView raiders_recyclerview;

    /**
     * Backing list shared by reference with the adapter, so changes made here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<MaterialBean> aList = new ArrayList<MaterialBean>();
    private MaterialRaidersPresenterImpl materialRaidersPresenterImpl;
    private MaterialRaidersAdapter materialRaidersAdapter;
    /**
     * True until a reply with message "success" arrives or the user refreshes or loads more; while
     * it is true, loading shows BaseActivity progress and a failure shows its error state.
     */
    private boolean isFirst = true;
    private int pagesize = 20;
    /**
     * Page number sent in the next request; it starts at 1 and advances by one after each
     * successful non-empty page.
     */
    private int pageindex = 1;
    /**
     * Static, so its value is shared by every instance of this activity; onRefresh fetches only
     * while it is true.
     */
    private static boolean isEnd = true;
    /**
     * Total item count from the last successful reply, compared with aList.size() to tell whether
     * more pages remain.
     */
    protected int Count;
    private LinearLayoutManager linearLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_materialandfengshui_raiders,3);
        setHeaderBar("风水攻略");
        Analytics.showPageView(UtilsLog.GA + "样板家装修-3.2.0-列表-家居风水列表页");
        initView();
        // initView must run first because it creates the presenter that getNetData uses.
        getNetData();
    }

    public void initView() {

        materialRaidersPresenterImpl = new MaterialRaidersPresenterImpl(this);
        linearLayoutManager = new LinearLayoutManager(this);
        materialRaidersAdapter = new MaterialRaidersAdapter(this,aList,"风水攻略");
        raiders_recyclerview.setAdapter(materialRaidersAdapter);
        raiders_recyclerview.setHasFixedSize(true);
        raiders_recyclerview.setLayoutManager(linearLayoutManager);
        raiders_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The scroll listener watches the layout manager and the adapter and calls back this
        // activity's loadMore.
        BaseListLoadMoreListener loadMoreListener = new BaseListLoadMoreListener(linearLayoutManager, materialRaidersAdapter);
        raiders_recyclerview.addOnScrollListener(loadMoreListener);
        loadMoreListener.setLoadMoreListener(this);
        swipe_refresh_layout.setOnRefreshListener(this);
        swipe_refresh_layout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_red_light);
    }

    public void getNetData(){
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename","zhishinewintypeall_fengshui");
        // The page part is rebuilt from pageindex on every call, so each request follows the
        // current counter.
        map.put("rewritepar",getTipUrl(pageindex));
        // The map passes through RetrofitManager.buildDESMap before the presenter sends it.
        materialRaidersPresenterImpl.DataNetRequest(RetrofitManager.buildDESMap(map));
    }

    /**
     * Joins underscore-prefixed segments into one string; with pagesize 20 and currentPage 2 it
     * ends in "_decorate_column_-1,558_20_2.xml", after the two StringUtils.getDefaultEncodeString
     * results.
     */
    public String getTipUrl(int currentPage) {
        StringBuffer sb = new StringBuffer();
        sb.append("_" + StringUtils.getDefaultEncodeString("def"));
        sb.append("_" + StringUtils.getDefaultEncodeString("精品知识"));
        sb.append("_decorate");//模块名
        sb.append("_column");
        sb.append("_-1,558");//风水攻略
        sb.append("_"+pagesize);
        sb.append("_"+currentPage);
        sb.append(".xml");
        return sb.toString();
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // Re-requests the page that pageindex currently points to.
        getNetData();
    }

    @Override
    public void loadStart() {
       // Only the first load shows BaseActivity progress; later loads rely on the swipe indicator
       // or the list footer.
       if (isFirst) {
            onPreExecuteProgress();
       }
    }

    /**
     * Count is parsed from bean.total only after bean is null-checked; a missing or non-numeric
     * total counts as 0.
     */
    @Override
    public void loadSuccess(Query<MaterialBean> result) {
        swipe_refresh_layout.setVisibility(View.VISIBLE);
        ArrayList<MaterialBean> infoList = result == null ? null : result.getList();
        MaterialRoot bean = result == null ? null : (MaterialRoot)result.getBean();
        // Progress and the refresh spinner are cleared on every reply, including one whose message
        // is not "success", which otherwise changes nothing.
        onPostExecuteProgress();
        swipe_refresh_layout.setRefreshing(false);
        materialRaidersAdapter.setLoadMore(4);
        if (bean != null && "success".equals(bean.message)) {
            isFirst = false;
            try {
                Count = Integer.parseInt(bean.total);
            } catch (NumberFormatException e) {
                Count = 0;
            }
            if (Count > 0) {
                if(pageindex == 1) {
                    // A first-page result replaces the old rows, which is how a refresh discards
                    // them.
                    aList.clear();
                }
                aList.addAll(infoList);
                materialRaidersAdapter.notifyDataSetChanged();
                isEnd = true;
                // Example: with Count 45 and pages of 20, aList grows to 20, 40 and then 45 while
                // pageindex goes from 1 to 4.
                pageindex++;
            } else {
                isEnd = true;
                // A successful reply with no items hides the list and shows the no-data state
                // instead.
                swipe_refresh_layout.setVisibility(View.GONE);
                onExecuteProgressNoData("暂无数据");
            }
        }
    }

    @Override
    public void loadFailure(String failureMsg) {
        swipe_refresh_layout.setRefreshing(false);
        // Before any successful load, the list is hidden and the error state is shown; afterwards
        // the list stays and the message is toasted.
        if(isFirst) {
            swipe_refresh_layout.setVisibility(View.GONE);
            onExecuteProgressError();
        }else{
            // A pageindex above 1 means at least one page has loaded, so the failed request was
            // for a later page and the footer state changes.
            if(pageindex != 1) {
                materialRaidersAdapter.setLoadMore(5);
            }
            Utils.toast(this,failureMsg);
        }

    }

    @Override
    public void onRefresh() {
        // Clearing isFirst makes a failed refresh show a toast instead of the full error state.
        isFirst = false;
        if (Utils.isNetConn(this)) {
            // Resetting to page 1 makes the next success clear aList before adding to it.
            pageindex = 1;
            if(isEnd){
                getNetData();
            }
        } else {
            swipe_refresh_layout.setRefreshing(false);
            Utils.toast(this,"网络连接异常！");
        }
    }

    @Override
    public void loadMore() {
        isFirst = false;
        // Reaching Count ends paging; with Count 45 and 45 loaded items, the no-more toast is
        // shown and no request is sent.
        if (Count == aList.size()) {
            Utils.toast(this,"暂无更多数据!", Toast.LENGTH_SHORT);
            materialRaidersAdapter.setLoadMore(6);
        } else {
            if (Utils.isNetConn(this)) {
                getNetData();
            } else {
                materialRaidersAdapter.setLoadMore(5);
                Utils.toast(this,"网络连接异常！");
            }
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Back without key repeat finishes the activity; false is returned for every key.
            finish();
        }
        return false;
    }

}
