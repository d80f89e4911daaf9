/*
 * Shows one paged list of voucher orders, picked by the type argument. Each page is requested
 * through VoucherOrderFragmentPresenter, and the result comes back in getVoucherOrderSuccess or
 * onFailure. Those callbacks fill the shared list, switch between the list and the empty view, and
 * clear the isFresh and isLoad flags. For the unpaid list (unPay with type 1), a Handler runnable
 * ticks every second to recompute each order's remaining time and drop expired orders. Cancelling
 * goes from showDialog to getOrderCancelView to the presenter and back to getOrderCancelSuccess.
 * onResume resets everything and reloads page one each time.
 */
package com.solvivo.decoration.app.mvp.order.voucher.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.voucher.adapter.GoodsOrderAdapter;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBean;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBeanItem;
import com.solvivo.decoration.app.mvp.order.voucher.presenter.VoucherOrderFragmentPresenter;
import com.solvivo.decoration.app.mvp.order.voucher.view.IVoucherOrderFragmentView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.recycleview.BaseListLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class VoucherOrderFragment extends BaseFragment implements IVoucherOrderFragmentView,
        BaseListLoadMoreListener.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private LinearLayout ll_no_order;
    private TextView tv_no_order;
    /**
     * Only when unPay is true and type is 1 are items passed through setListAgain and the
     * countdown started.
     */
    private boolean unPay = false;//判断是哪个fragment
    private View view;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private VoucherOrderFragmentPresenter mVoucherOrderPresenter;
    private GoodsOrderAdapter adapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The next page to request. onResume and onRefresh reset it to 1, and it is incremented only
     * after a non-empty page arrives, so an empty or failed reply leaves the same page to be
     * requested again.
     */
    private int page = 1;
    /**
     * Given to the adapter at construction; it is cleared, appended to and pruned in place.
     */
    private ArrayList<GoodsOrderBeanItem> list = new ArrayList<>();
    Handler mHandler = new Handler();
    /**
     * startCountdown checks this flag. The runnable sets it when it first runs and clears it when
     * the list empties, which stops the ticks.
     */
    private boolean hadCountdown = false;//倒计时是否已经创建了
    /**
     * On each tick, setListAgain prunes expired orders and refreshes the times. The runnable
     * re-posts itself while any order remains; otherwise it stops and shows the empty view.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            hadCountdown = true;
            // 实时更新剩余时间：用System.currentTimeMillis()减去接口返回的下单时间
            list = setListAgain(list);
            adapter.notifyDataSetChanged();
            if (list.size() > 0) {
                mHandler.postDelayed(this, 1000);
            } else {
                hadCountdown = false;
                setLvOrNoOrderView(false);
            }
        }
    };
    /**
     * Together with isLoad, this tells a pull-to-refresh or load-more apart from the first load.
     * Only while both flags are false do the loading and error screens appear; otherwise a failure
     * is a toast.
     */
    private boolean isFresh = false;//是否刷新中  
    private boolean isLoad = false;//是否加载中
    /**
     * Parses CreateTime in setListAgain; the text must match this slash-separated pattern or the
     * item is skipped for that pass.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private AlertDialog dialog;
    /**
     * When the argument is missing, setArguments defaults this to 1.
     */
    private int type;//全部订单为0，代付款订单为1，待兑换订单为2，退款订单为3

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = setView(LayoutInflater.from(this.getActivity()), R.layout.fragment_goods_order_list, 2);
        return view;
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // The bundle must not be null here, or reading it throws a NullPointerException.
        this.unPay = bundle.getBoolean("unPay", false);
        this.type=bundle.getInt("type",1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built before the presenter; onResume later needs both.
        inintRecyclerView();
        initView();
    }

    private void inintRecyclerView() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rlv);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The fragment itself is passed in, so the adapter can call back into the view methods it
        // implements.
        adapter = new GoodsOrderAdapter(getActivity(), list, unPay, type, this);
        mRecyclerView.setAdapter(adapter);
        BaseListLoadMoreListener listener = new BaseListLoadMoreListener(mLinearLayoutManager, adapter);
        mRecyclerView.addOnScrollListener(listener);
        // The listener's loadMore callback lands in this fragment's loadMore.
        listener.setLoadMoreListener(this);
        mRecyclerView.addOnScrollListener(listener);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initView() {
        //Presenter层初始化
        mVoucherOrderPresenter = new VoucherOrderFragmentPresenter(this);
        // Sends at most one page-view event per view creation, chosen by type; type 1 without
        // unPay sends none.
        if (this.unPay && type == 1) {
            Analytics.showPageView(UtilsLog.GA +"列表-代金券待付款订单列表页");
        }
        if(type==0){
            Analytics.showPageView(UtilsLog.GA +"列表-代金券全部订单列表页");
        }
        if (type == 2) {
            Analytics.showPageView(UtilsLog.GA + "列表-代金券待兑换订单列表页");
        }
        if (type == 3) {
            Analytics.showPageView(UtilsLog.GA + "列表-代金券退款/售后订单列表页");
        }
        //初始化一下没订单页面的控件
        ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
        tv_no_order = (TextView) view.findViewById(R.id.tv_no_order);
        tv_no_order.setText("您还没有相关订单");
    }

    /**
     * Queues only the first tick; the runnable schedules every later one itself.
     */
    private void startCountdown() {
        if (!hadCountdown) {
            mHandler.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * Adapter选择点击了去支付
     */
    @Override
    public void goToPay(GoodsOrderBeanItem bean) {
        // The cashier URL is built from the current city's PinYin, the order ID and the order
        // type, then opened with an empty title.
        String url = URLWapConfig.getCashie(SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin ,bean.OrderID, bean.OrderType);
        UtilsLog.d("123","商品待支付订单：去wap支付传的url： "+url.toString());
        jumpWebActiviy("", url.toString(), "","");
    }

    private void jumpWebActiviy(String from, String url, String headerTitle,String GAHeaderText) {
        // Records a history entry before the browser opens.
        HomeHistoryTracker.getInstance().track("", headerTitle, -1);
        Intent intent = new Intent(getActivity(), SolviVoBrowserActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("url", url);
        // With no title given, the browser is asked to use the page's own title instead.
        if (!StringUtils.isNullOrEmpty(headerTitle)) {
            intent.putExtra("headerTitle", headerTitle);
        } else {
            intent.putExtra("useWapTitle", true);
        }
        //跳转浏览器的时候GA点传的参数
        if (!StringUtils.isNullOrEmpty(GAHeaderText)) {
            intent.putExtra("GAHeaderText",GAHeaderText);
        }
        startActivityForAnima(intent, getActivity().getParent());
    }

    /**
     * Asks for ten orders of the current page. A type parameter is added for types 0, 2 and 3, and
     * for type 1 only when unPay is set. solvivoId is added only when a user is present. The map
     * is passed through buildDESMap before the presenter gets it.
     */
    public void getVoucherOrderData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "OrderCouponListForApp");
        map.put("pagesize", "10");
        map.put("page", page + "");
        if (type == 0) {
            map.put("type", "0");
        }
        if (this.unPay && type== 1) {
            map.put("type", "1");
        }
        if (type == 2) {
            map.put("type", "2");
        }
        if (type == 3) {
            map.put("type", "3");
        }
        if (mApp.getUser_2() != null) {
            map.put("solvivoId", mApp.getUser_2().userid);
        }
        mVoucherOrderPresenter.getVoucherOrderData(RetrofitManager.buildDESMap(map));
    }

    /**
     * 通知加载框显示
     */
    @Override
    public void onProgress() {
        // A refresh shows the swipe spinner and a load-more shows the adapter footer, so the full
        // loading view is reserved for the first load.
        if (!isFresh && !isLoad) {
            //如果是第一次进行获取数据的进行加载动画的显示
            onPreExecuteProgress();
        }
    }

    /**
     * 获取订单列表数据成功
     */
    @Override
    public void getVoucherOrderSuccess(Query<GoodsOrderBeanItem> resultQuery) {
        // A null query is handled like a network failure.
        if (resultQuery != null) {
            //获取完信息后进行显示
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            //加载框隐藏
            onPostExecuteProgress();
            //RecycleView结束
            mSwipeRefreshLayout.setRefreshing(false);
            //设置加载更多的状态
            adapter.setLoadMore(4);
            GoodsOrderBean bean = (GoodsOrderBean) resultQuery.getBean();
            if (bean != null && "1".equals(bean.Result)) {
                ArrayList<GoodsOrderBeanItem> listM = new ArrayList();
                // Expired unpaid orders are filtered out, and remaining times filled in, before
                // anything is displayed.
                if (this.unPay && type == 1) {
                    listM = setListAgain(resultQuery.getList());
                } else {
                    listM = resultQuery.getList();
                }
                if (listM != null && listM.size() > 0) {
                    //获取订单列表数据成功之后，隐藏"订单为空"的提示界面
                    setLvOrNoOrderView(true);
                    // Page 1 replaces the list, and later pages append. After onRefresh, for
                    // example, page is 1, so up to ten fresh items replace the old ones and page
                    // becomes 2.
                    if (page == 1) {
                        list.clear();
                        list.addAll(listM);
                    } else {
                        list.addAll(listM);
                    }
                    adapter.notifyDataSetChanged();
                    page++;
                    if (this.unPay && type==1) {
                        startCountdown();
                    }
                } else {
                    // An empty page with Count "0", or any empty first load, shows the empty view;
                    // during a load-more it gives the "no more data" toast instead.
                    if(bean.Count.equals("0")){
                        setLvOrNoOrderView(false);
                    }
                    if (!isFresh && !isLoad) {
                        setLvOrNoOrderView(false);
                    }
                    if (isLoad) {
                        Utils.toast(getActivity(), "没有更多数据了");
                    }
                }
            } else {
                // Result other than "1": the first load shows the empty view, while a refresh or
                // load-more only toasts.
                if (!isFresh && !isLoad) {
                    setLvOrNoOrderView(false);
                } else {
                    Utils.toast(getActivity(), R.string.net_error);
                }
            }
        } else {
            //如果是第一次进行获取数据的进行失败也界面的显示
            if (!isFresh && !isLoad) {
                onExecuteProgressError();
            } else {
                Utils.toast(getActivity(), R.string.net_error);
            }
        }
        // Both in-progress flags are cleared on every reply here, as onFailure also does.
        onComplete();
    }

    /**
     * 获取订单列表数据失败
     */
    @Override
    public void onFailure() {
        //设置获取商品失败界面
        mSwipeRefreshLayout.setRefreshing(false);
        if (!isFresh && !isLoad) {
            onExecuteProgressError();
        } else {
            Utils.toast(getActivity(), R.string.net_error);
        }
        onComplete();
    }


    /**
     * Clears whichever in-progress flag was set, so the next request counts as a first load unless
     * the user sets one again.
     */
    private void onComplete() {
        if (isFresh) {
            isFresh = false;
        }
        if (isLoad) {
            isLoad = false;
        }
    }

    /**
     * The item travels with the request, so the reply can remove exactly that entry.
     */
    @Override
    public void getOrderCancelView(GoodsOrderBeanItem item) {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "OrderCancel");
        map.put("id", item.ID);
        if (mApp.getUser_2() != null) {
            map.put("solvivoId", mApp.getUser_2().userid);
        }
        mVoucherOrderPresenter.getOrderCancel(RetrofitManager.buildDESMap(map), item);
    }

    /**
     * "取消订单"接口回调
     */
    @Override
    public void getOrderCancelSuccess(GoodsOrderBean orderBean, GoodsOrderBeanItem item) {
        // Closes the dialog created by showDialog whatever the result, so a cancel reply assumes
        // showDialog ran first.
        dialog.dismiss();
        if (orderBean != null) {
            UtilsLog.e("123",orderBean.toString());
            if ("1".equals(orderBean.Result)) {
                // Removes the first entry equal to the item; a non-"1" result only logs and leaves
                // the list as it is.
                list.remove(item);
                adapter.notifyDataSetChanged();
                Utils.toast(getActivity(), "订单已取消");
            } else {
                UtilsLog.e("123","取消订单失败");
            }
        } else {
            UtilsLog.e("123","取消订单失败");
        }
    }

    /**
     * 显示listView或没订单临时界面
     *
     * @param isLv
     */
    private void setLvOrNoOrderView(boolean isLv) {
        if (isLv) {
            ll_no_order.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

        } else {
            ll_no_order.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 倒计时过了去除链表中的订单// 重新设置一下需要倒计时的数据的剩余限时秒数
     **/
    private ArrayList<GoodsOrderBeanItem> setListAgain(ArrayList<GoodsOrderBeanItem> mList) {

        // A null input returns null, and getVoucherOrderSuccess then takes its empty-page branch.
        if (mList == null) {
            return null;
        }
        // Removal shifts later items left, so i is decremented. Removing index 2 of 5, for
        // example, checks the element that moved into index 2 next.
        for (int i = 0; i < mList.size(); i++) {
            try {
                GoodsOrderBeanItem orderGoodsBean = mList.get(i);
                // The creation time in milliseconds is parsed once and cached in timeLong. If
                // parsing fails, the catch leaves the item unchanged and it is retried on the next
                // tick.
                if (orderGoodsBean.timeLong <= 0) {
                    orderGoodsBean.timeLong = dateFormat.parse(orderGoodsBean.CreateTime).getTime();
                }

                long l = System.currentTimeMillis() - orderGoodsBean.timeLong;
                // Minutes left in a 30-minute window: 5 min 20 s elapsed gives 29 - 5 = 24 and
                // second = 60 - 20 = 40; a whole minute shows second as 60 rather than 0.
                orderGoodsBean.minute = (29 - l / 1000 / 60);
                orderGoodsBean.second = (60 - (l % (60 * 1000)) / 1000);
                // minute goes negative only once the elapsed time passes 29 minutes; the item is
                // then dropped from the list itself.
                if (orderGoodsBean.minute < 0) {
                    // Removes the item in place from the same list the runnable and adapter hold.
                    mList.remove(i);
                    i--;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return mList;
    }

    /**
     * 用户点击了错误界面
     */
    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // Retries the current page after the user taps the error screen.
        getVoucherOrderData();
    }

    @Override
    public void showDialog(GoodsOrderBeanItem item) {
        // A new dialog replaces the field on each call. The left button shows the spinner, hides
        // the content and sends the cancel; the right button only dismisses.
        dialog = new AlertDialog.Builder(getActivity()).create();
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_cancel_sure, null, false);
        final ProgressBar progress_bar = (ProgressBar) dialogView.findViewById(R.id.progress_bar);
        final LinearLayout ll_content = (LinearLayout) dialogView.findViewById(R.id.ll_content);
        TextView tv_left = (TextView) dialogView.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) dialogView.findViewById(R.id.tv_right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress_bar.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.INVISIBLE);
                getOrderCancelView(item);
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The custom layout is set only after show().
        dialog.setContentView(dialogView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume clears the flags, list and page and reloads page one, so returning from the
        // browser opened by goToPay shows fresh data.
        isFresh = false;
        isLoad = false;
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getVoucherOrderData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed only when unPay is set, which matches the only case where
        // startCountdown is called.
        if (unPay) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void loadMore() {
        // When offline, isLoad stays unset, the adapter footer is set to state 5, and a toast
        // appears without a request.
        if (Utils.isNetConn(getActivity())) {
            isLoad = true;
            getVoucherOrderData();
        } else {
            adapter.setLoadMore(5);
            Utils.toast(getActivity(), "网络连接异常！");
        }
    }

    @Override
    public void onRefresh() {
        if (Utils.isNetConn(getActivity())) {
            // Setting page to 1 makes the next successful reply replace the list; when offline the
            // spinner is stopped at once.
            isFresh = true;
            page = 1;
            getVoucherOrderData();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Utils.toast(getActivity(), "网络连接异常！");
        }
    }


    /**
     * Lets the adapter start activities through the fragment's startActivityForAnima.
     */
    @Override
    public void startActivityForAnimaToAdapter(Intent intent) {
        startActivityForAnima(intent);
    }
}
