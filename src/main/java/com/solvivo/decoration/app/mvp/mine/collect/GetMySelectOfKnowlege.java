/*
 * Shows the user's saved decoration guides in a paged RecyclerView with pull-to-refresh and
 * scroll-to-load-more. Every fetch goes through MySelectKnowlegeTask, which sends the shared page
 * and pagesize fields. On a successful reply it replaces selectlist when page is 1 or appends to
 * it otherwise, then advances page. onResume, pull-to-refresh and the login-change broadcast reset
 * page to 1 before fetching, while loadMore keeps the current page. Entries that a detail screen
 * reports as no longer collected move from selectlist into removelist, whose size is handed back
 * to the caller from onKeyDown.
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
import com.solvivo.decoration.app.mvp.homepage.home.JiaJuHomeActivity;
import com.solvivo.decoration.app.mvp.mine.collect.adapter.MySelectAdapter;
import com.solvivo.decoration.app.mvp.mine.collect.entity.GetMySelectOfKnowlegeListEntity;
import com.solvivo.decoration.app.mvp.mine.collect.entity.MyKnowledgeEntity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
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

/**
 * Serves as both the swipe layout's refresh listener and the list's load-more listener, so both
 * gestures call back into this activity.
 */
public class GetMySelectOfKnowlege extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,BaseListLoadMoreListener.LoadMoreListener {
    /**
     * Passed to MySelectAdapter at creation; after that it is only cleared, appended to or removed
     * from in place, never reassigned.
     */
    private ArrayList<GetMySelectOfKnowlegeListEntity> selectlist = new ArrayList<>();
    private MySelectAdapter adapter;
    public static  int RESULT = 200;
    /**
     * Result code passed to setResult in onKeyDown.
     */
    public static int resultCode = 101;
    private LinearLayoutManager linearLayoutManager;
    private MyReceiver receiver;
    /**
     * Holds entries removed after a detail screen reports them as no longer collected; only its
     * size is returned, as a string, so two removals give "2".
     */
    public List<GetMySelectOfKnowlegeListEntity> removelist = new ArrayList<>();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key, not only back, and rewrites the result each time; super then handles
        // the key, and for back that finishes the activity with this result.
        Analytics.trackEvent(UtilsLog.GA + "列表-收藏的攻略列表页", "点击", "返回");
        Intent mIntent = new Intent();
        //        将数据设置给上一个Intent
        mIntent.putExtra("knowledgenum", ""+removelist.size());
        //        设置结果，并进行传送
        this.setResult(resultCode, mIntent);
        return super.onKeyDown(keyCode, event);
    }

    //列表控件
    @BindView(R.id.knowlege_recyclerview)
    RecyclerView knowlege_recyclerview;
    @BindView(R.id.tv_noknowlege)
    TextView tv_noknowlege;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;


    private int pagesize = 20;//每页请求的数据条数。--默认是20
    /**
     * The next page to request: it starts at 1, is reset to 1 by resume, refresh and login
     * changes, and is incremented only after a reply with count above 0.
     */
    private int page = 1;//第几页
    /**
     * onRefresh fetches only while this is true; every successful reply sets it to true.
     */
    private boolean isEnd = true;
    /**
     * Stays true until the first reply with result_code "100"; while it is true, requests show the
     * page-level progress and failures hide the list.
     */
    private boolean isFirst = true;
    /**
     * Total reported by the server; loadMore compares it with selectlist.size() to decide whether
     * more items remain.
     */
    private int count;//记录总数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_getmyselect_knowlege,3);
        setHeaderBar("装修攻略");
        //初始化控件
        initViews();
        //注册广播
        registerBrocastReciver();
    }

    /**
     * 注册广播
     */
    private void registerBrocastReciver() {
        receiver = new MyReceiver();
        // Matches only broadcasts whose action is exactly this string, the same one
        // JiaJuCollectSiteActivity listens for.
        IntentFilter intentFilter = new IntentFilter();
        //  添加一个监听的事件-改变登录信息
        intentFilter.addAction("Change logon information");
        // 注册广播
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver stays active for the activity's
        // whole lifetime.
        super.onDestroy();
        //   解除广播
        unregisterReceiver(receiver);
    }

    //进入页面--初始化页面数据
    private void initViews() {
        //布局管理器
        linearLayoutManager = new LinearLayoutManager(GetMySelectOfKnowlege.this);
        adapter = new MySelectAdapter(GetMySelectOfKnowlege.this,this,selectlist);
        knowlege_recyclerview.setAdapter(adapter);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of the container on updates.
        knowlege_recyclerview.setHasFixedSize(true);
        knowlege_recyclerview.setLayoutManager(linearLayoutManager);
        knowlege_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Built from the layout manager and the adapter and added as a scroll listener; it reports
        // back through loadMore once setLoadMore has been called.
        BaseListLoadMoreListener baseListLoadMoreListener = new BaseListLoadMoreListener(linearLayoutManager,adapter);
        knowlege_recyclerview.addOnScrollListener(baseListLoadMoreListener);
        baseListLoadMoreListener.setLoadMoreListener(this);
        //监听器事件--刷新界面
        swipe_refresh_layout.setOnRefreshListener(this);
        //       下拉刷新
        swipe_refresh_layout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //刷新进度条颜色
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_red_light);
    }

    @Override
    protected void onResume() {
        // Fetches on every resume starting again from the first page, so coming back from a detail
        // screen reloads the list.
        super.onResume();
        page = 1;
        //请求网络数据
        MySelectKnowlegeTask();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Without a connection the spinner is stopped here, because no response will arrive to
        // stop it.
        if (Utils.isNetConn(GetMySelectOfKnowlege.this)) {
            page = 1;
            if (isEnd) {
                MySelectKnowlegeTask();
            }
        } else {
            swipe_refresh_layout.setRefreshing(false);
            Utils.toast(this,"网络连接异常！");
        }
    }

    /**
     * 上拉加载出更多数据
     *
     */
    @Override
    public void loadMore() {
        // Example: with count 45 and 40 items loaded, page is already 3 and that page is
        // requested; when the list holds exactly count items, nothing is requested.
        if (count == selectlist.size()) {
            Utils.toast(this,"您的日记只有这么多哟~!", Toast.LENGTH_SHORT);
            //            没有更多：停止刷新
            adapter.setLoadMore(6);
        } else {
            //            有更多
            if(Utils.isNetConn(this)) {
                // Uses the current page, which the previous successful reply has already advanced.
                MySelectKnowlegeTask();
            }else {
                //              加载失败
                adapter.setLoadMore(5);
                Utils.toast(this,"网络连接异常！");
            }
        }
    }

    //  请求我的收藏品接口
    private void MySelectKnowlegeTask() {
        HashMap<String, String> map = new HashMap<>();
        // page and pagesize are read at call time, so callers must set page before calling.
        map.put("pageindex", String.valueOf(page));// 页面索引
        map.put("pagesize", String.valueOf(pagesize));// 页面大小
        map.put("messagename", "GetMySelectOfHome");
        map.put("servicetype", "soufunapp");
        // Userid is left out when no user is logged in; the request is still sent.
        if (mApp.getUser_2() != null) {
            map.put("Userid", mApp.getUser_2().userid);
        }
        // Falls back to a fixed city when the home screen's CITY is null or empty.
        if (StringUtils.isNullOrEmpty(JiaJuHomeActivity.CITY)) {
            map.put("city", "北京");
        } else {
            map.put("city", JiaJuHomeActivity.CITY);
        }
        map.put("esfSubType", "jiaju");

        // The request runs on the IO scheduler and the callbacks run on the main thread, so the
        // observer can touch views directly; doOnRequest fires before the response arrives.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Only loads made before the first success show the page-level progress;
                        // later loads show none from here.
                        if (isFirst) {
                            onPreExecuteProgress();
                        }
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            //                异常
            @Override
            public void onError(Throwable e) {
                // Only a failure before the first successful load hides the list.
                swipe_refresh_layout.setRefreshing(false);
                if (isFirst) {
                    swipe_refresh_layout.setVisibility(View.GONE);
                    onExecuteProgressError();
                } else if (page != 1) {
                    adapter.setLoadMore(5);
                }
            }

            //                返回结果
            @Override
            public void onNext(String request) {
                UtilsLog.i("zm", request);
                onPostExecuteProgress();
                swipe_refresh_layout.setRefreshing(false);
                adapter.setLoadMore(4);
                // Parses the XML reply: each "item" element becomes a list entry and the "result"
                // element fills the header bean; a null result is treated as a network error.
                Query<GetMySelectOfKnowlegeListEntity> result = XmlParserManager.getQuery(request, GetMySelectOfKnowlegeListEntity.class, "item", MyKnowledgeEntity.class, "result");
                if (result != null) {
                    onPostExecuteProgress();
                    MyKnowledgeEntity bean = (MyKnowledgeEntity) result
                            .getBean();
                    // Only result_code "100" counts as success; any other code shows an error
                    // toast and leaves the list and page unchanged.
                    if ("100".equals(bean.result_code)) {
                        ArrayList<GetMySelectOfKnowlegeListEntity> knowledgeList = result.getList();
                        // Integer.parseInt throws NumberFormatException if count is missing or not
                        // numeric.
                        count = Integer.parseInt(bean.count);
                        // Cleared on the first success, so later failures no longer hide the list.
                        isFirst = false;
                        if (count > 0) {// 有数据
                            showNoData(false);
                            // Example: on page 1 the 20 returned items replace the list and page
                            // becomes 2; the next load-more appends items 21 to 40 and page
                            // becomes 3.
                            if (page == 1) { //第一页
                                selectlist.clear();
                            }
                            selectlist.addAll(knowledgeList);
                            adapter.notifyDataSetChanged();
                            isEnd = true;
                            page++; // 增加页码
                        } else {
                            // A count of 0 shows the empty message and leaves selectlist and page
                            // as they were.
                            isEnd = true;
                            showNoData(true);
                        }
                    } else {
                        Utils.toast(GetMySelectOfKnowlege.this,R.string.net_error);
                    }
                } else {
                    Utils.toast(GetMySelectOfKnowlege.this,R.string.net_error);
                }
            }
        });
    }

    /**
     *
     * @param isVisible 是否显示无数据提示
     */
    private void showNoData(boolean isVisible) {
        // Makes exactly one of the list container and the empty-state text visible.
        if(isVisible) {
            swipe_refresh_layout.setVisibility(View.GONE);
            tv_noknowlege.setVisibility(View.VISIBLE);
        }else {
            swipe_refresh_layout.setVisibility(View.VISIBLE);
            tv_noknowlege.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts to any request code and result code, as long as an Intent comes back; a missing
        // IsCollection extra defaults to true, and then nothing is removed.
        if (data != null) {
            //     传过来的数据
            Boolean IsCollection = data.getBooleanExtra("IsCollection", true);
            String new_position = data.getStringExtra("new_position");
            if (!IsCollection) {
                // new_position is the index to remove from selectlist; the removed entry goes into
                // removelist so its size can be reported back.
                GetMySelectOfKnowlegeListEntity s = selectlist.remove(StringUtils.parseInt(new_position));
                removelist.add(s);
                adapter.notifyDataSetChanged();
                // Once the last item is removed, the empty text is shown with a fixed message and
                // the list is hidden.
                if (selectlist == null || selectlist.size() <= 0) {
                    tv_noknowlege.setVisibility(View.VISIBLE);
                    tv_noknowlege.setText("你还没有收藏的装修攻略");
                    swipe_refresh_layout.setVisibility(View.GONE);
                }
            } else if (IsCollection) {}
        }
    }

    //  -------------广播类
    public class MyReceiver extends BroadcastReceiver {
        /**
         * A login change triggers a new request starting again from the first page.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered without a handler runs on the main thread, so the request is
            // started from the UI thread.
            page = 1;
            //          登录信息变化后重新请求网络数据
            MySelectKnowlegeTask();
        }
    }

}
