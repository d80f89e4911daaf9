/*
 * Shows the user's collected decoration companies in a RecyclerView with pull-to-refresh and
 * scroll-triggered paging. DecorationCompanyListDataTask requests one page, parses the XML reply,
 * and replaces or appends rows in mList before notifying the adapter. pageIndex, count, isFirst
 * and isEnd are shared among onResume, onRefresh, loadMore, the login-change receiver and the
 * response callbacks. onResume restarts from page 1, which makes the first load after onCreate and
 * reloads on each return to the screen. On the back key, the total recorded by the server is
 * returned to the caller.
 */
package com.solvivo.decoration.app.mvp.mine.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.collect.adapter.DecorationComAdapter;
import com.solvivo.decoration.app.mvp.mine.collect.entity.CollectionCompanyInfo;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.recycleview.BaseListLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 收藏 --- 装饰公司
 */
public class CollectedCompanyListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseListLoadMoreListener.LoadMoreListener {
    /**
     * The same list object is handed to the adapter in initView. Every change made here is
     * followed by notifyDataSetChanged.
     */
    private List<CollectionCompanyInfo> mList = new ArrayList<>();
    private DecorationComAdapter adapter;


    @BindView(R.id.company_recyclerview)
    RecyclerView company_recyclerview;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    /**
     * pageIndex is the 1-based page to request next. It advances only after a successful response
     * that reports records.
     */
    private int pageIndex = 1;
    private int PageSize = 20;
    /**
     * count holds the server's recordcount. loadMore compares it with the number of loaded rows to
     * detect the end of the list.
     */
    private int count;
    private LinearLayoutManager linearLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_collected_company_list, 3);
        setHeaderBar("装饰公司");
        initView();
        // The receiver is registered in onCreate and unregistered in onDestroy, so each activity
        // instance has exactly one.
        registerBrocastReciver();
        Analytics.showPageView(UtilsLog.GA + "装修公司收藏列表页");
    }

    private MyReceiver receiver;

    private void registerBrocastReciver() {
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts whose action is exactly this string trigger a reload.
        intentFilter.addAction("Change logon information");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A login-change broadcast reloads the list starting again from the first page.
            pageIndex = 1;
            handleOnClickProgress();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Analytics.trackEvent(UtilsLog.GA + "列表-收藏的装饰公司列表页",
                "点击", "返回");
        Intent mIntent = new Intent();
        // companynum carries count, so the caller gets 0 if no successful response has arrived
        // yet.
        mIntent.putExtra("companynum", count);
        // Result code 103 returns the server's recordcount of collected companies, not only the
        // number of loaded ones.
        setResult(103, mIntent);
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // The login-change receiver also goes through this method, so it refetches by the same
        // path as the base class's progress handling.
        DecorationCompanyListDataTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen always drops the loaded rows and fetches page 1 again. Because
        // onResume follows onCreate, this is also the first load.
        pageIndex = 1;
        mList.clear();
        // Notifying right after the clear keeps the RecyclerView from holding positions for rows
        // that no longer exist while the request runs.
        adapter.notifyDataSetChanged();
        DecorationCompanyListDataTask();
    }
    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        adapter = new DecorationComAdapter(this, mList);
        company_recyclerview.setAdapter(adapter);
        company_recyclerview.setHasFixedSize(true);
        company_recyclerview.setLayoutManager(linearLayoutManager);
        company_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The scroll listener calls loadMore on this activity when the list nears its end.
        BaseListLoadMoreListener listener = new BaseListLoadMoreListener(linearLayoutManager, adapter);
        company_recyclerview.addOnScrollListener(listener);
        listener.setLoadMoreListener(this);

        swipe_refresh_layout.setOnRefreshListener(this);
        swipe_refresh_layout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_red_light);

        tv_nodata.setText("您还没有收藏的装饰公司");
    }

    @Override
    public void onRefresh() {
        // Clearing isFirst means a pull-to-refresh neither shows the full-screen progress nor
        // hides the list on failure.
        isFirst=false;
        if(Utils.isNetConn(this)){
          pageIndex=1;
       // The request is sent only while isEnd is true. Without a network the spinner is stopped
       // and a toast is shown instead.
       if (isEnd)
            DecorationCompanyListDataTask();   }else{
            swipe_refresh_layout.setRefreshing(false);
            Utils.toast(this, "网络连接异常！");
            }
    }

    /**
     * Either the refreshable list or the empty-state text is visible, never both.
     */
    private void showNoData(boolean isVisible){
        if(isVisible){
            swipe_refresh_layout.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
        }else{
            swipe_refresh_layout.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);
        }

    }

    /**
     * isEnd starts true and is set true again after each response that reports success.
     */
    private boolean isEnd=true;
    private boolean isFirst=true;
    @Override
    public void loadMore() {
        isFirst=false;
        // For example, with recordcount 45, pages of 20, 20 and 5 rows bring mList to 45. The next
        // scroll then makes no request and passes 6 to the adapter.
        if (count==mList.size()){
            Utils.toast(this,"您的日记只有这么多哟~!", Toast.LENGTH_SHORT);
            adapter.setLoadMore(6);
            return;
        }
        if(Utils.isNetConn(this)){
            DecorationCompanyListDataTask();
        }else{
            adapter.setLoadMore(5);
            Utils.toast(this, "网络连接异常！");
        }
    }
    private void DecorationCompanyListDataTask() {

        HashMap<String, String> map = new HashMap<>();

        // The same parameter map builds both the encoded request map and the cache header.
        map.put("SolvivoID", mApp.getUser_2().userid);
        map.put("PageIndex", pageIndex+"");
        map.put("PageSize", PageSize + "");
        map.put("messagename", "Gethandler_CollectionDetailsPpage");
        map.put("Method", "CollectionDetailsPpage");
        map.put("Version", "v3.5.1");
        RetrofitManager.builder()
                .getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if(isFirst)
                        onPreExecuteProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failure before the first successful load hides the list.
                        swipe_refresh_layout.setRefreshing(false);
                        if(isFirst){
                            swipe_refresh_layout.setVisibility(View.GONE);
                            onExecuteProgressError();
                        }else{
                            // After a failed later page the adapter gets setLoadMore(5), the same
                            // value used when load-more finds no network.
                            if(pageIndex!=1)
                            adapter.setLoadMore(5);
                        }
                    }

                    @Override
                    public void onNext(String request) {
                        UtilsLog.i("zm", request);
                        onPostExecuteProgress();
                        swipe_refresh_layout.setRefreshing(false);
                        // The adapter gets setLoadMore(4) on every response, before the reply is
                        // parsed or checked.
                        adapter.setLoadMore(4);
                        // Parses the reply into a list of CollectionCompanyInfo from the "collect"
                        // elements and a CollectionCompanyListInfo header from "root".
                        Query<CollectionCompanyInfo> mQuery = XmlParserManager.getQuery(request, CollectionCompanyInfo.class, "collect", CollectionCompanyListInfo.class, "root");
                        if (mQuery != null) {
                            onPostExecuteProgress();
                            CollectionCompanyListInfo info = (CollectionCompanyListInfo) mQuery.getBean();
                            if (info != null && "1".equals(info.issuccess)) {
                                ArrayList<CollectionCompanyInfo> list = mQuery.getList();
                                // count is stored before the empty check, so a recordcount of 0
                                // with no rows loaded also makes loadMore stop.
                                count = Integer.parseInt(info.recordcount);
                                isFirst=false;
                                if (count > 0) {
                                    showNoData(false);
                                    // Page 1 replaces the rows and later pages append. After a
                                    // refresh resets pageIndex to 1, the old rows stay on screen
                                    // until the new reply arrives.
                                    if (pageIndex==1)
                                    mList.clear();
                                    mList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    isEnd=true;
                                    pageIndex++;
                                } else {
                                    isEnd=true;
                                    showNoData(true);
                                }
                            } else {
                                // A reply that parses but does not report success leaves the list,
                                // count and pageIndex unchanged and only shows a toast.
                                Utils.toast(CollectedCompanyListActivity.this, R.string.net_error);
                                }
                        } else {
                            Utils.toast(CollectedCompanyListActivity.this, R.string.net_error);
                            }
                    }
                });
    }

}
