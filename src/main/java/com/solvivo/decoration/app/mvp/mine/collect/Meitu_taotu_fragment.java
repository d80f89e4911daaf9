/*
 * Shows the user's collected picture sets in a two-column grid, paged from the "FavaSpecial"
 * request and parsed from XML into mydefaultList, the list the adapter displays. Fetches start
 * from onResume (until a first non-empty result), pull-to-refresh, scroll-driven loadMore, the
 * retry hook, or a login-change broadcast. A "DetailBack" broadcast keeps the grid in step with a
 * detail screen. When the item is reported as no longer favorited, the entry at the sent position
 * moves to taotu_cancellist and Count drops by one; otherwise a refresh runs. Count holds the
 * server total, which loadMore compares with the list size to stop paging.
 */
package com.solvivo.decoration.app.mvp.mine.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.mine.collect.adapter.meituAdapter;
import com.solvivo.decoration.app.mvp.mine.collect.entity.Shoucangmeitu;
import com.solvivo.decoration.app.mvp.mine.collect.entity.ShoucangmeituEntity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.view.recycleview.BaseListLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的收藏--美图
 */
public class Meitu_taotu_fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseListLoadMoreListener.LoadMoreListener {
    private meituAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Server total from the header's count field; loadMore compares it with the list size, and the
     * DetailBack removal lowers it by one.
     */
    private int Count;
    private TextView tv_nodata;
    SwipeRefreshLayout swipe_refresh_layout;
    RecyclerView meitu_recyclerview;
    public static int RESULT = 160;
    View baseLayout2; // 基布局
    /**
     * The adapter shares this instance, so edits here followed by notifyDataSetChanged update the
     * grid.
     */
    public ArrayList<Shoucangmeitu> mydefaultList = new ArrayList<>();
    private int page = 1;
    private boolean isFirstIn = true;
    /**
     * Last IsFavarite value received from DetailBack; it defaults to true when the extra is
     * absent.
     */
    private Boolean IsFavarite = false;
    public Boolean ischange = false;
    /**
     * Entries removed after DetailBack reported them as no longer favorited.
     */
    public List<Shoucangmeitu> taotu_cancellist = new ArrayList<>();
    /**
     * Set true by onError and by responses that parse to a result; a null parse result or an
     * exception leaves it unchanged.
     */
    private boolean isEnd = false;//标记处理完成成功的标志

