/*
 * Shows the user's goods orders that are waiting for receipt as a paged list with pull-down
 * refresh and pull-up loading, and lets the user confirm receipt of each one. onResume resets to
 * page 1 and calls getUnreceiptGoods, which sends the request through GoodsOrderStylePresenter;
 * getGoodsOrderSuccess then merges each response into the shared list that AllGoodsOrderAdapter
 * draws. The isLoad and isRefresh flags record where the pending request came from: a pull-up, a
 * pull-down, or neither, which means a first load. They decide between page-level progress or
 * empty views and list footers or toasts, and they are cleared after every response. Confirming
 * receipt runs through showDialog, getReceiptGoods and getReceiptGoodsSuccess, which removes the
 * confirmed row.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.order.goods.model.ReceiptGoodsBean;
import com.solvivo.decoration.app.mvp.order.goods.presenter.GoodsOrderStylePresenter;
import com.solvivo.decoration.app.mvp.order.goods.ui.JiaJuReceiptGoodsInfoActivity;
import com.solvivo.decoration.app.mvp.order.goods.ui.LogisticsInfoActivity;
import com.solvivo.decoration.app.mvp.order.goods.view.IGoodsFragmentView;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBean;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBeanItem;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 爆款商品待收货订单
 */
public class UnreceiptGoodsFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener, IGoodsFragmentView {
    private AutoListView lv_all_goods_order;
    /**
     * Root view kept from onCreateView, because initView looks up every child through it.
     */
    private View view;
    private GoodsOrderStylePresenter mGoodsOrderStylePresenter;
    private AllGoodsOrderAdapter adapter;
    /**
     * Backing store for AllGoodsOrderAdapter; only the response callbacks and onResume change it.
     */
    private ArrayList<GoodsOrderBeanItem> list = new ArrayList<>();
    /**
     * Next page number to request; onRefresh and onResume reset it to 1, and each non-empty
     * response moves it up by one.
     */
    private int page;//分页
    private boolean isLoad;//是否是加载
    private boolean isRefresh;//是否是刷新
    private LinearLayout ll_no_order;
    private TextView tv_no_order;
    /**
     * The most recent confirm-receipt dialog; getReceiptGoodsSuccess dismisses it.
     */
    private AlertDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = setView(LayoutInflater.from(getActivity()), R.layout.fragment_all_goods_list, 2);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        Analytics.showPageView(UtilsLog.GA+"列表-商品（爆款）待收货订单列表页");
        mGoodsOrderStylePresenter = new GoodsOrderStylePresenter(this);
        lv_all_goods_order =  view.findViewById(R.id.lv_all_goods_order);
        tv_no_order =  view.findViewById(R.id.tv_no_order);
        // Starts at 10 to match the pagesize sent in getUnreceiptGoods; each response then sets it
        // to the number of rows returned.
        lv_all_goods_order.setResultSize(10);
        lv_all_goods_order.setOnLoadListener(this);
        lv_all_goods_order.setOnRefreshListener(this);
        adapter = new AllGoodsOrderAdapter();
        lv_all_goods_order.setAdapter(adapter);
        ll_no_order =  view.findViewById(R.id.ll_no_order);
        tv_no_order.setText("您还没有相关订单");
    }

    @Override
    public void onLoad() {
        // The page is not changed here, because each non-empty response has already moved page on
        // to the next unread page.
        isLoad = true;
        getUnreceiptGoods();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        getUnreceiptGoods();
    }

    @Override
    public void onProgress() {
        // The page-level progress view is shown only for a first load, since pull gestures show
        // their own indicators.
        if(!isRefresh&&!isLoad){
            onPreExecuteProgress();
        }
    }

    @Override
    public void getGoodsOrderSuccess(Query<GoodsOrderBeanItem> result) {
        /**
         * 加载结束
         */
        if(result!=null){
            // The page-level progress is closed only for a first load, matching onProgress.
            if(!isLoad&&!isRefresh){
                onPostExecuteProgress();
            }
            GoodsOrderBean bean = (GoodsOrderBean) result.getBean();
            // A response counts as good only when the bean's Result is "1"; anything else is
            // handled like a network error below.
            if(bean!=null&&"1".equals(bean.Result)){
                ArrayList<GoodsOrderBeanItem> mList = result.getList();
                // Example: a first load returns 10 rows, so the list holds 10 and page becomes 2;
                // a later pull-up returns 4 rows, so the list holds 14, page becomes 3 and the
                // result size is 4.
                lv_all_goods_order.setResultSize(mList == null ? 0 : mList.size());
                if(mList!=null&&mList.size()>0){
                    setLvOrNoOrderView(true);
                    page++;
                    if(isRefresh){
                        // A refresh replaces the old rows rather than adding to them, so the list
                        // is cleared before addAll.
                        list.clear();
                        lv_all_goods_order.onRefreshComplete();
                    }else if(isLoad){
                        lv_all_goods_order.onLoadComplete();
                    }
                    list.addAll(mList);
                    adapter.notifyDataSetChanged();
                }else{
                    // An empty first load shows the "no orders" view; an empty refresh leaves the
                    // current rows as they are.
                    if(!isRefresh&&!isLoad){
                        setLvOrNoOrderView(false);
                    }
                    if(isLoad){
                        lv_all_goods_order.onLoadComplete();
                        Utils.toast(getActivity(), "没有更多数据了");
                    }
                }
            }else{
                if(!isRefresh&&!isLoad){
                    setLvOrNoOrderView(false);
                }else{
                    Utils.toast(getActivity(), R.string.net_error);
                }
            }
        }else{
            if(!isRefresh&&!isLoad){
                onExecuteProgressError();
            }else{
                Utils.toast(getActivity(), R.string.net_error);
            }
        }
        // Both flags are cleared on every path, so the next request counts as a first load unless
        // onLoad or onRefresh sets a flag again.
        isLoad = false;
        isRefresh =false;
        lv_all_goods_order.onComplete();
    }

    @Override
    public void getOrderCancelSuccess(GoodsOrderBean result, GoodsOrderBeanItem goodsOrderBeanItem) {

    }

    @Override
    public void getReceiptGoodsSuccess(ReceiptGoodsBean result, GoodsOrderBeanItem item) {
        // Closes the dialog from showDialog, which has been showing its progress bar since the
        // user confirmed.
        dialog.dismiss();
        if(result!=null){
            if("1".equals(result.Result)){
                // Removes the same item object that getReceiptGoods passed along with the request;
                // the list is not fetched again.
                list.remove(item);
                adapter.notifyDataSetChanged();
                UtilsLog.e("123", "确认收货成功");
                // When the last row is confirmed, the "no orders" view takes the list's place.
                if(list.size()==0){
                  setLvOrNoOrderView(false);
                }
            }
        }else{
            UtilsLog.e("123", "确认收货失败");
        }
    }

    @Override
    public void onFailure() {
        // Handled as a null result: the page error view on a first load, a toast during a pull.
        getGoodsOrderSuccess(null);
    }

    /**
     * 获取待收货商品订单
     */
    public void getUnreceiptGoods(){
        // Requests one page of 10 orders with type "3", using the current page field.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "OrderProductListForApp");
        map.put("pagesize", "10");
        map.put("page", page + "");
        map.put("type", "3");
        // solvivoId is left out of the request when no user is logged in.
        if(mApp.getUser_2()!=null) {
            map.put("solvivoId", mApp.getUser_2().userid);
        }
        mGoodsOrderStylePresenter.getGoodsOrderData(RetrofitManager.buildDESMap(map));
    }

    /**
     * 确认收货
     */
    public void getReceiptGoods(GoodsOrderBeanItem item){
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "ShouHuoForApp");
        map.put("id", item.ID);
        if(mApp.getUser_2()!=null) {
            map.put("solvivoId", mApp.getUser_2().userid);
        }
        // The item travels with the request so that getReceiptGoodsSuccess gets back the row to
        // remove.
        mGoodsOrderStylePresenter.getReceiptGoods(RetrofitManager.buildDESMap(map),item);
    }

    /**
     * 设置显示lv或者没有数据
     */
    private void setLvOrNoOrderView(boolean isLvView) {
        // The list and the "no orders" view are always shown one at a time.
        if(isLvView){
            ll_no_order.setVisibility(View.GONE);
            lv_all_goods_order.setVisibility(View.VISIBLE);
        }else{
            ll_no_order.setVisibility(View.VISIBLE);
            lv_all_goods_order.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // Retries the fetch from the error view. Both flags are already false, so it runs as a
        // first load.
        getUnreceiptGoods();
    }
    class AllGoodsOrderAdapter extends BaseAdapter{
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
            // Returns 0 for every row, since rows are identified by position through getItem.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Holder holder;
            // A recycled row keeps its Holder in the view tag, so findViewById runs only when the
            // row is first inflated.
            if(convertView==null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_unceceipt_goods_list, null, false);
                holder = new Holder();
                holder.iv_pic =  convertView.findViewById(R.id.iv_pic);
                holder.tv_name =  convertView.findViewById(R.id.tv_name);
                holder.tv_des =  convertView.findViewById(R.id.tv_des);
                holder.tv_price =  convertView.findViewById(R.id.tv_price);
                holder.tv_price_old =  convertView.findViewById(R.id.tv_price_old);
                holder.tv_num =  convertView.findViewById(R.id.tv_num);
                holder.tv_num_total =  convertView.findViewById(R.id.tv_num_total);
                holder.price_total =  convertView.findViewById(R.id.price_total);
                holder.tv_state =  convertView.findViewById(R.id.tv_state);
                holder.tv_minute =  convertView.findViewById(R.id.tv_minute);
                holder.tv_second =  convertView.findViewById(R.id.tv_second);
                holder.tv_freight =  convertView.findViewById(R.id.tv_freight);
                holder.check_logistics =  convertView.findViewById(R.id.check_logistics);
                holder.check_receipt =  convertView.findViewById(R.id.check_receipt);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }
            // The click listeners below are set again on every call, because a recycled row must
            // act on the item now at this position.
            final GoodsOrderBeanItem item = list.get(position);
            holder.tv_state.setText("卖家已发货");
            //查看物流
            holder.check_logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent(UtilsLog.GA+"列表--商品（爆款）待收货订单列表页", "点击", "查看物流");
                    Intent intent = new Intent(getActivity(), LogisticsInfoActivity.class);
                    intent.putExtra("id", item.ID);
                    intent.putExtra("imgUrl", item.PicUrl);
                    // The logistics screen is opened with isSuccess set to false for orders that
                    // are still waiting for receipt.
                    intent.putExtra("isSuccess", false);
                    startActivity(intent);
                }
            });
            //确认收货
            holder.check_receipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent(UtilsLog.GA+"列表--商品（爆款）待收货订单列表页", "点击", "确认收货");
                    // The confirm dialog opens only when the network is available; otherwise only
                    // a toast is shown.
                    if(Utils.isNetworkAvailable(getActivity())){
                        showDialog(item);
                    }else{
                        toast(getResources().getString(R.string.net_error));
                    }
                }
            });
            //加载图片
            Glide.with(getActivity().getApplicationContext()).load(item.PicUrl).placeholder(R.drawable.pic43_default).into(holder.iv_pic);
            String name ;
            // When OrderType is "1" the dealer name is shown; otherwise, including when OrderType
            // is null or empty, the product name is shown.
            if(!StringUtils.isNullOrEmpty(item.OrderType)&&"1".equals(item.OrderType)){
                name = item.DealerName;
            }else {
                name = item.ProductName;
            }
            holder.tv_name.setText(name);
            holder.tv_des.setText(item.ProductDes);
            // Example: Num 2 shows "×2" and "共2件商品", and Price 199 shows "¥199".
            holder.tv_num.setText("×" + item.Num);
            holder.tv_num_total.setText("共" + item.Num + "件商品");
            holder.price_total.setText(StringUtils.parsemoney4(item.AllPayMoney, getActivity(), R.style.style1));
            holder.tv_freight.setText(" (含运费¥" + item.FreightMoney + ")");
            holder.tv_price.setText("¥"+item.Price);
            holder.tv_price_old.setText("¥"+item.OldPrice);
            // Draws the old price with a line through it.
            holder.tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线
            /**
             * 跳转订单详情
             */
            holder.tv_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent(UtilsLog.GA+"列表--商品（爆款）待收货订单列表页", "点击", "订单详情");
                    goToDetail(item.OrderType,item.ID);
                }
            });
            // Tapping the picture opens the same order detail as tapping the description.
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent(UtilsLog.GA+"列表--商品（爆款）待收货订单列表页", "点击", "订单详情");
                    goToDetail(item.OrderType,item.ID);
                }
            });
            return convertView;
        }
        /**
         * 跳转订单详情
         * @param type 订单类型
         * @param orderid 订单ID
         */
        private void goToDetail(String type, String orderid) {
            // Only the order id is passed to the detail screen; the type argument is not used
            // here.
            Intent intent = new Intent(getActivity(), JiaJuReceiptGoodsInfoActivity.class);
                intent.putExtra("id", orderid);
            startActivityForAnima(intent);
        }

        class Holder{
            ImageView iv_pic;
            TextView tv_name;
            TextView tv_des;
            TextView tv_price;
            TextView tv_price_old;
            TextView tv_num;
            TextView tv_num_total;
            TextView price_total;
            TextView tv_state;
            TextView tv_minute;
            TextView tv_second;
            TextView tv_freight;
            Button check_logistics;
            Button check_receipt;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, for example after the detail screen, so the list
        // is always reloaded from page 1. Clearing the flags makes this a first load with the page
        // progress view.
        isRefresh = false;
        isLoad = false;
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getUnreceiptGoods();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * 弹框确认是否收货
     */
    private void showDialog(final GoodsOrderBeanItem item) {
            // A new dialog is built each time and kept in the field so that the receipt callback
            // can dismiss the right one.
            dialog = new AlertDialog.Builder(getActivity()).create();
            View dialogview = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_check_receipt, null, false);
            final ProgressBar progress_bar = dialogview.findViewById(R.id.progress_bar);
            final LinearLayout ll_content = dialogview.findViewById(R.id.ll_content);
            TextView tv_left = dialogview.findViewById(R.id.tv_left);
            TextView tv_right=  dialogview.findViewById(R.id.tv_right);
            tv_left.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Confirming swaps the buttons for the progress bar and sends the request. The
                    // dialog stays open until getReceiptGoodsSuccess dismisses it.
                    progress_bar.setVisibility(View.VISIBLE);
                    ll_content.setVisibility(View.INVISIBLE);
                    getReceiptGoods(item);
                }
            });


            tv_right.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // The custom layout is set after show(), so that it replaces the content AlertDialog
            // installs when it is first shown.
            dialog.setContentView(dialogview);
    }
}
