/*
 * Shows the paged repair or complaint records of one order, with the mode and order id read from
 * the fragment arguments. getRecordList sends the current page through TabRecordPresenterImpl, and
 * the presenter answers through loadDataSuccess or loadDataFailure. These replace or extend
 * repairRecords and advance pageindex. Pull-to-refresh restarts at page 1, and scrolling calls
 * loadMore, which asks for the next page only if the last page was a full 20 rows. A broadcast
 * receiver, registered in onViewCreated and removed in onDestroy, rewrites the state of the record
 * last reported by the adapter.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.adapter.RecordAdapter;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairRecord;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.presenter.TabRecordPresenterImpl;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.recycleview.BaseListLoadMoreListener;
import com.solvivo.decoration.app.view.recycleview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 维修/投诉的记录列表
 */
public class TabRecordFragment extends BaseFragment implements TabRecordView,SwipeRefreshLayout.OnRefreshListener, BaseListLoadMoreListener.LoadMoreListener {

    @BindView(R.id.records_recyclerview)
    RecyclerView records_recyclerview;

    /**
     * Because the field is static, its value is shared by all instances of this fragment;
     * onRefresh fetches only while it is true.
     */
    private static boolean isEnd = true;

    /**
     * pageindex is the next page to request and advances only after a successful non-empty page;
     * loadMore compares against the literal 20, not pagesize.
     */
    private int pageindex = 1, pagesize = 20;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;


    private Context mContext;

    private RecordAdapter recordAdapter;

    private LinearLayoutManager linearLayoutManager;

    /**
     * While true, showProgress opens the loading dialog and a failure hides the list. It is
     * cleared by the first successful result or by any refresh or loadMore.
     */
    private boolean isFirst = true;//初始化数据加载时progress加载框

    /**
     * Row count of the last received page; loadMore uses it to decide whether another page can
     * exist.
     */
    protected int Count = 0;

    /**
     * initData replaces this list before initView hands it to RecordAdapter, so the adapter and
     * this field share the list that later updates mutate.
     */
    private List<RepairRecord> repairRecords = new ArrayList<>();

    private TabRecordPresenterImpl tabRecordPresenterImpl;

    @BindView(R.id.rl_noresult)
    RelativeLayout rl_noresult;//无数据的页面

    @BindView(R.id.tv_noresult)
    TextView tv_noresult;

    private String orderid;

    private boolean isRepairOrComplaint = false;

