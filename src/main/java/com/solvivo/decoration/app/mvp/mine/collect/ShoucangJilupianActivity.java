/*
 * Shows a paged list of collected diary items in a RecyclerView with swipe-to-refresh and
 * load-more, and hands a running item count back to the caller when a key is pressed.
 * MyShoucangAsyncTask builds the request from the current page and user, runs it on an io thread
 * and parses the JSON on the main thread. Page 1 replaces the list, later pages append to it, and
 * `page` advances after each non-empty success. A "COLLECTIONORCANCEL" broadcast removes one row
 * by position or restores it from `oldMyjilupian`. A login-change broadcast reruns the request,
 * and `geshu` tracks the count returned with result code 250.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.collect.adapter.MyShouCangAdapter;
import com.solvivo.decoration.app.mvp.mine.collect.entity.DocumentarylistInfo;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.StringUtils;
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

public class ShoucangJilupianActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseListLoadMoreListener.LoadMoreListener {
    @BindView(R.id.diary_recyclerview)
    RecyclerView diary_recyclerview;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.near_no_company1)
    RelativeLayout near_no_company1;
    private LinearLayoutManager linearLayoutManager;
    private MyShouCangAdapter adapter;
    /**
     * Compared with the loaded list size in loadMore to tell whether more pages remain.
     */
    private int count;//记录总条数
    /**
     * Holds the row taken out by the last "-2" broadcast so a "2" broadcast can put it back;
     * onResume clears it, so a restore works only until the screen resumes.
     */
    private DocumentarylistInfo.DocumentarylistBean oldMyjilupian;
    List<DocumentarylistInfo.DocumentarylistBean> mydefaultList = new ArrayList<>();
    /**
     * One-based page sent as "pageindex". Refresh sets it to 1 and each non-empty success adds
     * one.
     */
    private int page = 1;
    private DocumentarylistInfo defaultResault = new DocumentarylistInfo();
    /**
     * Set to the server record count on each success, moved by one on each collect broadcast, and
     * returned as "count" from onKeyDown.
     */
    private int geshu = 0;
    private boolean isEnd = true;
    /**
     * Stays true until the first successful response. While true, the full-screen progress is
     * shown and an error hides the list.
     */
    private boolean isFirst = true;
    private MyReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.fragment_mydiary, 3);
        setHeaderBar("收藏的日记");
        // initview must run before initdata, because the request callbacks use the adapter and the
        // refresh layout that initview sets up.
        initview();
        initdata();
        registerBrocastReciver();
    }

    private void registerBrocastReciver() {
        // 收藏或取消收藏
        IntentFilter filter = new IntentFilter("COLLECTIONORCANCEL");
        registerReceiver(refreshBroadCast, filter);
        // 改变登陆信息
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Change logon information");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        oldMyjilupian = null;
        if (geshu != 0) {
            geshu = geshu;
        }
    }

    BroadcastReceiver refreshBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String flag = intent.getStringExtra("operationType");
            String position = intent.getStringExtra("mymposition");
            if ("-2".equals(flag)) {
                // The position arrives as a string. A missing or non-numeric value makes parseInt
                // throw, and an out-of-range index makes get throw. For example, "3" stores and
                // removes the fourth row.
                oldMyjilupian = mydefaultList.get(Integer.parseInt(position));
                mydefaultList.remove(Integer.parseInt(position));
                adapter.notifyDataSetChanged();
                if (mydefaultList == null || mydefaultList.size() <= 0) {
                    near_no_company1.setVisibility(View.VISIBLE);
                    swipe_refresh_layout.setVisibility(View.GONE);
                }
                // The count drops even when rows are still visible, so the returned count follows
                // the removals.
                geshu = geshu - 1;
            } else if ("2".equals(flag)) {
                // A restore happens only if a row was removed earlier. It goes back at the
                // position carried by this broadcast.
                if (oldMyjilupian != null) {
                    mydefaultList.add(StringUtils.parseInt(position), oldMyjilupian);
                    oldMyjilupian = null;
                    adapter.notifyDataSetChanged();
                    showNoData(false);
                }
                // The count rises whether or not a row was actually restored.
                geshu = geshu + 1;

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers registered in onCreate are released here.
        unregisterReceiver(refreshBroadCast);
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(mContext, MyCollectActivity.class);
            // The count is sent as a string under result code 250, before the default key handling
            // runs.
            intent.putExtra("count", geshu + "");
            setResult(250, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initview() {
        linearLayoutManager = new LinearLayoutManager(this);
        adapter = new MyShouCangAdapter(this, mydefaultList);
        diary_recyclerview.setAdapter(adapter);
        diary_recyclerview.setHasFixedSize(true);
        diary_recyclerview.setLayoutManager(linearLayoutManager);
        diary_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The scroll listener uses the same layout manager and adapter as the list, and calls back
        // into loadMore below.
        BaseListLoadMoreListener loadMoreListener = new BaseListLoadMoreListener(linearLayoutManager, adapter);
        diary_recyclerview.addOnScrollListener(loadMoreListener);
        loadMoreListener.setLoadMoreListener(this);
        swipe_refresh_layout.setOnRefreshListener(this);
        swipe_refresh_layout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_red_light);
    }

    private void initdata() {
        MyShoucangAsyncTask();
    }

    @Override
    public void onRefresh() {
        if (Utils.isNetConn(this)) {
            // Resetting to page 1 makes the next successful response clear the list instead of
            // appending to it.
            page = 1;
            if (isEnd) {
                MyShoucangAsyncTask();
            }
        } else {
            // Offline, the spinner must be stopped by hand because no request will end it.
            swipe_refresh_layout.setRefreshing(false);
            Utils.toast(this, "网络连接异常！");
        }
    }

    @Override
    public void loadMore() {
        // No request is made once every record is loaded. For example, with count 12 and 12 rows
        // shown, only the toast appears.
        if (count == mydefaultList.size()) {
            Utils.toast(this, "您的日记只有这么多哟~!", Toast.LENGTH_SHORT);
            adapter.setLoadMore(6);
        } else {
            if (Utils.isNetConn(this)) {
                MyShoucangAsyncTask();
            } else {
                adapter.setLoadMore(5);
                Utils.toast(this, "网络连接异常！");

            }
        }
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // Reruns the request with the current page unchanged, so when the list already holds pages
        // it fetches the next one.
        MyShoucangAsyncTask();
    }

    private void MyShoucangAsyncTask() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "GetCollentBySolvivoID");
        map.put("dataformat", "json");
        // Without a logged-in user the request carries no "soufunid" entry.
        if (mApp.getUser_2() != null) {
            map.put("soufunid", mApp.getUser_2().userid);
        }
        map.put("pageindex", page + "");
        // The network call runs on an io thread, and both the progress callback and the observer
        // run on the main thread.
        RetrofitManager.builder()
                .getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // The full-screen progress appears only before the first successful load.
                        if (isFirst) {
                            onPreExecuteProgress();
                        }
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failed initial load hides the list; a list already showing stays
                        // visible.
                        if (isFirst) {
                            swipe_refresh_layout.setVisibility(View.GONE);
                            onExecuteProgressError();
                        } else {
                            swipe_refresh_layout.setRefreshing(false);
                            // The load-more footer state is set only when a later page failed.
                            if (page != 1) {
                                adapter.setLoadMore(5);
                            }
                        }
                    }

                    @Override
                    public void onNext(String request) {
                        UtilsLog.i("zm", request);
                        onPostExecuteProgress();
                        swipe_refresh_layout.setRefreshing(false);
                        adapter.setLoadMore(4);
                        Gson gson = new Gson();
                        defaultResault = gson.fromJson(request, DocumentarylistInfo.class);
                        onPostExecuteProgress();
                        // Only a response with issuccess 1 changes the data. Otherwise the spinner
                        // stops and the list stays as it was.
                        if (defaultResault != null && defaultResault.getIssuccess() == 1) {
                            List<DocumentarylistInfo.DocumentarylistBean> list = defaultResault.getDocumentarylist();
                            count = defaultResault.getRecordcount();
                            // This overwrites any adjustments made by the broadcasts with the
                            // server total.
                            geshu = defaultResault.getRecordcount();
                            isFirst = false;
                            if (count > 0) {
                                showNoData(false);
                                // Example: page 1 returns 10 rows with count 25. The list is
                                // cleared, 10 rows are added and page becomes 2, so the next
                                // loadMore asks for page 2.
                                if (page == 1) {
                                    mydefaultList.clear();
                                }
                                mydefaultList.addAll(list);
                                adapter.notifyDataSetChanged();
                                isEnd = true;
                                page++;
                            } else {
                                isEnd = true;
                                // An empty result shows the empty view but does not clear rows
                                // already in the list.
                                showNoData(true);
                            }
                        }
                    }
                });

    }

    /**
     * Shows exactly one of the list and the empty view.
     */
    private void showNoData(boolean isVisible) {
        if (isVisible) {
            swipe_refresh_layout.setVisibility(View.GONE);
            near_no_company1.setVisibility(View.VISIBLE);
        } else {
            swipe_refresh_layout.setVisibility(View.VISIBLE);
            near_no_company1.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the login-change broadcast and reloads through handleOnClickProgress, which also
     * runs the base class handling.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ShoucangJilupianActivity.this.handleOnClickProgress();

        }
    }

}