    public int AddItem = 0;
    public boolean isAddItem = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseLayout2 = setView(LayoutInflater.from(getActivity()), R.layout.jiaju_shoucangmeitu, 2);
        return baseLayout2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before the receivers are registered, because both broadcasts lead to
        // code that updates them.
        initViews();
        registerbroadcast();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a non-empty page has arrived, returning to the fragment does not reload.
        if (isFirstIn) {
            GeteverydaySubjectlistTask();
        }
    }

    private void initViews() {
        tv_nodata = (TextView) baseLayout2.findViewById(R.id.tv_nodata9);
        swipe_refresh_layout = (SwipeRefreshLayout) baseLayout2.findViewById(R.id.swipe_refresh_layout);
        meitu_recyclerview = (RecyclerView) baseLayout2.findViewById(R.id.meitu_recyclerview);
        tv_nodata = (TextView) baseLayout2.findViewById(R.id.tv_nodata9);
        // The adapter gets the fragment and the shared list instance.
        adapter = new meituAdapter(getActivity(), this,mydefaultList);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // The scroll listener calls back into loadMore through setLoadMoreListener.
        BaseListLoadMoreListener loadMoreListener = new BaseListLoadMoreListener(gridLayoutManager, adapter);
        loadMoreListener.setLoadMoreListener(this);
        meitu_recyclerview.setLayoutManager(gridLayoutManager);
        meitu_recyclerview.addOnScrollListener(loadMoreListener);
        meitu_recyclerview.setAdapter(adapter);
        swipe_refresh_layout.setOnRefreshListener(this);
        //进度条的背景
        swipe_refresh_layout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        /***
         * 进度条的颜色
         */
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_red_light);
    }

    /**
     * 重新加载
     */
    @Override
    protected void handleOnClickProgress() {
        GeteverydaySubjectlistTask();
    }


    @Override
    public void onRefresh() {
        if (Utils.isNetConn(getActivity())) {
            page = 1;
            // Until isEnd is true, a refresh only stops the spinner and sends nothing.
            if (isEnd) {
                GeteverydaySubjectlistTask();
            } else {
                swipe_refresh_layout.setRefreshing(false);
            }
        } else {
            swipe_refresh_layout.setRefreshing(false);
            Utils.toast(getActivity(), "网络连接异常！");
        }
    }

    @Override
    public void loadMore() {
        // 假设已经加载完了
        if (Count == mydefaultList.size()) {
            Utils.toast(getActivity(), "暂无更多数据!", Toast.LENGTH_SHORT);
            adapter.setLoadMore(6);
        } else {
            // 有网
            if (Utils.isNetConn(getActivity())) {
                // Requests the current page, which was advanced after the last appended page.
                GeteverydaySubjectlistTask();
            } else {
                adapter.setLoadMore(5);
                Utils.toast(getActivity(), "网络连接异常！");
            }
        }
    }

    private void GeteverydaySubjectlistTask() {
        HashMap<String, String> maps = new HashMap<>();
        // With no logged-in user, soufunid is left out of the request.
        if (mApp.getUser_2() != null) {
            maps.put("soufunid", mApp.getUser_2().userid);
        }
        maps.put("page", page + "");
        maps.put("pagesize", "20");
        maps.put("messagename", "FavaSpecial");
        maps.put("Version", "v3.2.0");
        // The parameters are turned into the request map by buildDESMap, a cache header is built
        // from them, and results come back on the main thread.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(maps),OkHttpConfiguration.getCacheHeader(maps))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Only the first load hides baseLayout.progressbg, shows the progress layer and
                // forces page 1.
                if (isFirstIn) {
                    baseLayout.progressbg.setVisibility(View.GONE);
                    onPreExecuteProgress();
                    page = 1;
                }
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }
            // A failed load stops the spinner and reports the error; the list stays untouched.
            @Override
            public void onError(Throwable e) {
                swipe_refresh_layout.setRefreshing(false);
                isEnd = true;
                toast(R.string.net_error);
                onExecuteProgressError();
            }
            @Override
            public void onNext(String info) {
                if (info == null)
                    return;
                try {
                    // Rows come from "special" elements as Shoucangmeitu, and the header bean
                    // ShoucangmeituEntity carries count.
                    Query<Shoucangmeitu> result = XmlParserManager.getQuery(info, Shoucangmeitu.class, "special", ShoucangmeituEntity.class, "speciallist");
                    if (result != null) {
                        onPostExecuteProgress();
                        swipe_refresh_layout.setRefreshing(false);
                        tv_nodata.setVisibility(View.GONE);
                        swipe_refresh_layout.setVisibility(View.VISIBLE);
                        adapter.setLoadMore(4);
                        ShoucangmeituEntity bean = (ShoucangmeituEntity) result.getBean();
                        ArrayList<Shoucangmeitu> infoList = result.getList();
                        // count must parse as an integer; otherwise the catch swallows the error
                        // and the list stays as it was.
                        Count = Integer.parseInt(bean.count);
                        if (Count > 0) {
                            isFirstIn = false;
                            // Page 1 replaces the list and later pages append; with count 30 and
                            // pagesize 20, the list holds 20 and then 30, after which loadMore
                            // stops.
                            if (page == 1) {
                                mydefaultList.clear();
                            }
                            mydefaultList.addAll(infoList);
                            adapter.notifyDataSetChanged();
                            isEnd = true;
                            page++;
                        } else {
                            // An empty result hides the grid and shows the empty-state view;
                            // isFirstIn stays true, so onResume retries.
                            swipe_refresh_layout.setVisibility(View.GONE);
                            tv_nodata.setVisibility(View.VISIBLE);
                            isEnd = true;
                        }
                    } else {
                        toast(R.string.net_error);
                        onExecuteProgressError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void registerbroadcast() {
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Action string that detail screens must broadcast for this receiver to fire.
        intentFilter.addAction("DetailBack");
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);

        receiver = new MyReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("Change logon information");
        getActivity().registerReceiver(receiver, intentFilter2);

    }

    private BroadcastReceiver mBroadcastReceiver;
    private MyReceiver receiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers registered in onViewCreated are released here.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        getActivity().unregisterReceiver(receiver);
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            if (data != null) {
                // A missing extra counts as still favorited, so an Intent without it leads to a
                // refresh.
                IsFavarite = data.getBooleanExtra("IsFavarite", true);
                String position = data.getStringExtra("position");
                if (!IsFavarite) {
                    // Indexes outside the list are ignored, which keeps remove from throwing.
                    int index = StringUtils.parseInt(position);
                    if (index < 0 || index >= mydefaultList.size()) {
                        return;
                    }
                    Shoucangmeitu s = mydefaultList.remove(index);
                    // Count drops together with the list so the loadMore check stays aligned: with
                    // count 25 and 20 loaded, a removal leaves 19 items against 24.
                    Count--;
                    taotu_cancellist.add(s);
                    ischange = true;
                    adapter.notifyDataSetChanged();
                    // When the last loaded entry is removed, the grid is swapped for the
                    // empty-state text.
                    if (mydefaultList == null || mydefaultList.size() <= 0) {
                        tv_nodata.setVisibility(View.VISIBLE);
                        tv_nodata.setText("您还没有收藏的精选图集");
                        swipe_refresh_layout.setVisibility(View.GONE);
                    }
                } else if (IsFavarite) {
                    // A still-favorited result reloads from page 1 through onRefresh, which also
                    // checks the network and isEnd.
                    onRefresh();
                }
            }
        }
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A login change restarts at page 1, so the next non-empty response replaces the list.
            page = 1;
            handleOnClickProgress();
        }
    }
}
