/*
 * Shows the signed-in user's diary list as a paged RecyclerView, fetching five entries per request
 * through the GetListBySolvivoID call, with pull-to-refresh and loading on scroll. onCreate builds
 * the views and starts the first request. onRefresh resets PageNumber to 1 before requesting,
 * loadMore requests the current PageNumber, and onNext clears aList only for page 1 before
 * appending and advancing PageNumber. isFirst decides whether progress and errors use the
 * full-page views or stay inline. A broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, applies deletions or header edits made elsewhere to aList by position.
 */
package com.solvivo.decoration.app.mvp.diary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.diary.adapter.MyDiaryListPageAdpater;
import com.solvivo.decoration.app.mvp.diary.entity.MyDiaryListEntity;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.HouseMessage;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.recycleview.BaseListLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的家 -- 我的日记
 */
public class MyDiaryListPageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseListLoadMoreListener.LoadMoreListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.diary_recyclerview)
    RecyclerView diary_recyclerview;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    @BindView(R.id.myActity_no_data)
    LinearLayout myActity_no_data;
    @BindView(R.id.mybtn_refresh)
    Button mybtn_refresh;

    /**
     * Next page to request: starts at 1, goes up by one after each successful response with rows,
     * and is reset to 1 by a refresh; after two successful loads it is 3.
     */
    private int PageNumber = 1;
    private final int PageSize = 5;
    /**
     * Total entry count reported by the server, which loadMore compares with aList.size() to
     * decide whether another page exists.
     */
    protected int Count;

    /**
     * Handed to the adapter at construction and afterwards only changed in place, never
     * reassigned, so each notifyDataSetChanged call shows the current rows.
     */
    private ArrayList<MyDiaryListEntity.DataBean> aList = new ArrayList<>();
    private MyDiaryListPageAdpater mAdpater;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Stays true until the first successful response or any refresh or loadMore; while it is true,
     * a request shows the full-page progress and a failure hides the list.
     */
    private boolean isFirst = true;// 是否是第一次进入
    /**
     * Gates onRefresh; both branches of onNext set it to true.
     */
    private boolean isEnd = true;// 是否能再次请求

    private int mWith;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mydiary_listpage, 3);
        Analytics.showPageView(UtilsLog.GA + "我的家•纪录片列表页");
        setHeaderBar("我的日记");
        initViews();
        // 注册
        IntentFilter filter = new IntentFilter();
        filter.addAction("MYDIARYLISTDATA");
        registerReceiver(myDiaryBroadCast, filter);
    }

    private void initViews() {
        tv_nodata.setVisibility(View.GONE);
        myActity_no_data.setVisibility(View.GONE);
        PageNumber = 1;
        linearLayoutManager = new LinearLayoutManager(this);
        // The adapter gets the still-empty aList, which the responses then fill.
        mAdpater = new MyDiaryListPageAdpater(this, aList);
        diary_recyclerview.setAdapter(mAdpater);
        diary_recyclerview.setHasFixedSize(true);
        diary_recyclerview.setLayoutManager(linearLayoutManager);
        diary_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The scroll listener is given the layout manager and adapter and calls back this
        // activity's loadMore.
        BaseListLoadMoreListener loadMoreListener = new BaseListLoadMoreListener(linearLayoutManager, mAdpater);
        diary_recyclerview.addOnScrollListener(loadMoreListener);
        loadMoreListener.setLoadMoreListener(this);

        swipe_refresh_layout.setOnRefreshListener(this);
        swipe_refresh_layout.setProgressBackgroundColorSchemeResource(
                android.R.color.white);// 设置圆圈的背景色
        swipe_refresh_layout.setColorSchemeResources(
                android.R.color.holo_red_light);
        // First request, made while isFirst is still true, so it uses the full-page progress.
        DiaryListData();
    }

    /**
     * 我的日记列表接口
     */
    private void DiaryListData() {
        // Page carries the current PageNumber, and soufunid is added only when a user with a
        // non-empty userid is present; otherwise the request is sent without it.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "GetListBySolvivoID");
        map.put("dataformat", "json");
        map.put("Page", PageNumber + "");
        map.put("Size", "5");
        if (mApp.getUser_2() != null && !StringUtils.isNullOrEmpty(mApp.getUser_2().userid)) {
            map.put("soufunid", mApp.getUser_2().userid);
        }
        // The work runs on the io scheduler and the results arrive on the main thread, because
        // every callback below touches views.
        RetrofitManager.builder().getApiInterface().GetListBySolvivoID(RetrofitManager.buildDESMap(map),
                OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFirst) {
                            onPreExecuteProgress();
                        }
                    }
                }).subscribe(new Observer<MyDiaryListEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only an error on the first load hides the list; rows already shown stay visible.
                swipe_refresh_layout.setRefreshing(false);
                if (isFirst) {
                    swipe_refresh_layout.setVisibility(View.GONE);
                    onExecuteProgressError();
                } else {
                    // A failed later-page load sets the adapter's load-more state to 5, the same
                    // value loadMore uses when offline; a failed refresh of page 1 only stops the
                    // spinner.
                    if (PageNumber != 1) {
                        mAdpater.setLoadMore(5);
                    }
                }
            }

            @Override
            public void onNext(MyDiaryListEntity result) {
                UtilsLog.i("zm",result.getMessage());
                onPostExecuteProgress();
                tv_nodata.setVisibility(View.GONE);
                myActity_no_data.setVisibility(View.GONE);
                swipe_refresh_layout.setVisibility(View.VISIBLE);
                swipe_refresh_layout.setRefreshing(false);
                mAdpater.setLoadMore(4);
                // The server total decides between the data branch and the empty view here, and is
                // compared again later in loadMore.
                Count = result.getAllcount();
                isFirst = false;
                if (Count > 0) { // 有数据情况
                    // Page 1 replaces the contents instead of appending: a refresh with 10 rows
                    // shown resets PageNumber to 1, and the response clears the list and adds its
                    // 5 rows.
                    if (PageNumber == 1) {
                        aList.clear();
                    }
                    aList.addAll(result.getData());
                    mAdpater.notifyDataSetChanged();
                    isEnd = true;
                    // Advances only after rows arrive, so a failed request retries the same page.
                    PageNumber++;
                } else {
                    // A zero total shows tv_nodata and hides the list whatever page was asked for.
                    isEnd = true;
                    tv_nodata.setVisibility(View.VISIBLE);
                    myActity_no_data.setVisibility(View.GONE);
                    swipe_refresh_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void handleOnClickProgress() {
        // The retry reuses the current PageNumber and isFirst, so after a failed first load it
        // asks for page 1 again with the full-page progress.
        DiaryListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Reads "type" and a string "mymposition" extra; a missing or empty position becomes -1, and
     * then neither branch changes anything.
     */
    private BroadcastReceiver myDiaryBroadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            String bPosition = intent.getStringExtra("mymposition");
            int iPosition;
            if (!StringUtils.isNullOrEmpty(bPosition)) {
                iPosition = StringUtils.parseInt(bPosition);
            } else {
                iPosition = -1;
            }

            if (!StringUtils.isNullOrEmpty(type)) {
                if ("isDelete".equals(type)) {
                    // The bounds check guards the removal, since the position indexes aList as it
                    // is currently loaded.
                    if (iPosition != -1 && aList != null && aList.size() > iPosition) {
                        aList.remove(iPosition);
                        mAdpater.notifyDataSetChanged();
                        // Deleting the last row shows the same empty view as a zero total from the
                        // server.
                        if (aList.size() == 0) {
                            tv_nodata.setVisibility(View.VISIBLE);
                            myActity_no_data.setVisibility(View.GONE);
                            swipe_refresh_layout.setVisibility(View.GONE);
                        }
                    }
                } else if ("isModifyInformation".equals(type)) {
                    if (iPosition != -1 && aList != null && aList.size() > iPosition) {
                        // Copies title, room, style name and city from the HouseMessage extra;
                        // price is parsed as a double only when it is non-empty, otherwise the old
                        // price stays.
                        HouseMessage headerNewData = (HouseMessage) intent.getSerializableExtra("newData");
                        aList.get(iPosition).setTitle(headerNewData.title);
                        if (!StringUtils.isNullOrEmpty(headerNewData.price)) {
                            aList.get(iPosition).setPrice(Double.parseDouble(headerNewData.price));
                        }
                        aList.get(iPosition).setRoom(headerNewData.room);
                        aList.get(iPosition).setStylename(headerNewData.stylename);
                        aList.get(iPosition).setCityname(headerNewData.cityname);
                        mAdpater.notifyDataSetChanged();
                    }

                }
            }
        }

    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myDiaryBroadCast);
    }

    @Override
    public void onRefresh() {
        // Clearing isFirst here means later failures leave the list visible.
        isFirst = false;
        if (Utils.isNetConn(this)) {
            PageNumber = 1;
            if (isEnd) {
                DiaryListData();
            }
        } else {
            // Offline: stops the spinner, shows a toast and sends no request.
            swipe_refresh_layout.setRefreshing(false);
            Utils.toast(this, "网络连接异常！");
        }
    }

    @Override
    public void loadMore() {
        isFirst = false;
        // End of the list is detected by equality: with Count 12, pages of 5, 5 and 2 fill aList
        // to 12, so the next call shows a toast and sets state 6 instead of fetching.
        if (Count == aList.size()) {
            Utils.toast(this, "您的日记只有这么多哟~!", Toast.LENGTH_SHORT);
            mAdpater.setLoadMore(6);
        } else {
            if (Utils.isNetConn(this)) {
                DiaryListData();
            } else {
                mAdpater.setLoadMore(5);
                Utils.toast(this, "网络连接异常！");
            }
        }
    }
}
