/*
 * Shows a paged list of goods orders fetched through GoodsOrderStylePresenter, in one of two modes
 * chosen by the unPay flag: unpaid orders with a live 30-minute payment countdown plus pay and
 * cancel buttons, or completed orders. Each resume, pull-to-refresh, load-more, retry or "AllDele"
 * broadcast goes through getGoodsOrderData, and the view callbacks merge the returned page into
 * the shared list that GoodsOrderAdapter renders. The isFresh and isLoad flags tell those
 * callbacks which kind of request is finishing, and they are cleared after each result. In unpaid
 * mode a Handler runnable recomputes the remaining time every second and drops expired orders
 * until the list is empty.
 */
package com.solvivo.decoration.app.mvp.order.goods.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.goods.model.ReceiptGoodsBean;
import com.solvivo.decoration.app.mvp.order.goods.presenter.GoodsOrderStylePresenter;
import com.solvivo.decoration.app.mvp.order.goods.ui.PaidOrderDetailActivity;
import com.solvivo.decoration.app.mvp.order.goods.ui.PaidOrderWithVoucherActivity;
import com.solvivo.decoration.app.mvp.order.goods.view.IGoodsFragmentView;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBean;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBeanItem;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 爆款商品未付款订单列表fragment
 *
 */
@SuppressLint("ValidFragment")
public class GoodsOrderPayFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView
        .OnRefreshListener, IGoodsFragmentView {

    private View layoutView;
    private AutoListView lv;
    private GoodsOrderAdapter adapter;
    private GoodsOrderStylePresenter mGoodsOrderStylePresenter;
    /**
     * Next page to request. It is reset to 1 on resume and refresh, and advanced only after a page
     * returns at least one displayable order, so a failed or empty load-more asks for the same
     * page again.
     */
    private int page = 1;
    /**
     * Cancel-confirmation dialog built by showDialog; getOrderCancelSuccess dismisses it, so a
     * cancel is expected to start from that dialog.
     */
    private AlertDialog dialog;
    /**
     * Rows shown by the adapter. Pages are appended here, the list is cleared on refresh and
     * resume, and in unpaid mode the countdown trims it in place.
     */
    private ArrayList<GoodsOrderBeanItem> list = new ArrayList<>();
    private LinearLayout ll_no_order;
    private TextView tv_no_order;
    /**
     * Chooses unpaid mode (countdown, pay and cancel controls) over completed mode; only the
     * one-argument constructor sets it.
     */
    private boolean unPay = false;
    /**
     * isFresh and isLoad mark the request in flight as a pull-to-refresh or a load-more. Both
     * false means a first or retry load, which uses the full-page progress and error views instead
     * of toasts.
     */
    private boolean isFresh = false;
    private boolean isLoad = false;

    //倒计时相关数据
    Handler mHandler = new Handler();
    private boolean hadCountdown = false;//倒计时标识，防止多次调用倒计时
    Runnable mRunnable = new Runnable() {//倒计时任务
        @Override
        public void run() {
            hadCountdown = true;
            // Mutates the shared list in place, recomputing minute and second and removing orders
            // whose payment window has passed.
            list = setListAgain(list);
            adapter.notifyDataSetChanged();
            if (list.size() > 0) {//倒计时未完成，需要再走runnanle
                mHandler.postDelayed(this, 1000);
            } else {//倒计时完成
                hadCountdown = false;
                setLvOrNoOrderView(false);
            }
        }
    };
    /**
     * Must match the server's CreateTime text; a string in another format throws ParseException in
     * setListAgain, and that order keeps its previous minute and second.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd " +
            "HH:mm:ss");
    /**
     * Receiver for the "AllDele" broadcast, registered in onViewCreated and unregistered in
     * onDestroy.
     */
    private AllDeletReciver alldele;

    public GoodsOrderPayFragment() {
    }

    /**
     * Selects the mode; the no-argument constructor leaves unPay false, which is completed mode.
     */
    public GoodsOrderPayFragment(boolean unPay) {
        this.unPay = unPay;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Builds the root view with the base class helper; initView and the other view lookups
        // search inside layoutView.
        layoutView = setView(LayoutInflater.from(getActivity()), R.layout.fragment_goods_orderpay_list, 2);
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and presenter must exist before onResume issues the first request, since
        // getGoodsOrderData and every callback use them.
        initView();
        registerReciver();
    }

    private void registerReciver() {
        // Any broadcast with this action triggers a refresh-style reload of page 1.
        IntentFilter intentFilter = new IntentFilter("AllDele");
        alldele = new AllDeletReciver();
        getActivity().registerReceiver(alldele, intentFilter);
    }

    private void initView() {
        Analytics.showPageView(UtilsLog.GA + "列表-商品（爆款）待付款订单列表页");
        mGoodsOrderStylePresenter = new GoodsOrderStylePresenter(this);
        lv = (AutoListView) layoutView.findViewById(R.id.lv);
        // Starts at the page size of 10 sent in each request; each successful result replaces it
        // with the count the server returned.
        lv.setResultSize(10);
        lv.setOnLoadListener(this);
        lv.setOnRefreshListener(this);

        adapter = new GoodsOrderAdapter();
        lv.setAdapter(adapter);

        ll_no_order = (LinearLayout) layoutView.findViewById(R.id.ll_no_order);
        tv_no_order = (TextView) layoutView.findViewById(R.id.tv_no_order);
        if (unPay) {
            tv_no_order.setText("您还没有相关订单");
        } else {
            tv_no_order.setText("您还没有相关订单");

        }

    }

    /**
     * Reloads as a refresh, so the old rows are cleared only when the new first page actually
     * arrives with data.
     */
    class AllDeletReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    }

    /**
     * Posts the per-second loop only when none is running. When the loop ends on an empty list it
     * clears the flag, so a later page can start it again.
     */
    private void startCountdown() {//启动倒计时
        if (!hadCountdown) {
            mHandler.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoad() {
        // Requests the current page, which already points past the last page merged.
        isLoad = true;
        getGoodsOrderData();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Restarting at page 1 with isFresh set makes the success callback clear the old rows
        // before adding the new ones.
        isFresh = true;
        page = 1;
        getGoodsOrderData();
    }

    private void goToPay(GoodsOrderBeanItem item) {//去支付
        // Builds the cashier page URL from the current city's PinYin and the order's OrderID and
        // OrderType; cancel and detail use the item's ID instead.
        String url = URLWapConfig.getCashie(SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin, item
                .OrderID, item.OrderType);
        UtilsLog.d("123", "商品待支付订单：去wap支付传的url： " + url.toString());
        jumpWebActiviy("", url.toString(), "", "");
    }

    private void jumpWebActiviy(String type, String url, String headerTitle, String GAHeaderText) {
        HomeHistoryTracker.getInstance().track("", headerTitle, -1);
        Intent intent = new Intent(getActivity(), SolviVoBrowserActivity.class);
        intent.putExtra("from", type);
        intent.putExtra("url", url);
        // With an empty title, as goToPay passes, the browser gets useWapTitle true instead of
        // headerTitle, and no GAHeaderText extra is added.
        if (!StringUtils.isNullOrEmpty(headerTitle)) {
            intent.putExtra("headerTitle", headerTitle);
        } else {
            intent.putExtra("useWapTitle", true);
        }
        if (!StringUtils.isNullOrEmpty(GAHeaderText)) {
            intent.putExtra("GAHeaderText", GAHeaderText);
        }
        startActivityForAnima(intent, getActivity().getParent());
    }

    @Override
    public void onProgress() {
        // Only a first or retry load shows the full-page loading view; refresh and load-more skip
        // it.
        if (!isFresh && !isLoad) {
            onPreExecuteProgress();//加载中
        }
    }

    /**
     * 获取数据成功
     *
     * @param result Query<GoodsOrderBeanItem>
     */
    @Override
    public void getGoodsOrderSuccess(Query<GoodsOrderBeanItem> result) {
        // A null result is treated as a network failure; onPostExecuteProgress runs only on the
        // non-null path.
        if (result != null) {
            onPostExecuteProgress();//停止加载
            GoodsOrderBean bean = (GoodsOrderBean) result.getBean();
            // Result "1" marks success. Any other value, or a missing bean, is handled like a
            // rejected request below.
            if (bean != null && "1".equals(bean.Result)) {
                ArrayList<GoodsOrderBeanItem> mList;
                // Counted before expiry filtering, so setResultSize receives the server's count
                // rather than the number left after expired orders are removed.
                int resultSize = result.getList() == null ? 0 : result.getList().size();
                if (unPay) {
                    // In unpaid mode expired orders are dropped before display. Example: a page of
                    // 10 orders all older than 30 minutes yields an empty mList, so it is handled
                    // as no data and page is not advanced, even though resultSize is 10.
                    mList = setListAgain(result.getList());
                } else {
                    mList = result.getList();
                }
                lv.setResultSize(resultSize);
                if (mList != null && mList.size() > 0) {//有数据
                    setLvOrNoOrderView(true);
                    // page changes only here and in the resets to 1, so it names the next page not
                    // yet merged.
                    page++;
                    if (isFresh) {//下拉刷新
                        // Clearing happens only after a refresh returns data, so a refresh that
                        // fails or is rejected leaves the old rows visible.
                        list.clear();
                        lv.onRefreshComplete();
                    } else if (isLoad) {//上拉加载
                        lv.onLoadComplete();
                    }
                    list.addAll(mList);
                    adapter.notifyDataSetChanged();
                    // Only unpaid mode starts the countdown; startCountdown ignores the call while
                    // a loop is running.
                    if (unPay)
                        startCountdown();//启动倒计时
                } else {//无数据
                    // A refresh with no orders clears the rows and shows the empty view. A first
                    // load shows the empty view. A load-more keeps the rows and only toasts.
                    if (isFresh) {//下拉刷新
                        list.clear();
                        adapter.notifyDataSetChanged();
                        setLvOrNoOrderView(false);
                    }
                    if (!isFresh && !isLoad)
                        setLvOrNoOrderView(false);
                    if (isLoad) {
                        lv.onLoadComplete();
                        Utils.toast(getActivity(), "没有更多数据了");
                    }
                }
            } else {
                // A rejected response toasts during refresh or load-more and keeps the rows; on a
                // first load it shows the empty view rather than the error view.
                if (isFresh || isLoad) {
                    Utils.toast(getActivity(), R.string.net_error);
                } else {
                    setLvOrNoOrderView(false);
                }
            }
        } else {
            onLoadFailed();
        }
        // Both flags are cleared on every outcome, so the next request counts as a first load
        // unless onRefresh or onLoad sets them again.
        isLoad = false;
        isFresh = false;
        lv.onComplete();
    }

    @Override
    public void getOrderCancelSuccess(GoodsOrderBean result, GoodsOrderBeanItem item) {
        // Dismissed before the result is checked, so the dialog closes on both success and
        // failure.
        dialog.dismiss();
        if (result != null) {
            UtilsLog.e("123", result.toString());
            if ("1".equals(result.Result)) {
                // Removes the item object passed through getOrderCancel, which is the row the
                // dialog was opened for.
                list.remove(item);
                Utils.toast(getActivity(), "订单已取消");
            } else {
                UtilsLog.e("123", "取消订单失败");
            }
        } else {
            UtilsLog.e("123", "取消订单失败");
        }
    }

    @Override
    public void getReceiptGoodsSuccess(ReceiptGoodsBean result, GoodsOrderBeanItem item) {

    }

    /**
     * 获取数据失败
     */
    @Override
    public void onFailure() {
        // Same ending as getGoodsOrderSuccess: report the failure, clear both flags, and end the
        // list's refresh or load state.
        onLoadFailed();
        isLoad = false;
        isFresh = false;
        lv.onComplete();
    }

    /** A failed refresh or load-more only toasts; a failed first load shows the error view. */
    private void onLoadFailed() {
        if (isFresh || isLoad) {
            Utils.toast(getActivity(), R.string.net_error);
        } else {
            onExecuteProgressError();//加载出错
        }
    }

    // 获取爆款商品订单列表
    public void getGoodsOrderData() {
        HashMap<String, String> map = new HashMap<>();
        // Request fields are the message name, type "1", page size 10 and the current page, all as
        // strings, passed through RetrofitManager.buildDESMap before the presenter sends them.
        map.put("messagename", "OrderProductListForApp");
        map.put("type", "1");
        map.put("pagesize", "10");
        map.put("page", page + "");

        // The user id is sent only when a user is available; otherwise the request goes out
        // without solvivoId.
        if (mApp.getUser_2() != null)
            map.put("solvivoId", mApp.getUser_2().userid);
        mGoodsOrderStylePresenter.getGoodsOrderData(RetrofitManager.buildDESMap(map));
    }

    // 取消未付款订单
    public void getOrderCancel(GoodsOrderBeanItem item) {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "OrderCancel");
        // Cancels by the order's ID; the item itself goes to the presenter so that
        // getOrderCancelSuccess can remove it.
        map.put("id", item.ID);
        if (mApp.getUser_2() != null)
            map.put("solvivoId", mApp.getUser_2().userid);
        mGoodsOrderStylePresenter.getOrderCancel(RetrofitManager.buildDESMap(map), item);
    }

    /**
     * After each call exactly one of the list and the empty-order layout is visible.
     */
    private void setLvOrNoOrderView(boolean showLv) {
        if (showLv) {
            ll_no_order.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        } else {
            ll_no_order.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }
    }

    // 计算剩余支付时间，移除已超时的订单
    private ArrayList<GoodsOrderBeanItem> setListAgain(ArrayList<GoodsOrderBeanItem> mList) {
        // Works on and returns the same list object, so callers see removals in the list they
        // passed; null comes back as null.
        ArrayList<GoodsOrderBeanItem> arr = mList;
        if (arr == null) {
            arr = null;
        } else {
            // Iterates from the end, so removing index i does not shift the items not yet visited.
            for (int i = arr.size() - 1; i >= 0; i--) {
                GoodsOrderBeanItem item = arr.get(i);
                try {
                    // The parsed CreateTime is cached in timeLong, so each order's date is parsed
                    // once and later ticks only subtract.
                    if (item.timeLong <= 0) {
                        item.timeLong = dateFormat.parse(item.CreateTime).getTime();
                    }
                    long longtime = System.currentTimeMillis() - item.timeLong;
                    // Minutes left count down from 29 from creation, so the
                    // window is 30 minutes. Example: 12 min 15 s elapsed gives 29 - 12 = 17
                    // minutes and 60 - 15 = 45 seconds. Once more than 30 minutes have passed the
                    // result turns negative and the order is dropped.
                    item.minute = (29 - longtime / 1000 / 60);
                    // Seconds run from 1 to 60. Example: exactly 5 min 0 s elapsed gives minute 24
                    // and second 60.
                    item.second = (60 - (longtime % (1000 * 60)) / 1000);
                    // Example: exactly 30 min 0 s elapsed gives 29 - 30 = -1, so the order is
                    // removed at that tick.
                    if (item.minute < 0)
                        arr.remove(i);
                } catch (ParseException e) {
                    // A parse failure only logs; the order stays in the list with whatever minute
                    // and second it already had.
                    e.printStackTrace();
                }
            }
        }
        return arr;
    }

    @Override
    protected void handleOnClickProgress() {
        // Retry from the error view reloads the current page with both flags false, so it behaves
        // like a first load.
        super.handleOnClickProgress();
        getGoodsOrderData();
    }

    private void showDialog(final GoodsOrderBeanItem item) {
        // A new dialog is built for each cancel and stored in the field that getOrderCancelSuccess
        // dismisses.
        dialog = new AlertDialog.Builder(getActivity()).create();
        View view = (View) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_cancel_sure, null, false);
        final ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        final LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm swaps the buttons for a spinner and sends the cancel; the dialog stays
                // open while the request runs.
                progress_bar.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.INVISIBLE);
                getOrderCancel(item);
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Called after show() because AlertDialog installs its own layout when first shown, which
        // would replace a view set earlier.
        dialog.setContentView(view);
    }

    private void startAnimator(View view) {//点击事件动画
        // Scales the tapped view from 80% back to full size on both axes together, with the
        // default duration.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);
        set.start();
    }

    private void setGA(String label) {//统计点击事件
        // The category is the list page name prefixed with UtilsLog.GA; the label says what was
        // tapped.
        Analytics.trackEvent(UtilsLog.GA + "列表-商品订单列表页", "点击", label);
    }

    /**
     * 加载适配器
     */
    class GoodsOrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the fragment's shared list directly, so each change to it needs
            // notifyDataSetChanged before the list view sees it.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Views are looked up once per inflated row and cached in the Holder tag; recycled
            // rows reuse them.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_umpay_goods_list, null, false);
                holder = new Holder();
                holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_price_old = (TextView) convertView.findViewById(R.id.tv_price_old);

                holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tv_num_total = (TextView) convertView.findViewById(R.id.tv_num_total);
                holder.price_total = (TextView) convertView.findViewById(R.id.price_total);

                holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                holder.tv_minute = (TextView) convertView.findViewById(R.id.tv_minute);
                holder.tv_second = (TextView) convertView.findViewById(R.id.tv_second);
                holder.tv_freight = (TextView) convertView.findViewById(R.id.tv_freight);
                holder.pay_cancel = (Button) convertView.findViewById(R.id.pay_cancel);
                holder.pay = (Button) convertView.findViewById(R.id.pay);
                holder.rl_time = (RelativeLayout) convertView.findViewById(R.id.rl_time);
                holder.rl_pay = (RelativeLayout) convertView.findViewById(R.id.rl_pay);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            setData(holder, position);
            return convertView;
        }

        private void setData(final Holder holder, int position) {
            final GoodsOrderBeanItem item = list.get(position);
            // Only unpaid mode fills the countdown texts and shows the time and button rows.
            if (unPay) {
                holder.rl_time.setVisibility(View.VISIBLE);
                holder.rl_pay.setVisibility(View.VISIBLE);
                holder.tv_minute.setText("" + item.minute);
                holder.tv_second.setText("" + item.second);
                holder.tv_state.setText("等待买家支付");
            } else {
                holder.tv_state.setText("交易成功");
            }
            // Loads through the application context and shows a default picture until the image
            // arrives.
            Glide.with(getActivity().getApplicationContext())
                    .load(item.PicUrl)
                    .placeholder(R.drawable.pic43_default)
                    .into(holder.iv_pic);
            String name;
            // OrderType "1" rows show the dealer name in place of the product name and open the
            // voucher detail screen.
            if (!StringUtils.isNullOrEmpty(item.OrderType) && "1".equals(item
                    .OrderType)) {//OrderType是否是商品抵扣券 true :是1 。false:否
                name = item.DealerName;
            } else {
                name = item.ProductName;
            }
            holder.tv_name.setText(name);
            holder.tv_des.setText(item.ProductDes);
            holder.tv_num.setText("×" + item.Num);
            holder.tv_num_total.setText("共" + item.Num + "件商品");
            // The total is formatted by StringUtils.parsemoney4 with style1; the other prices are
            // raw values after a yuan sign.
            holder.price_total.setText(StringUtils.parsemoney4(item.AllPayMoney, getActivity(), R.style.style1));
            holder.tv_price.setText("¥" + item.Price);
            holder.tv_freight.setText(" (含运费¥" + item.FreightMoney + ")");
            holder.tv_price_old.setText("¥" + item.OldPrice);
            holder.tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            /**
             * 跳转到详情
             */
            holder.tv_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listeners are replaced on each bind, so a recycled row acts on the item
                    // captured for its current position.
                    if (unPay) {
                        setGA("已付款订单单条信息");
                    } else {
                        setGA("订单详情");
                    }
                    goToDetail(item.OrderType, item.ID);
                }
            });

            /**
             * 跳转到详情
             */
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (unPay) {
                        setGA("已付款订单单条信息");
                    } else {
                        setGA("订单详情");
                    }
                    startAnimator(holder.iv_pic);
                    goToDetail(item.OrderType, item.ID);
                }
            });

            /**
             * 去付款
             */
            holder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event label joins the order ID with the action.
                    setGA(item.ID + "付款");
                    startAnimator(holder.pay);
                    goToPay(item);
                }
            });

            /**
             * 取消未付款订单
             */
            holder.pay_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setGA(item.ID + "取消订单");
                    startAnimator(holder.pay_cancel);
                    // Cancel needs a network; without one only a toast appears and no dialog
                    // opens.
                    if (Utils.isNetworkAvailable(getActivity()))
                        showDialog(item);
                    else
                        toast(getResources().getString(R.string.net_error));

                }
            });

        }

        private void goToDetail(String type, String orderid) {
            Intent intent = new Intent();
            // OrderType "1" goes to PaidOrderWithVoucherActivity; anything else, including null,
            // goes to PaidOrderDetailActivity. Both get the ID and the mode flag.
            if ("1".equals(type)) {
                intent.setClass(getActivity(), PaidOrderWithVoucherActivity.class);
            } else {
                intent.setClass(getActivity(), PaidOrderDetailActivity.class);
            }
            intent.putExtra("id", orderid)
                    .putExtra("unPay", unPay);
            startActivityForAnima(intent);
        }

        class Holder {
            ImageView iv_pic;//图片
            TextView tv_name;//商品名称
            TextView tv_des;//商品说明
            TextView tv_price;//商品价格
            TextView tv_price_old;//商品老价格
            TextView tv_num;//数量
            TextView tv_num_total;//共多少件商品
            TextView price_total;//总价多少
            TextView tv_state;//交易状态
            TextView tv_minute;//未付款，剩余分钟
            TextView tv_second;//未付款，剩余秒钟
            TextView tv_freight;//含运费多少
            Button pay_cancel;//取消未付款订单
            Button pay;//去支付
            RelativeLayout rl_time;//未付款倒计时
            RelativeLayout rl_pay;//支付与取消按钮
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 as a first load. The rows are cleared at once, so a failed
        // reload shows the error view over an empty list.
        isFresh = false;
        isLoad = false;
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getGoodsOrderData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes registerReciver. The countdown runnable is removed only in unpaid mode, the only
        // mode that posts it.
        getActivity().unregisterReceiver(alldele);
        if (unPay)
            mHandler.removeCallbacks(mRunnable);
    }

}
