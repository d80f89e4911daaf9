/*
 * Shows a paged list of design drafts for one order, which is loaded through a presenter,
 * refreshed by pulling down and extended by scrolling. Each request builds a parameter map from
 * the current pageindex and the order id from the intent, passes it through
 * RetrofitManager.buildDESMap and hands it to the presenter. The presenter answers through the
 * DecorateDesignView callbacks. Page one replaces allList, later pages are appended, and pageindex
 * advances only after a successful page that is not empty. isFirst decides whether progress and
 * errors use the full-screen handlers or the inline refresh and load-more indicators.
 */
package com.solvivo.decoration.app.mvp.order.decoratedesign;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.order.decoratedesign.adapter.DecorateDesignAdapter;
import com.solvivo.decoration.app.mvp.order.decoratedesign.model.bean.Draft;
import com.solvivo.decoration.app.mvp.order.decoratedesign.presenter.DecorateDesignPresenterImpl;
import com.solvivo.decoration.app.mvp.order.decoratedesign.ui.DecorateDesignView;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateDesignEntity;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.view.recycleview.BaseListLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

public class DecorateDesignActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseListLoadMoreListener.LoadMoreListener, DecorateDesignView {
    private DecorateDesignPresenterImpl decorateDesignPresenterImpl;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.design_recyclerview)
    RecyclerView design_recyclerview;
    @BindView(R.id.design_refresh_layout)
    SwipeRefreshLayout design_refresh_layout;
    /**
     * Screen width, read once in initViews and passed to the adapter.
     */
    int width;
    /**
     * Handed to the adapter when it is created; this class only changes it in place and then calls
     * notifyDataSetChanged.
     */
    ArrayList<Draft> allList = new ArrayList<Draft>();
    /**
     * Next page to request. onRefresh resets it to 1, and each non-empty successful page
     * increments it, so a good first page moves it to 2.
     */
    private int pageindex = 1;
    /**
     * Size of the last returned page, or 0 when the list was null; loadMore treats 0 to 2 as the
     * final page because the page size is 3.
     */
    private int Count;
    private String orderID;
    private String flag;
    private String soufunid;
    /**
     * True until the first success or the first user refresh or scroll; while it is true, progress
     * and errors go to the full-screen handlers.
     */
    private boolean isFirst = true;
    /**
     * Every assignment in this class sets it to true, so the guard in onRefresh always passes.
     */
    private boolean isEnd = true;
    private LinearLayoutManager linearLayoutManager;
    private DecorateDesignAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_decorate_design, 3);
        setHeaderBar("设计图");
        setPageId("page1042");

        // The order is required: initViews creates the presenter and initDatas sets orderID, and
        // getDecorateDesignTask needs both.
        initViews();
        initDatas();
        getDecorateDesignTask();
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // A retry from the error state re-sends the request for the current pageindex.
        getDecorateDesignTask();
    }

    private void initViews() {
        decorateDesignPresenterImpl = new DecorateDesignPresenterImpl(this);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        width = getWindowManager().getDefaultDisplay().getWidth();
        //初始化列表的一些参数，设置为垂直方向
        linearLayoutManager = new LinearLayoutManager(mContext);
        adapter = new DecorateDesignAdapter(this, allList, width);
        design_recyclerview.setAdapter(adapter);
        design_recyclerview.setHasFixedSize(true);
        design_recyclerview.setLayoutManager(linearLayoutManager);
        design_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The listener is registered as this activity's load-more source, and it calls loadMore
        // below.
        BaseListLoadMoreListener loadMoreListener = new BaseListLoadMoreListener(linearLayoutManager, adapter);
        design_recyclerview.addOnScrollListener(loadMoreListener);
        loadMoreListener.setLoadMoreListener(this);
        //设置下拉刷新的监听和颜色
        design_refresh_layout.setOnRefreshListener(this);
        design_refresh_layout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        design_refresh_layout.setColorSchemeResources(android.R.color.holo_red_light);
    }

    private void initDatas() {
        orderID = getIntent().getStringExtra("OrderID");
        flag = getIntent().getStringExtra("flag");
        soufunid = getIntent().getStringExtra("soufunid");
    }

    private void getDecorateDesignTask() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Method", "GetMyDesignDraft");
        map.put("messagename", "Gethandler_GetMyDesignDraft");
        // SolvivoID is left out when no user is logged in rather than sent as null.
        if (mApp.getUser_2() != null) {
            map.put("SolvivoID", mApp.getUser_2().userid);
        }
        map.put("OrderID", orderID);
        map.put("version", "v3.0.1");
        map.put("pageindex", "" + pageindex);
        // Page size 3 is tied to the Count < 3 test in loadMore, where a shorter page is taken as
        // the last one.
        map.put("pagesize", "3");
        decorateDesignPresenterImpl.getDecorateDesignList(RetrofitManager.buildDESMap(map));
    }

    @Override
    public void onRefresh() {
        // Any user refresh leaves first-load mode, so later failures show a toast instead of the
        // full-screen error.
        isFirst = false;
        if (Utils.isNetConn(this)) {
            // Resetting to 1 makes the next success replace allList rather than append to it.
            pageindex = 1;
            if (isEnd)
                getDecorateDesignTask();
        } else {
            design_refresh_layout.setRefreshing(false);
            Utils.toast(this, "网络连接异常！");
        }
    }

    @Override
    public void loadMore() {
        isFirst = false;
        // Example: after a page of 2 drafts Count is 2, so no request is sent and a no-more-data
        // toast appears; after a full page of 3 the next page is fetched.
        if (Count < 3 && Count >= 0) {
            Utils.toast(this, "暂无更多数据!", 0);
            adapter.setLoadMore(6);
        } else {
            if (Utils.isNetConn(this)) {
                getDecorateDesignTask();
            } else {
                adapter.setLoadMore(5);
                Utils.toast(this, "网络连接异常！");
            }
        }
    }

    @Override
    public void onGetDesignListProgress() {
        // Only the initial load shows full-screen progress; refresh and load-more use their own
        // indicators.
        if (isFirst) {
            onPreExecuteProgress();
        }
    }

    @Override
    public void onGetDesignListSuccess(Query<Draft> result) {
        design_refresh_layout.setVisibility(View.VISIBLE);
        design_recyclerview.setVisibility(View.VISIBLE);
        ArrayList<Draft> infoList = result.getList();
        DecorateDesignEntity bean = (DecorateDesignEntity) result.getBean();
        if (infoList != null) {
            // If the list is null, Count is set to 0 so the checks below treat the page as empty.
            Count = infoList.size();
        } else {
            Count = 0;
        }
        // The progress and refresh spinner are cleared before the issuccess check, so they stop
        // even when the server reports failure.
        onPostExecuteProgress();
        design_refresh_layout.setRefreshing(false);
        adapter.setLoadMore(4);
        // A null bean or an issuccess other than "1" leaves the list unchanged and shows no
        // message.
        if (bean != null && "1".equals(bean.issuccess)) {
            isFirst = false;
            if (pageindex == 1) {
                if (Count > 0) {
                    allList.clear();
                    allList.addAll(infoList);
                    adapter.notifyDataSetChanged();
                    isEnd = true;
                    pageindex++;
                } else {
                    isEnd = true;
                    // An empty first page hides the list and shows the no-data layout, and
                    // pageindex stays at 1.
                    design_refresh_layout.setVisibility(View.GONE);
                    design_recyclerview.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                }
            } else {
                if (Count > 0) {
                    allList.addAll(infoList);
                    adapter.notifyDataSetChanged();
                    isEnd = true;
                    pageindex++;
                } else {
                    // An empty later page leaves pageindex unchanged, so a later loadMore would
                    // ask for the same page again.
                    Utils.toast(this, "暂无更多数据!", 0);
                    adapter.setLoadMore(6);
                }
            }
        }
    }

    @Override
    public void onGetDesignListFailure(String failure) {
        // Only a failure on the first load hides the list; loaded pages stay visible otherwise.
        if (isFirst) {
            design_refresh_layout.setVisibility(View.GONE);
            onExecuteProgressError();
        } else {
            design_refresh_layout.setRefreshing(false);
            if (pageindex != 1) {
                //当加载更多的时候的数据，才会显示
                adapter.setLoadMore(5);
            }
            Utils.toast(this, failure);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back-key press finishes the activity; returning false reports the key as not
        // handled.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
}
