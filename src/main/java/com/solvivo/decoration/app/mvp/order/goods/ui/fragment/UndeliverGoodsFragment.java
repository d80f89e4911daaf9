/*
 * Shows the orders awaiting shipment as a paged list and opens a detail screen when a row's
 * picture or description is tapped. Each time the fragment resumes, it resets to page 1 and calls
 * getGoodsOrderData. That method builds the request map and hands it to GoodsOrderStylePresenter,
 * and results come back through the IGoodsFragmentView callbacks. The isFresh and isLoad flags are
 * set by the list's refresh and load-more listeners and read by getGoodsOrderSuccess. They decide
 * whether rows are replaced or appended, which completion is signalled, and whether a failure
 * shows the empty view or a toast.
 */
package com.solvivo.decoration.app.mvp.order.goods.ui.fragment;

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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.goods.model.ReceiptGoodsBean;
import com.solvivo.decoration.app.mvp.order.goods.presenter.GoodsOrderStylePresenter;
import com.solvivo.decoration.app.mvp.order.goods.ui.DeliverGoodsInfoActivity;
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

/**
 * 待发货
 */
public class UndeliverGoodsFragment extends BaseFragment implements  AutoListView.OnLoadListener, AutoListView.OnRefreshListener, IGoodsFragmentView {

