/*
 * Binds voucher goods orders into RecyclerView rows and sends row taps back to an
 * IVoucherOrderFragmentView. The constructor fixes the unPay and type settings for the whole
 * adapter. Each bind uses them to decide whether the countdown and pay/cancel areas appear, then
 * fills the text and image. Taps on the picture or description open JiaJuVoucherInfoActivity
 * through the view. Pay and cancel taps go to the view's goToPay and showDialog. Each of these
 * taps records an Analytics event before it acts.
 */
package com.solvivo.decoration.app.mvp.order.voucher.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBeanItem;
import com.solvivo.decoration.app.mvp.order.voucher.ui.JiaJuVoucherInfoActivity;
import com.solvivo.decoration.app.mvp.order.voucher.view.IVoucherOrderFragmentView;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.util.ArrayList;

public class GoodsOrderAdapter extends BaseListAdapter<GoodsOrderBeanItem> {
    private Context mContext;
    /**
     * setData reads rows by position from this reference, so every position the base adapter binds
     * must be valid in it.
     */
    private ArrayList<GoodsOrderBeanItem> list;
    /**
     * When false, no row shows the countdown or pay controls, whatever type holds.
     */
    private boolean unPay;
    /**
     * Only read when unPay is true: 1 shows the countdown and pay areas, while 0, 2 and 3 hide
     * them; any other value changes neither area.
     */
    private int type;
    /**
     * Receives pay, cancel-dialog and detail-navigation requests from the rows.
     */
    private IVoucherOrderFragmentView mIVoucherOrderView;

    public GoodsOrderAdapter(Context context, ArrayList<GoodsOrderBeanItem> list,boolean unPay,int type,IVoucherOrderFragmentView mIVoucherOrderView) {
        super(context, list);
        this.mContext = context;
        this.list = list;
        this.unPay = unPay;
        this.type = type;
        this.mIVoucherOrderView = mIVoucherOrderView;
    }

    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_order_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if(holder instanceof GoodsOrderAdapter.ViewHolder) {
            setData(holder,position);
        }
    }

    private void setData(RecyclerView.ViewHolder holder,int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // Final so the click listeners below can capture this row's item.
        final GoodsOrderBeanItem item = list.get(position);
        viewHolder.tv_state.setText(item.PayState);
        // Visibility is set on every bind because rows are recycled and would otherwise keep the
        // last item's state.
        if (unPay){
            switch (type){
                case 0:
                    viewHolder.rl_time.setVisibility(View.GONE);
                    viewHolder.rl_pay.setVisibility(View.GONE);
                    break;
                case 1:
                    viewHolder.rl_time.setVisibility(View.VISIBLE);
                    viewHolder.rl_pay.setVisibility(View.VISIBLE);
                    // Shown as plain numbers with no padding, e.g. minute 5 and second 7 display
                    // as "5" and "7".
                    viewHolder.tv_minute.setText(item.minute+"");
                    viewHolder.tv_second.setText(item.second+"");
                    break;
                case 2:
                    viewHolder.rl_time.setVisibility(View.GONE);
                    viewHolder.rl_pay.setVisibility(View.GONE);
                    break;
                case 3:
                    viewHolder.rl_time.setVisibility(View.GONE);
                    viewHolder.rl_pay.setVisibility(View.GONE);
                    break;
            }
        }else{
            viewHolder.rl_time.setVisibility(View.GONE);
            viewHolder.rl_pay.setVisibility(View.GONE);
        }
        // Loading through the application context ties the request to the app rather than to the
        // hosting screen; the default picture shows until the image arrives.
        Glide.with(mContext.getApplicationContext()).load(item.PicUrl).placeholder(R.drawable.pic43_default).into(viewHolder.iv_pic);
        String name;
        // OrderType "1" shows the dealer name; any other value, including null or empty, shows the
        // product name.
        if(!StringUtils.isNullOrEmpty(item.OrderType) && "1".equals(item.OrderType)){//1为服务商家
            name = item.DealerName;
        } else {
            name = item.ProductName;
        }
        viewHolder.tv_name.setText(name);
        viewHolder.tv_des.setText(item.ProductDes);
        // For Num "2" this shows "X2" here and "共2件商品" on the next line.
        viewHolder.tv_num.setText("X"+item.Num);
        viewHolder.tv_num_total.setText("共"+item.Num+"件商品");
        viewHolder.price_total.setText(item.PayMoney);
        viewHolder.tv_price.setText("¥"+item.Price);
        viewHolder.tv_price_old.setText("¥"+item.OldPrice);
        // Strikes through the original price so it reads as the crossed-out price next to the
        // current one.
        viewHolder.tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Listeners are replaced on each bind so a recycled row always acts on its current item.
        viewHolder.tv_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(item.PayState,item.ID);
            }
        });
        viewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(item.PayState,item.ID);
            }
        });
        // Attached on every bind, but only reachable when the pay area is visible.
        viewHolder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "代金券订单列表页（待付款）","点击", "付款");
                mIVoucherOrderView.goToPay(item);
            }
        });
        viewHolder.pay_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "代金券订单列表页（待付款）","点击", "取消订单");
                // Without a network the cancel dialog is not shown and the net_error toast appears
                // instead; the pay button makes no such check.
                if(Utils.isNetworkAvailable(mContext)){
                    mIVoucherOrderView.showDialog(item);
                }else{
                    Utils.toast(mContext, mContext.getString(R.string.net_error));
                }
            }
        });
    }

    /**
     * The type parameter hides the field of the same name and holds the order's PayState; it must
     * be non-null because equals is called on it.
     */
    private void goToDetail(String type,String orderid){
        Intent intent = new Intent();

        // A waiting-for-payment order is tracked and sent as unpaid for this tap only; the shared
        // field is left as it is.
        boolean orderUnPay = unPay;
        if(type.equals("等待买家支付")){
            orderUnPay = true;
        }
        // The flag chosen above also picks the Analytics label, pending versus all other lists.
        if(orderUnPay){
            Analytics.trackEvent(UtilsLog.GA + "代金券订单详情页（待付款）","点击", "代金券详情入口");
        }else{
            Analytics.trackEvent(UtilsLog.GA + "代金券订单详情页（全部、待兑换、退款/售后","点击", "代金券详情入口");
        }
        intent.setClass(mContext, JiaJuVoucherInfoActivity.class);
        // The detail screen gets the order ID under "id" and the computed flag under "unPay".
        intent.putExtra("id",orderid).putExtra("unPay",orderUnPay);
        // Starting the activity is left to the view, so the host decides how the screen opens.
        mIVoucherOrderView.startActivityForAnimaToAdapter(intent);
    }

    /**
     * Looks up every child view once per inflated row, so binds reuse the references instead of
     * searching the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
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
        Button pay_cancel;
        Button pay;
        RelativeLayout rl_time;
        RelativeLayout rl_pay;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_des = (TextView) itemView.findViewById(R.id.tv_des);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_price_old = (TextView) itemView.findViewById(R.id.tv_price_old);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_num_total = (TextView) itemView.findViewById(R.id.tv_num_total);
            price_total = (TextView) itemView.findViewById(R.id.price_total);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_minute = (TextView) itemView.findViewById(R.id.tv_minute);
            tv_second = (TextView) itemView.findViewById(R.id.tv_second);
            pay_cancel = (Button) itemView.findViewById(R.id.pay_cancel);
            pay = (Button) itemView.findViewById(R.id.pay);
            rl_time = (RelativeLayout)itemView.findViewById(R.id.rl_time);
            rl_pay = (RelativeLayout)itemView.findViewById(R.id.rl_pay);
        }
    }
}
