/*
 * Shows the signed-in user's goods orders as a paged list and lets the user pay, cancel, track or
 * confirm receipt from each row. Requests go through GoodsOrderStylePresenter, which calls back
 * into the IGoodsFragmentView methods here. The isLoad and isRefresh flags record which kind of
 * fetch is running. That decides whether the full-screen progress or the list's own indicators are
 * used, and whether failures show the empty view or a toast. Each onResume starts over from page
 * 1. Cancel and receipt actions open a dialog whose confirm button sends the request, and the
 * matching callback dismisses that dialog.
 */
package com.solvivo.decoration.app.mvp.order.goods.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.solvivo.decoration.app.mvp.order.goods.ui.DeliverGoodsInfoActivity;
import com.solvivo.decoration.app.mvp.order.goods.ui.JiaJuOrderSuccessActivity;
import com.solvivo.decoration.app.mvp.order.goods.ui.JiaJuReceiptGoodsInfoActivity;
import com.solvivo.decoration.app.mvp.order.goods.ui.LogisticsInfoActivity;
import com.solvivo.decoration.app.mvp.order.goods.ui.PaidOrderDetailActivity;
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

import java.util.ArrayList;
import java.util.HashMap;

public class AllGoodsFragment extends BaseFragment implements  AutoListView.OnLoadListener ,AutoListView.OnRefreshListener,IGoodsFragmentView{
    private AutoListView lv_all_goods_order;
    /**
     * Next 1-based page to request. onResume and onRefresh set it to 1, and it goes up by one only
     * after a response that returns rows.
     */
    private int page;
    /**
     * Backing data for the adapter. Pages are appended in order, and it is cleared on resume and
     * on a refresh that returns rows.
     */
    private ArrayList<GoodsOrderBeanItem> list = new ArrayList<>();
    private AllGoodsOrderAdapter adapter;
    private boolean unPay;
    private AlertDialog dialog;
    /**
     * Row index captured when "确认收货" is tapped. getReceiptGoodsSuccess reads it to update that
     * row.
     */
    private int mPosition;
    private AlertDialog dialog2;
    /**
     * True while a load-more fetch runs. It is cleared at the end of getGoodsOrderSuccess.
     */
    private boolean isLoad;
    /**
     * True while a pull-to-refresh fetch runs. When both this and isLoad are false, the fetch
     * counts as a plain load with full-screen progress.
     */
    private boolean isRefresh;
    private LinearLayout ll_no_order;
    private GoodsOrderStylePresenter mAllGoodsOrderPresenter;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the inflated root so initView can look up its children. initView runs later, from
        // onViewCreated.
        view = setView(LayoutInflater.from(getActivity()), R.layout.fragment_all_goods_list, 2);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        Analytics.showPageView(UtilsLog.GA+"列表-商品（爆款）全部订单列表页");
        mAllGoodsOrderPresenter = new GoodsOrderStylePresenter(this);
        lv_all_goods_order = (AutoListView) view.findViewById(R.id.lv_all_goods_order);
        // Starts at 10, the same pagesize sent in getGoodsOrderData. After each successful
        // response it is reset to the number of rows received.
        lv_all_goods_order.setResultSize(10);
        lv_all_goods_order.setOnLoadListener(this);
        lv_all_goods_order.setOnRefreshListener(this);
        adapter = new AllGoodsOrderAdapter();
        lv_all_goods_order.setAdapter(adapter);
        ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
    }

    @Override
    public void onLoad() {
        // Leaves page as it is, because page was already advanced after the last non-empty
        // response. Example: page 1 returns 10 rows, page becomes 2, and this call requests page
        // 2.
        isLoad = true;
        getGoodsOrderData();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Only page is reset here. The old rows stay visible until a non-empty response clears the
        // list in getGoodsOrderSuccess.
        page = 1;
        getGoodsOrderData();
    }

    /*
    * 前往支付
    * */
    private void goToPay(GoodsOrderBeanItem item) {
        // The cashier URL is built from the current city's PinYin plus the order's OrderID and
        // OrderType. It is then opened in the in-app browser.
        String url = URLWapConfig.getCashie(SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin,
                item.OrderID,item.OrderType);
        UtilsLog.d("123","商品待支付订单：去wap支付传的url： "+url.toString());
        jumpWebActiviy("", url.toString(), "","");
    }

    private void jumpWebActiviy(String from, String url, String title, String GAHeaderText) {
        // An empty title makes the browser use the page's own title ("useWapTitle"). GAHeaderText
        // is added only when it is non-empty, so goToPay sends neither.
        HomeHistoryTracker.getInstance().track("", title, -1);
        Intent intent = new Intent(getActivity(), SolviVoBrowserActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("url", url);
        if (!StringUtils.isNullOrEmpty(title))
            intent.putExtra("headerTitle", title);
        else
            intent.putExtra("useWapTitle", true);
        if (!StringUtils.isNullOrEmpty(GAHeaderText))
            intent.putExtra("GAHeaderText", GAHeaderText);
        startActivityForAnima(intent,getActivity().getParent());
    }


    @Override
    public void onProgress() {
        // Full-screen progress appears only for plain loads. Refresh and load-more rely on the
        // list's own indicators.
        if (!isRefresh && !isLoad)
            onPreExecuteProgress();
    }

    @Override
    public void getGoodsOrderSuccess(Query<GoodsOrderBeanItem> result) {
        // A null result means the request failed; onFailure also comes through this path.
        if (result != null) {
            if (!isRefresh && !isLoad)
                onPostExecuteProgress();

            GoodsOrderBean bean = (GoodsOrderBean) result.getBean();
            // The service marks success with Result "1". Anything else takes the error branch
            // below.
            if (bean != null && "1".equals(bean.Result)) {
                ArrayList<GoodsOrderBeanItem> mList = result.getList();
                // Tells the list how many rows arrived, for example 7 on the last page instead of
                // 10.
                lv_all_goods_order.setResultSize(mList != null ? mList.size() : 0);
                if (mList != null && mList.size() > 0) {
                    setLvOrNoOrderView(true);
                    // page advances only when rows arrive, so an empty page is asked for again on
                    // the next load-more.
                    page++;
                    // Only a refresh clears the list before appending. For plain loads, onResume
                    // has already cleared it.
                    if (isRefresh) {
                        list.clear();
                        lv_all_goods_order.onRefreshComplete();
                    } else if (isLoad) {
                        lv_all_goods_order.onLoadComplete();
                    }
                    list.addAll(mList);
                    adapter.notifyDataSetChanged();
                } else {
                    // The empty-order view replaces the list only on a plain load. An empty
                    // refresh leaves the old rows in place.
                    if (!isRefresh && !isLoad)
                        setLvOrNoOrderView(false);
                    if (isLoad) {
                        lv_all_goods_order.onLoadComplete();
                        Utils.toast(getActivity(), "没有更多数据了");
                    }
                }
            } else {
                // A non-success Result shows the empty view on a plain load, but only a toast
                // during refresh or load-more.
                if (!isRefresh && !isLoad)
                    setLvOrNoOrderView(false);
                else
                    Utils.toast(getActivity(), R.string.net_error);
            }

        } else {
            // On a plain load, the base fragment's error state is shown. handleOnClickProgress
            // retries from there.
            if (!isRefresh && !isLoad)
                onExecuteProgressError();
            else
                Utils.toast(getActivity(), R.string.net_error);
        }
        // Both flags are cleared on every outcome, so the next fetch is a plain load unless onLoad
        // or onRefresh sets a flag again.
        isLoad = false;
        isRefresh = false;
        lv_all_goods_order.onComplete();
    }

    @Override
    public void getOrderCancelSuccess(GoodsOrderBean result, GoodsOrderBeanItem item) {
        // The dialog that showDialog put up for this cancel request is dismissed first, whether
        // the request succeeded or not.
        dialog.dismiss();
        if (result != null) {
            UtilsLog.e("123", result.toString());
            if ("1".equals(result.Result)) {
                // Removes the cancelled row. If that leaves nothing, the empty-order view is
                // shown.
                list.remove(item);
                adapter.notifyDataSetChanged();
                if (list.size() == 0)
                    setLvOrNoOrderView(false);
                Intent intent = new Intent();
                // Broadcasts the "AllDele" action so any registered receiver can react to the
                // cancellation.
                intent.setAction("AllDele");
                getActivity().sendBroadcast(intent);
                Utils.toast(getActivity(), "订单已取消");
            } else {
                UtilsLog.e("123", "取消订单失败");
            }
        } else {
            UtilsLog.e("123", "取消订单失败");
        }

    }

    @Override
    public void getReceiptGoodsSuccess(ReceiptGoodsBean receiptGoodsBean, GoodsOrderBeanItem item) {
        // Closes the receipt dialog from showDialog2 before the result is checked.
        dialog2.dismiss();
        if (receiptGoodsBean != null) {
            if ("1".equals(receiptGoodsBean.Result)) {
                // Updates the row at mPosition in place instead of reloading. The text "交易成功"
                // makes getView show the logistics button, and PayState "10" makes goToDetail open
                // the completed-order screen.
                list.get(mPosition).PayStateText = "交易成功";
                list.get(mPosition).PayState = "10";
                adapter.notifyDataSetChanged();

                UtilsLog.e("123", "确认收货成功");
            }
        } else {
            UtilsLog.e("123", "确认收货失败");
        }
    }

    @Override
    public void onFailure() {
        // Routes failures through the null-result branch, so progress and flag handling stay in
        // one place.
        getGoodsOrderSuccess(null);
    }

    /*
            * 获取全部订单数据
            * */
    public void getGoodsOrderData() {
        // Requests one page of 10 orders with type "0". solvivoId is added only when a user is
        // present. The map is passed through RetrofitManager.buildDESMap before it is sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "OrderProductListForApp");
        map.put("pagesize", "10");
        map.put("page", page + "");
        map.put("type", "0");
        if (mApp.getUser_2() != null)
            map.put("solvivoId", mApp.getUser_2().userid);
        mAllGoodsOrderPresenter.getGoodsOrderData(RetrofitManager.buildDESMap(map));
    }

    /*
   * 取消订单
    * */
    public void getOrderCancel(GoodsOrderBeanItem item) {
        // Cancels the order by its ID. The item is passed to the presenter and comes back in
        // getOrderCancelSuccess so it can be removed.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "OrderCancel");
        map.put("id", item.ID);
        if (mApp.getUser_2() != null)
            map.put("solvivoId", mApp.getUser_2().userid);

        mAllGoodsOrderPresenter.getOrderCancel(RetrofitManager.buildDESMap(map),item);
    }

    /*
           * 确认收货
            * */
    public void getReceiptGoods(GoodsOrderBeanItem item) {
        // Confirms receipt of the order by its ID. The presenter reports back through
        // getReceiptGoodsSuccess.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "ShouHuoForApp");
        map.put("id", item.ID);
        if (mApp.getUser_2() != null)
            map.put("solvivoId", mApp.getUser_2().userid);
        mAllGoodsOrderPresenter.getReceiptGoods(RetrofitManager.buildDESMap(map),item);

    }

    /**
     * Switches between the list and the empty-order placeholder. Exactly one of the two is
     * visible.
     */
    private void setLvOrNoOrderView(boolean showLv){
        if(showLv){
            ll_no_order.setVisibility(View.GONE);
            lv_all_goods_order.setVisibility(View.VISIBLE);
        }else{
            ll_no_order.setVisibility(View.VISIBLE);
            lv_all_goods_order.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleOnClickProgress() {
        // Retry from the error state re-requests the current page value with both flags false.
        super.handleOnClickProgress();
        getGoodsOrderData();
    }

    /**
     * Binds each GoodsOrderBeanItem in list to a row. The row's action buttons depend on the
     * item's PayStateText.
     */
    class AllGoodsOrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the holder pattern. A recycled convertView keeps its looked-up views in its
            // tag, so findViewById runs only on first inflation.
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_all_goods_item, null, false);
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
                holder.btn_logistics = (Button) convertView.findViewById(R.id.btn_logistics);
                holder.rl_time = (RelativeLayout) convertView.findViewById(R.id.rl_time);
                holder.rl_pay = (RelativeLayout) convertView.findViewById(R.id.rl_pay);
                holder.rl_logistics = (RelativeLayout) convertView.findViewById(R.id.rl_logistics);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // final so the click listeners below capture this row's item. Listeners are set again
            // on each bind, so a recycled view does not act on an earlier row.
            final GoodsOrderBeanItem item = list.get(position);

            //赋值
            holder.tv_state.setText(item.PayStateText);

            // Action buttons are chosen by exact match on the display text PayStateText. Detail
            // navigation instead uses the PayState code in goToDetail.
            if (!StringUtils.isNullOrEmpty(item.PayStateText) && item.PayStateText.equals("等待买家支付")) {
                // 状态为 等待买家支付
                holder.rl_pay.setVisibility(View.VISIBLE);
                holder.rl_logistics.setVisibility(View.GONE);
                holder.pay_cancel.setText("取消订单");
                holder.pay.setText("付款");
//  跳转商品（爆款）订单支付页
                holder.pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.trackEvent(UtilsLog.GA+"列表-商品（爆款）全部订单列表页","点击","付款");

                        goToPay(item);

                    }
                });