    private GoodsOrderStylePresenter mGoodsOrderStylePresenter;
    private LinearLayout ll_no_order;
    private AutoListView lv;
    private GoodsOrderAdapter adapter;
    /**
     * One-based page number sent with each request; it advances only after a non-empty page
     * arrives and goes back to 1 on refresh and on resume.
     */
    private int page = 1;
    /**
     * Rows shown by the adapter, which reads this list directly; notifyDataSetChanged must follow
     * every change to it.
     */
    private ArrayList<GoodsOrderBeanItem> list = new ArrayList<>();
    private View layoutView;
    //false:不是手动刷新 true：手动刷新
    private boolean isFresh = false;
    //false:不是手动加载更多 true：手动加载更多
    private boolean isLoad = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept so initView can find its children after the view exists.
        layoutView = setView(LayoutInflater.from(getActivity()), R.layout.fragment_goods_orderpay_list, 2);
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView creates the adapter that onResume uses, so it depends on onViewCreated running
        // before onResume.
        initView();
    }

    private void initData() {


    }


    private void initView() {
        Analytics.showPageView(UtilsLog.GA + "列表-商品（爆款）待发货订单列表页");
        mGoodsOrderStylePresenter = new GoodsOrderStylePresenter(this);
        lv = (AutoListView) layoutView.findViewById(R.id.lv);
        // Starts at the page size sent in each request; getGoodsOrderSuccess later overwrites it
        // with each response's item count.
        lv.setResultSize(10);
        lv.setOnLoadListener(this);
        lv.setOnRefreshListener(this);
        adapter = new GoodsOrderAdapter();
        lv.setAdapter(adapter);
        ll_no_order = (LinearLayout) layoutView.findViewById(R.id.ll_no_order);

    }


    /***
     *   加载更多
     */
    @Override
    public void onLoad() {
        // The page number is left as is, because it already points past the last page that
        // returned rows.
        isLoad = true;
        getGoodsOrderData();
    }

    /***
     * 手动刷新
     */
    @Override
    public void onRefresh() {
        isFresh = true;
        // The old rows stay visible until the response arrives; the success handler clears them
        // only when isFresh is set.
        page = 1;
        getGoodsOrderData();
    }

    private void goToPay(GoodsOrderBeanItem item) {
        // The cashier URL is built from the current city's PinYin together with the order's ID and
        // type.
        String url = URLWapConfig.getCashie(SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin, item.OrderID, item.OrderType);
        UtilsLog.d("123", "商品待支付订单：去wap支付传的url： " + url.toString());
        jumpWebActiviy("", url.toString(), "", "");
    }

    /**
     * Binds each row from the outer list; getItemId returns 0 for every position.
     */
    class GoodsOrderAdapter extends BaseAdapter {
        class Holder {
            private TextView tv_state, tv_num, tv_num_total, tv_price_old, tv_price, tv_des, tv_minute, tv_second, price_total, tv_freight, tv_name;
            private ImageView iv_pic;
            private Button pay_cancel, pay;

        }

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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view; otherwise the Holder
            // saved in the tag is reused, so the findViewById lookups run once per row view.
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
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            setData(holder, position);
            return convertView;
        }

        private void setData(Holder holder, int position) {
            final GoodsOrderBeanItem item = list.get(position);
            // The status text is fixed for every row, whatever the item holds.
            holder.tv_state.setText("买家已付款");

            Glide.with(getActivity().getApplicationContext())
                    .load(item.PicUrl)
                    .placeholder(R.drawable.pic43_default)
                    .into(holder.iv_pic);
            String name;
            // An OrderType of "1" shows DealerName, and any other value, including null or empty,
            // shows ProductName.
            if (!StringUtils.isNullOrEmpty(item.OrderType) && "1".equals(item.OrderType)) {
                name = item.DealerName;
            } else {
                name = item.ProductName;
            }
            holder.tv_name.setText(name);
            holder.tv_des.setText(item.ProductDes);
            holder.tv_num.setText("×" + item.Num);
            holder.tv_num_total.setText("共" + item.Num + "件商品");
            holder.price_total.setText(StringUtils.parsemoney4(item.AllPayMoney, getActivity(), R.style.style1));
            holder.tv_freight.setText(" (含运费¥" + item.FreightMoney + ")");
            holder.tv_price.setText("¥" + item.Price);
            holder.tv_price_old.setText("¥" + item.OldPrice);
            // Strikes through the old price so it reads as the price before the discount.
            holder.tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Only the description and picture open the detail screen, and only the description
            // click logs an analytics event.
            holder.tv_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent(UtilsLog.GA + "列表--商品（爆款）待发货订单列表页", "点击", "订单详情");
                    goToDetail(item.OrderType, item.ID);
                }
            });
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToDetail(item.OrderType, item.ID);
                }
            });
        }

        /**
         * Only the order id reaches DeliverGoodsInfoActivity, as the "id" extra; ordertype is not
         * sent.
         */
        private void goToDetail(String ordertype, String orderid) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), DeliverGoodsInfoActivity.class);
            intent.putExtra("id", orderid);
            startActivityForAnima(intent);
        }
    }

    /**
     * Records a history entry, then opens the in-app browser. With no title given, the browser is
     * told to use the page's own title, and the activity is started with the parent of the hosting
     * activity.
     */
    private void jumpWebActiviy(String from, String url, String HeaderTitle, String GAHeaderText) {
        HomeHistoryTracker.getInstance().track("", HeaderTitle, -1);
        Intent intent = new Intent(getActivity(), SolviVoBrowserActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("url", url);
        if (!StringUtils.isNullOrEmpty(HeaderTitle)) {
            intent.putExtra("headerTitle", HeaderTitle);
        } else {
            //如果HeaderTitle为空值则默认标题使用wap的Title。
            intent.putExtra("useWapTitle", true);
        }
        if (!StringUtils.isNullOrEmpty(GAHeaderText)) {
            intent.putExtra("GAHeaderText", GAHeaderText);
        }
        startActivityForAnima(intent, getActivity().getParent());
    }

    @Override
    public void onProgress() {
        // The blocking progress view appears only on the first load; refresh and load-more rely on
        // the list's own indicators.
        if (isFresh || isLoad) {
        } else {
            onPreExecuteProgress();
        }
    }

    /**
     * A null result means a network failure (onFailure passes null). Example: page 1 returns 10
     * rows, so page becomes 2 and the rows are added. The next onLoad asks for page 2; if it
     * returns 0 rows, load-more completes, a no-more-data toast appears and page stays 2.
     */
    @Override
    public void getGoodsOrderSuccess(Query<GoodsOrderBeanItem> result) {
        //无网络错误
        if (result != null) {
            onPostExecuteProgress();
            GoodsOrderBean bean = (GoodsOrderBean) result.getBean();
            if (bean != null && "1".equals(bean.Result)) {
                ArrayList<GoodsOrderBeanItem> mList = result.getList();
                // Passes the list this page's row count, or 0 when the list is null.
                lv.setResultSize(mList != null ? mList.size() : 0);
                if (mList != null && mList.size() > 0) {
                    setLvOrNoOrderView(true);
                    page++;
                    if (isFresh) {
                        // Clearing happens right before addAll, so a refresh that returns rows
                        // replaces the old rows instead of appending to them.
                        list.clear();
                        lv.onRefreshComplete();
                    } else if (isLoad) {
                        lv.onLoadComplete();
                    }
                    list.addAll(mList);
                    adapter.notifyDataSetChanged();
                } else {
                    // 0条listItem数据
                    if (isFresh) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        // 无数据时显示无数据的界面
                        setLvOrNoOrderView(false);
                    }
                    //第一次加载时显示暂无订单界面
                    if (!isFresh && !isLoad) {
                        setLvOrNoOrderView(false);
                    }
                    if (isLoad) {
                        lv.onLoadComplete();
                        Utils.toast(getActivity(), "没有更多数据了");
                    }
                }
            } else {
                //数据错误
                //第一次加载时显示暂无订单界面，下拉刷新和上拉加载时提示网络错误
                if (!isFresh && !isLoad) {
                    setLvOrNoOrderView(false);
                } else {
                    Utils.toast(getActivity(), R.string.net_error);
                }
            }
        } else {
            //如果是第一次加载就用普通加载中
            if (!isFresh && !isLoad) {
                onExecuteProgressError();
            } else {
                Utils.toast(getActivity(), R.string.net_error);
            }
        }
        // Both flags are cleared on every path, so a later request that no listener started is
        // handled as a first load.
        isLoad = false;
        isFresh = false;
        // Runs after every outcome, success or failure.
        lv.onComplete();
    }

    /**
     * Cancelling and confirming receipt do not affect this list, so both results are ignored here.
     */
    @Override
    public void getOrderCancelSuccess(GoodsOrderBean result, GoodsOrderBeanItem item) {
    }

    @Override
    public void getReceiptGoodsSuccess(ReceiptGoodsBean result, GoodsOrderBeanItem item) {
    }

    @Override
    public void onFailure() {
        // Reuses the null-result path: a first load shows the error progress view, while refresh
        // or load-more shows a network-error toast.
        getGoodsOrderSuccess(null);
    }

    /**
     * 待发货订单查询
     */
    public void getGoodsOrderData() {
        // Requests up to ten orders of type 2 for the current page. solvivoId is added only when a
        // user is present, and the map goes through RetrofitManager.buildDESMap before reaching
        // the presenter.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("messagename", "OrderProductListForApp");
        map.put("pagesize", "10");
        //商品订单列表类型 2:待发货
        map.put("type", "2");
        map.put("page", "" + page);
        if (mApp.getUser_2() != null) {
            map.put("solvivoId", mApp.getUser_2().userid);
        }
        mGoodsOrderStylePresenter.getGoodsOrderData(RetrofitManager.buildDESMap(map));
    }

    // 是否显示lv
    // @param isShowLv
    // true为显示lv
    // false为显示提示框
    private void setLvOrNoOrderView(boolean isShowLv) {
        // Exactly one of the list and the no-order view is visible after each call.
        if (isShowLv) {
            ll_no_order.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        } else {
            ll_no_order.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // Retries with the current page number; the flags were cleared by the previous response,
        // so this counts as a first load.
        getGoodsOrderData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from the detail or browser screen, clears the rows and
        // reloads from page 1 as a first load, with the spinner and empty-view handling that come
        // with it.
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
    }
}