    /**
     * Set through the adapter callback; it is the index the broadcast receiver updates.
     */
    private int currentPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = setView(LayoutInflater.from(getActivity()), R.layout.fragment_record_repair,2);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must come first because it sets mContext and the arguments that initView uses;
        // initView creates the presenter that getRecordList needs.
        initData();
        initView();
        getRecordList();
        // Registered here and unregistered in onDestroy, so each registration is paired with one
        // removal.
        mContext.registerReceiver(myBroadCast, new IntentFilter("OURTYPEACTION"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(myBroadCast);
    }

    public void initView() {
        tabRecordPresenterImpl =  new TabRecordPresenterImpl(this);
        rl_noresult.setVisibility(View.GONE);
        tv_noresult.setText(isRepairOrComplaint ? "您当前没有维修记录哦" : "您当前没有投诉记录哦");
        linearLayoutManager = new LinearLayoutManager(mContext);
        recordAdapter = new RecordAdapter(mContext,repairRecords,isRepairOrComplaint);
        records_recyclerview.setAdapter(recordAdapter);
        records_recyclerview.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.recyclerview_item_divider));
        records_recyclerview.setHasFixedSize(true);
        records_recyclerview.setLayoutManager(linearLayoutManager);
        records_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Wires scrolling to this fragment's loadMore through the adapter and layout manager.
        BaseListLoadMoreListener loadMoreListener = new BaseListLoadMoreListener(linearLayoutManager, recordAdapter);
        records_recyclerview.addOnScrollListener(loadMoreListener);
        loadMoreListener.setLoadMoreListener(this);
        swipe_refresh_layout.setOnRefreshListener(this);
        //设置整个进度条的背景
        swipe_refresh_layout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置进度条颜色
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_red_light);
        recordAdapter.setListener(new RecordAdapter.CurrentPositionListener() {
            @Override
            public void currentSelectedPosition(int position) {
                currentPosition = position;
            }
        });
    }

    public void initData() {
        mContext = getActivity();
        repairRecords = new ArrayList<>();
        orderid = getArguments().getString("orderid");
        isRepairOrComplaint = getArguments().getBoolean("isRepairOrComplaint");
    }



    public void getRecordList() {
        // Page and Pagesize are sent as strings, so pageindex 2 becomes "2". Method and
        // messagename switch between the repair and complaint variants, and the map goes through
        // RetrofitManager.buildDESMap before it reaches the presenter.
        HashMap<String,String> pairs = new HashMap<>();
        pairs.put("Method",isRepairOrComplaint ? "RepairRecordList" : "ComplaintRecordList");
        pairs.put("SolvivoID",mApp.getUser_2().userid);
        pairs.put("Version","v2.9.0");
        pairs.put("OrderID",orderid);
        pairs.put("messagename",isRepairOrComplaint ? "Gethandler_RepairRecordList" : "Gethandler_ComplaintRecordList");
        pairs.put("Page",""+pageindex);
        pairs.put("Pagesize",""+pagesize);
        tabRecordPresenterImpl.netRecordList(RetrofitManager.buildDESMap(pairs));
    }

    @Override
    public void showProgress() {
        if(isFirst) {
            onPreExecuteProgress();
        }
    }

    @Override
    public void loadDataSuccess(Query<RepairRecord> result) {
        // The list is made visible again before the result is inspected; a null result changes
        // nothing else.
        swipe_refresh_layout.setVisibility(View.VISIBLE);
        records_recyclerview.setVisibility(View.VISIBLE);
        if (result != null) {
            onPostExecuteProgress();
            ArrayList<RepairRecord> infoList = result.getList();
            CommonResult bean = (CommonResult) result.getBean();
            // Example: page 1 returns 20 rows, so the list is replaced and pageindex becomes 2.
            // loadMore then requests page 2, which returns 7 rows; these are appended, pageindex
            // becomes 3 and Count becomes 7. The next loadMore sees 7 < 20 and sends no request.
            Count = infoList != null ? infoList.size() : 0;
            swipe_refresh_layout.setRefreshing(false);
            recordAdapter.setLoadMore(4);
            if(bean != null) {
                if ("1".equals(bean.issuccess)) {
                    isFirst = false;
                    // Page 1 replaces the whole list, as after a refresh, while later pages append
                    // to it.
                    if(pageindex == 1) {
                        if(Count > 0) {
                            repairRecords.clear();
                            repairRecords.addAll(infoList);
                            recordAdapter.notifyDataSetChanged();
                            isEnd = true;
                            pageindex++;
                        }else {
                            isEnd = true;
                            swipe_refresh_layout.setVisibility(View.GONE);
                            records_recyclerview.setVisibility(View.GONE);
                            rl_noresult.setVisibility(View.VISIBLE);
                        }
                    }else {
                        if (Count > 0) {
                            repairRecords.addAll(infoList);
                            recordAdapter.notifyDataSetChanged();
                            isEnd = true;
                            pageindex ++;
                        } else {
                            UtilsLog.i("数据", "非第一页Count" + Count);
                            Utils.toast(mContext, "暂无更多数据!", 0);
                            recordAdapter.setLoadMore(6);
                        }
                    }
                } else if (getString(R.string.net_moreerror).equals(bean.trainserrmsgandroidios)) {
                    UtilsLog.i("TrainsErrMsgAndroidIOS", bean.trainserrmsgandroidios);
                } else if (!StringUtils.isNullOrEmpty(bean.errormessage)) {
                    Utils.toast(mContext, bean.errormessage);
                }
            }else {
                onExecuteProgressError();
                toast(R.string.net_error);
            }
        }
    }

    @Override
    public void loadDataFailure(String failMsg) {
        swipe_refresh_layout.setRefreshing(false);
        // A failure before any success hides the list and shows the error state. Later failures
        // show the message, and for pages after the first they also change the adapter's load-more
        // state.
        if(isFirst) {
            swipe_refresh_layout.setVisibility(View.GONE);
            onExecuteProgressError();
        }else {
            if (pageindex != 1) {
                recordAdapter.setLoadMore(5);
            }
            Utils.toast(mContext, failMsg);
        }
    }

    @Override
    public void onRefresh() {
        // pageindex is reset only when online; offline, the spinner is stopped and nothing is
        // requested.
        isFirst = false;
        if (Utils.isNetConn(mContext)) {
            pageindex = 1;
            if (isEnd) {
                getRecordList();
            }
        } else {
            swipe_refresh_layout.setRefreshing(false);
            Utils.toast(mContext, "网络连接异常！");
        }
    }

    @Override
    public void loadMore() {
        isFirst = false;
        // Count starts at 0, so loadMore before any successful load sends no request; a short page
        // means there are no more rows.
        if (Count >= 0 && Count < 20) {
            UtilsLog.i("数据", "加载更多Count" + Count);
            Utils.toast(mContext, "暂无更多数据!", 0);
            recordAdapter.setLoadMore(6);
        } else if (Utils.isNetConn(mContext)) {
            getRecordList();
        } else {
            recordAdapter.setLoadMore(5);
            Utils.toast(mContext, "网络连接异常！");
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press of a repeat sequence finishes the activity. The method still
        // returns false, so a caller's own key handling goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 判断Back键
            getActivity().finish();
        }
        return false;
    }

    /**
     * Copies the "ourType" extra into the state of the record at currentPosition. The bounds check
     * skips the update when the list has shrunk below that index, and a missing extra stores null.
     */
    BroadcastReceiver myBroadCast = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String myStype = intent.getStringExtra("ourType");
            if (currentPosition < repairRecords.size()) {
                repairRecords.get(currentPosition).state = myStype;
                recordAdapter.notifyDataSetChanged();
            }
        }

    };

}