//                取消订单 ，点击弹出对话框
                holder.pay_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel dialog opens only when the network is up; otherwise a
                        // network-error toast is shown.
                        if (Utils.isNetworkAvailable(getActivity())) {

                            Analytics.trackEvent(UtilsLog.GA+"列表-商品（爆款）全部订单列表页","点击","取消订单");
                            showDialog(item);
                        } else {
                            toast(getResources().getString(R.string.net_error));
                        }

                    }
                });

            } else if (!StringUtils.isNullOrEmpty(item.PayStateText) && item.PayStateText.equals("卖家已发货")) {
                //                查看物流 ，跳转 物流详情页
                holder.rl_pay.setVisibility(View.VISIBLE);
                holder.rl_logistics.setVisibility(View.GONE);
                // 确认收货      弹出提示确认收货对话框
                holder.pay_cancel.setText("查看物流");
                holder.pay.setText("确认收货");
                holder.pay_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.trackEvent(UtilsLog.GA+"列表-商品（爆款）全部订单列表页","点击","查看物流");
                        Intent intent = new Intent(getActivity(), LogisticsInfoActivity.class);
                        intent.putExtra("id", item.ID);
                        intent.putExtra("imgUrl", item.PicUrl);
                        intent.putExtra("isSuccess", false);
                        startActivity(intent);

                    }
                });
                holder.pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.trackEvent(UtilsLog.GA+"列表-商品（爆款）全部订单列表页","点击","确认收货");
                        // mPosition is recorded when the dialog opens. getReceiptGoodsSuccess
                        // later updates the row at that index.
                        if (Utils.isNetworkAvailable(getActivity())) {
                            showDialog2(item);
                            mPosition = position;
                        } else {
                            toast(getResources().getString(R.string.net_error));
                        }
                    }
                });
            } else if (!StringUtils.isNullOrEmpty(item.PayStateText) && item.PayStateText.equals("交易成功")) {
//                查看物流 ，跳转 物流详情页
                item.setStatus(2);
                holder.rl_pay.setVisibility(View.GONE);
                holder.rl_logistics.setVisibility(View.VISIBLE);
                holder.btn_logistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.trackEvent(UtilsLog.GA+"列表-商品（爆款）全部订单列表页","点击","查看物流");

                        Intent intent = new Intent(getActivity(), LogisticsInfoActivity.class);
                        intent.putExtra("id", item.ID);
                        intent.putExtra("imgUrl", item.PicUrl);
                        intent.putExtra("isSuccess", false);
                        startActivity(intent);
                    }
                });

            } else if (!StringUtils.isNullOrEmpty(item.PayStateText) && item.PayStateText.equals("买家已付款")) {
                // Paid orders that have not shipped show no action buttons. The same applies to
                // any unrecognized state text.
                holder.rl_pay.setVisibility(View.GONE);
                holder.rl_logistics.setVisibility(View.GONE);

            } else {
                holder.rl_pay.setVisibility(View.GONE);
                holder.rl_logistics.setVisibility(View.GONE);
            }

            //赋值
            Glide.with(getActivity().getApplicationContext()).load(item.PicUrl).placeholder(R.drawable.pic43_default).into(holder.iv_pic);
            String name;
            // OrderType "1" shows DealerName as the title; other types show ProductName.
            if (!StringUtils.isNullOrEmpty(item.OrderType) && "1".equals(item.OrderType))
                name = item.DealerName;
            else
                name = item.ProductName;
            holder.tv_name.setText(name);
            holder.tv_des.setText(item.ProductDes);
            holder.tv_num.setText("×" + item.Num);
            holder.tv_num_total.setText("共" + item.Num + "件商品");
            holder.tv_freight.setText(" (含运费¥" + item.FreightMoney + ")");
            holder.price_total.setText(StringUtils.parsemoney4(item.AllPayMoney, getActivity(), R.style.style1));
            holder.tv_price.setText("¥" + item.Price);
            holder.tv_price_old.setText("¥" + item.OldPrice);
            //添加中划线
            holder.tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // 商品描述
            holder.tv_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent(UtilsLog.GA+"列表-商品（爆款）全部订单列表页","点击","订单详情");

                    // The description and the image both open the detail screen chosen by the
                    // PayState code.
                    goToDetail(item.PayState,item.ID);
                }
            });
            // 商品图片
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent(UtilsLog.GA+"列表-商品（爆款）全部订单列表页","点击","订单详情");
                    goToDetail(item.PayState,item.ID);
                }
            });
            return convertView;
        }

        /**
         * The detail screen is chosen by PayState: "0" awaiting payment, "1" awaiting shipment,
         * "2" shipped, "10" completed. Any other value opens nothing.
         */
        private void goToDetail(String payState,String id) {
            // unPay is a fragment field. It is set only for "0" (true) and "1" (false); for "2"
            // and "10" it keeps its previous value, and that value is sent.
            Intent intent = new Intent();
            //购物订单详情

            if ("0".equals(payState)) {
                //待支付
                intent.setClass(getActivity(), PaidOrderDetailActivity.class);
                unPay = true;
            } else if ("1".equals(payState)) {
                //待发货
                intent.setClass(getActivity(), DeliverGoodsInfoActivity.class);
                unPay = false;
            } else if ("2".equals(payState)) {
                //已发货
                intent.setClass(getActivity(), JiaJuReceiptGoodsInfoActivity.class);
            } else if ("10".equals(payState)) {
                //已完成
                intent.setClass(getActivity(), JiaJuOrderSuccessActivity.class);
            } else {
                return;
            }

            intent.putExtra("id", id).putExtra("unPay", unPay);
            startActivityForAnima(intent);
        }


        /**
         * Caches a row's child views so rebinding skips the lookups.
         */
        class Holder {

            ImageView iv_pic;
            TextView tv_name;
            TextView tv_des;
            TextView tv_price;
            TextView tv_price_old;
            TextView tv_num;
            TextView price_total;
            TextView tv_num_total;
            TextView tv_state;
            TextView tv_minute;
            TextView tv_second;
            TextView tv_freight;
            Button pay_cancel;
            Button pay;
            Button btn_logistics;

            RelativeLayout rl_time;
            RelativeLayout rl_pay;
            RelativeLayout rl_logistics;
        }

    }

    /**
     * 取消订单对话框
     */
    private void showDialog(final GoodsOrderBeanItem item) {
        // The content view is set after show(). AlertDialog installs its own layout when it is
        // first shown, so setting it earlier would be replaced.
        dialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_cancel_sure, null, false);
        final ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        final LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm swaps the buttons for a progress bar and keeps the dialog open.
                // getOrderCancelSuccess closes it when the response arrives.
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
        dialog.setContentView(view);
    }

    /**
     * 确认收货对话框
     */
    private void showDialog2(final GoodsOrderBeanItem item) {
        // Built the same way as the cancel dialog. dialog2 must stay set until
        // getReceiptGoodsSuccess dismisses it.
        dialog2 = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_check_receipt, null, false);
        final ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        final LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the buttons while the request runs. This prevents a second tap from
                // sending the receipt request again.
                progress_bar.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.INVISIBLE);

                getReceiptGoods(item);
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
        dialog2.setContentView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the list is rebuilt from page 1 as a plain load.
        // Clearing the flags makes it use full-screen progress, and clearing the list lets
        // getGoodsOrderSuccess append without duplicating rows.
        isRefresh=false;
        isLoad=false;
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getGoodsOrderData();
    }

    @Override
    public void onDestroy() {
        // No extra teardown. Any dialog still open is not dismissed here.
        super.onDestroy();
    }
}
