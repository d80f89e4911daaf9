/*
 * Shows a paged list with pull-to-refresh, fed by MaterialRaidersPresenterImpl, which reports back
 * to this activity as its MaterialRaidersView. onCreate wires the list and asks for page 1, and
 * each successful page is appended to aList, which the adapter reads directly. pageindex moves
 * forward after every non-empty page and returns to 1 on refresh, so that reply replaces the rows.
 * loadMore stops requesting once aList.size() equals Count. isFirst chooses between BaseActivity's
 * progress and error methods and the lighter swipe spinner, footer and toast feedback.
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
 * 选材攻略
 */

public class MaterialRaidersActivity  extends BaseActivity implements MaterialRaidersView
        ,SwipeRefreshLayout.OnRefreshListener, BaseListLoadMoreListener.LoadMoreListener{
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.raiders_recyclerview)
    RecyclerView raiders_recyclerview;

    /**
     * The adapter holds this same list, so every change must be followed by notifyDataSetChanged
     * to show.
     */
    private ArrayList<MaterialBean> aList = new ArrayList<MaterialBean>();
    private MaterialRaidersPresenterImpl materialRaidersPresenterImpl;
    private MaterialRaidersAdapter materialRaidersAdapter;
    /**
     * Stays true until a "success" reply arrives or refresh or loadMore runs; it gates the
     * BaseActivity progress in loadStart and the error state in loadFailure.
     */
    private boolean isFirst = true;
    private int pagesize = 20;
    /**
     * Next page to request, starting at 1; loadSuccess increments it after each non-empty page.
     */
    private int pageindex = 1;
    /**
     * Static, so every instance of this activity shares it; onRefresh fetches only while it is
     * true.
     */
    private static boolean isEnd = true;
    /**
     * Item total from the latest successful reply; loadMore compares it with aList.size().
     */
    protected int Count;
    private LinearLayoutManager linearLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_materialandfengshui_raiders,3);
        setHeaderBar("选材攻略");
        Analytics.showPageView(UtilsLog.GA + "样板家装修-3.2.0-列表-选材导购列表页");
        initView();
        // Must follow initView, which creates the presenter this call relies on.
        getNetData();
    }

    public void initView() {
        // The presenter gets this activity as its view, so its callbacks land in loadStart,
        // loadSuccess and loadFailure below.
        materialRaidersPresenterImpl = new MaterialRaidersPresenterImpl(this);
        linearLayoutManager = new LinearLayoutManager(this);
        materialRaidersAdapter = new MaterialRaidersAdapter(this,aList,"选材攻略");
        raiders_recyclerview.setAdapter(materialRaidersAdapter);
        raiders_recyclerview.setHasFixedSize(true);
        raiders_recyclerview.setLayoutManager(linearLayoutManager);
        raiders_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Built from the layout manager and the adapter, this listener calls loadMore on this
        // activity while the user scrolls.
        BaseListLoadMoreListener loadMoreListener = new BaseListLoadMoreListener(linearLayoutManager, materialRaidersAdapter);
        raiders_recyclerview.addOnScrollListener(loadMoreListener);
        loadMoreListener.setLoadMoreListener(this);
        swipe_refresh_layout.setOnRefreshListener(this);
        swipe_refresh_layout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_red_light);
    }

    public void getNetData(){
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename","zhishinewintypeall_xuancai");
        // rewritepar is built from the current pageindex, so each call asks for the page the
        // counter points to.
        map.put("rewritepar",getTipUrl(pageindex));
        // The map passes through RetrofitManager.buildDESMap before being handed to the presenter.
        materialRaidersPresenterImpl.DataNetRequest(RetrofitManager.buildDESMap(map));
    }

    /**
     * For example, with pagesize 20 and currentPage 1 the result ends in
     * "_decorate_column_-1,557_20_1.xml", preceded by the two StringUtils.getDefaultEncodeString
     * segments.
     */
    public String getTipUrl(int currentPage) {
        StringBuffer sb = new StringBuffer();
        sb.append("_" + StringUtils.getDefaultEncodeString("def"));
        sb.append("_" + StringUtils.getDefaultEncodeString("精品知识"));
        sb.append("_decorate");//模块名
        sb.append("_column");
        sb.append("_-1,557");//选材攻略
        sb.append("_"+pagesize);
        sb.append("_"+currentPage);
        sb.append(".xml");
        return sb.toString();
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // Repeats the request for the current pageindex.
        getNetData();
    }

    @Override
    public void loadStart() {
        // Later loads skip this because the swipe spinner or the list footer already shows
        // activity.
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
        // These run on every reply, so the spinner stops even when message is not "success" and
        // nothing else changes.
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
                    // Clearing only for page 1 lets a refresh replace the list while later pages
                    // append.
                    aList.clear();
                }
                aList.addAll(infoList);
                materialRaidersAdapter.notifyDataSetChanged();
                isEnd = true;
                // Example: Count 45 with pages of 20 fills aList to 20, 40 and then 45, leaving
                // pageindex at 4.
                pageindex++;
            } else {
                isEnd = true;
                // A successful reply with a total of 0 hides the list and shows the no-data
                // message.
                swipe_refresh_layout.setVisibility(View.GONE);
                onExecuteProgressNoData("暂无数据");
            }
        }
    }

    /**
     * The list is hidden only before any successful load, where a full error page appears; later
     * failures keep the list and show a toast.
     */
    @Override
    public void loadFailure(String failureMsg) {
        swipe_refresh_layout.setRefreshing(false);
        if(isFirst) {
            swipe_refresh_layout.setVisibility(View.GONE);
            onExecuteProgressError();
        }else{
            // Once a page has loaded, pageindex is above 1, so only failures of later pages change
            // the footer state.
            if(pageindex != 1) {
                materialRaidersAdapter.setLoadMore(5);
            }
            Utils.toast(this,failureMsg);
        }

    }

    @Override
    public void onRefresh() {
        // Clearing isFirst means a failed refresh toasts instead of showing the error state.
        isFirst = false;
        if (Utils.isNetConn(this)) {
            // Page 1 makes loadSuccess clear the list before adding the fresh rows.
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
        // When the loaded count equals Count, no request is sent; with Count 45 and 45 rows the
        // no-more toast appears.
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
        // Back without key repeat closes the activity; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

}
