/*
 * Shows the detail of one order that is awaiting receipt, and lets the user confirm receipt or
 * open its logistics. onCreate reads the order id from the intent and asks the presenter for the
 * detail. The success callback fills the views, requests logistics and starts a countdown that is
 * rescheduled each minute. Logistics results set isSuccess, logisticsInfo and kdInfo1, which the
 * click handlers pass on to LogisticsInfoActivity. Confirming receipt goes through showDialog,
 * then getReceipt, then getReceiptSuccess, which reloads the detail.
 */
package com.solvivo.decoration.app.mvp.order.goods.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.order.goods.model.KDInfo;
import com.solvivo.decoration.app.mvp.order.goods.model.LogisticsInfo;
import com.solvivo.decoration.app.mvp.order.goods.model.OrderProduct;
import com.solvivo.decoration.app.mvp.order.goods.model.ReceiptGoodsBean;
import com.solvivo.decoration.app.mvp.order.goods.presenter.ReceiptGoodsInfoPresenter;
import com.solvivo.decoration.app.mvp.order.goods.view.IReceiptGoodsInfoView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.wheel.EllipsizingTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class JiaJuReceiptGoodsInfoActivity extends BaseActivity implements IReceiptGoodsInfoView {
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_phone) TextView tv_phone;
    @BindView(R.id.etv_address) EllipsizingTextView etv_address;
    @BindView(R.id.iv_img) ImageView iv_img;
    @BindView(R.id.etv_description) EllipsizingTextView etv_description;
    @BindView(R.id.tv_currentprice) TextView tv_currentprice;
    @BindView(R.id.tv_oldprice) TextView tv_oldprice;
    @BindView(R.id.tv_quantity) TextView tv_quantity;
    @BindView(R.id.tv_totalprice) TextView tv_totalprice;
    @BindView(R.id.tv_realprice) TextView tv_realprice;
    @BindView(R.id.tv_ordernum) TextView tv_ordernum;
    @BindView(R.id.tv_freight) TextView tv_freight;
    @BindView(R.id.tv_productname) TextView tv_productname;
    @BindView(R.id.tv_createtime) TextView tv_createtime;
    @BindView(R.id.tv_paidtime) TextView tv_paidtime;
    @BindView(R.id.tv_delivertime) TextView tv_delivertime;
    @BindView(R.id.tv_successtime) TextView tv_successtime;
    @BindView(R.id.btn_logistics) Button btn_logistics;
    @BindView(R.id.btn_logistics1)Button btn_logistics1;
    @BindView(R.id.btn_receipt) Button btn_receipt;
    @BindView(R.id.rl_top_state)RelativeLayout rl_top_state;
    @BindView(R.id.rl_success_time)RelativeLayout rl_success_time;
    @BindView(R.id.ll_top_time)LinearLayout ll_top_time;
    @BindView(R.id.rl_check_logistics)RelativeLayout rl_check_logistics;
    @BindView(R.id.rl_pay)RelativeLayout rl_pay;
    @BindView(R.id.rl_logistics) RelativeLayout rl_logistics;
    @BindView(R.id.tv_goods_state)TextView tv_goods_state;
    @BindView(R.id.tv_time)TextView tv_time;
    @BindView(R.id.tv_minute)TextView tv_minute;
    @BindView(R.id.tv_second)TextView tv_second;

    private String id;
    /**
     * Starts as an empty OrderProduct, so a tap before the detail arrives reads its fields rather
     * than a null reference; replaced by the first list item on success.
     */
    private OrderProduct orderProduct = new OrderProduct();
    private ReceiptGoodsInfoPresenter mReceiptGoodsInfoPresenter;
    private AlertDialog dialog;

    private String wapURL;
    private KDInfo kdInfo = new KDInfo();
    /**
     * Full logistics list from the latest response, passed as an intent extra; it stays an empty
     * list until logistics data arrives.
     */
    private ArrayList<KDInfo> kdInfo1 = new ArrayList<KDInfo>();
    private  LogisticsInfo logisticsInfo;
    /**
     * Decides whether the logistics buttons pass kdInfo1 and logisticsInfo along; set only in
     * getLodisticsInfoSuccess.
     */
    private boolean isSuccess = false;
    /**
     * Shared by the countdown and must match the FaHuoTime pattern; changeTimeStyle builds its own
     * parser.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * Hold the countdown values as raw longs; they are read after the try block to decide whether
     * to stop.
     */
    long minute;
    long second;
    /**
     * Created on the activity's thread, so mRunnable runs there and may touch views directly.
     */
    Handler mHandler = new Handler();
    /**
     * Countdown tick, rescheduled every 60 seconds. An empty FaHuoTime, or one that does not
     * parse, shows "--" and stops the loop. The sentinel "1900/1/1 0:00:00" stops it without
     * touching the text.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if(StringUtils.isNullOrEmpty(orderProduct.FaHuoTime)){
                    tv_minute.setText("--");
                    tv_second.setText("--");
                    return;
                }else if("1900/1/1 0:00:00".equals(orderProduct.FaHuoTime)){
                    return;
                }
                else {
                    // Milliseconds elapsed since FaHuoTime, parsed with the same "yyyy/MM/dd
                    // HH:mm:ss" pattern.
                    long l = System.currentTimeMillis() - dateFormat.parse(orderProduct.FaHuoTime).getTime();
                    // Elapsed milliseconds are turned into whole hours, then whole days; minute is
                    // 14 minus the days. For example, 50 hours elapsed gives 2 days, so minute is
                    // 12.
                    minute =14- l / 60 / 1000 / 60/24;
                    // Takes the hours past the last whole day from 23; with 50 hours elapsed, 50 %
                    // 24 is 2, so second is 21.
                    second = 23- l / 60 / 1000 / 60%24;
                    tv_minute.setText(minute+"");
                    tv_second.setText(second+"");
                }
            } catch (ParseException e) {
                e.printStackTrace();
                tv_minute.setText("--");
                tv_second.setText("--");
                return;
            }
            // Both values reach zero once 14 days and 23 hours have passed (minute 14 - 14, second
            // 23 - 23); the screen then opens the product's web page titled "商品详情" and closes
            // itself.
            if(minute<=0&&second==0){
                jumpWebActiviy("", wapURL, "商品详情", "");
                finish();
                mHandler.removeCallbacks(this);
            }else {
                // Any other value keeps the loop alive with the next tick a minute later.
                mHandler.postDelayed(this, 60 * 1000);
            }

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_receipt_goods_info, 3);
        initView();
        initListener();
    }

    private void initView() {
        Analytics.showPageView(UtilsLog.GA + "列表-商品（爆款）待收货订单详情页");
        setHeaderBar("订单详情");
        // The id extra keys both the detail request and the logistics request; it may be null if
        // the caller left it out.
        id = getIntent().getStringExtra("id");
        mReceiptGoodsInfoPresenter = new ReceiptGoodsInfoPresenter(this);
        // Draws a line through the old price so it reads as the former price.
        tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Starts the load chain; the views stay unfilled until getReceiptGoodsInfoSuccess runs.
        getReceiptGoodsInfo();
    }

    private void initListener(){
        etv_description.setOnClickListener(this);
        iv_img.setOnClickListener(this);
        btn_logistics.setOnClickListener(this);
        btn_logistics1.setOnClickListener(this);
        btn_receipt.setOnClickListener(this);
        rl_logistics.setOnClickListener(this);
    }

    @Override
    public void onProgress() {
        onPreExecuteProgress();
    }

    /**
     * Fills the screen from the first order in the query. A null query shows the network error
     * toast and the error state. An empty list shows the no-data state.
     */
    @Override
    public void getReceiptGoodsInfoSuccess(Query<OrderProduct> orderProductQuery) {
        if(orderProductQuery != null ){
            // Logistics is requested before the list is checked, so it is sent even when the order
            // list is empty; its callback is what closes the progress state.
            getLodisticsInfo();
            if(orderProductQuery.getList() == null || orderProductQuery.getList().size()==0){
                onExecuteProgressNoData("没有获取到产品订单详情数据");
                return;
            }else{
                // Only the first order is shown; any further items are ignored.
                orderProduct = orderProductQuery.getList().get(0);
                tv_name.setText(StringUtils.isNullOrEmpty(orderProduct.ShouHuoName) ? "" : orderProduct.ShouHuoName + "");
                tv_phone.setText(StringUtils.isNullOrEmpty(orderProduct.Mobile) ? "" :orderProduct.Mobile);
                etv_address.setText(StringUtils.isNullOrEmpty(orderProduct.Address) ? "收货地址：" : "收货地址：" + orderProduct.Address );
                tv_productname.setText(StringUtils.isNullOrEmpty(orderProduct.ProductName) ? "" : orderProduct.ProductName);
                displayImage(orderProduct.PicUrl,iv_img);
                etv_description.setText(StringUtils.isNullOrEmpty(orderProduct.ProductDes) ? "" : orderProduct.ProductDes);
                tv_currentprice.setText(StringUtils.isNullOrEmpty(orderProduct.Price) ? "" : "¥" +orderProduct.Price);
                tv_oldprice.setText(StringUtils.isNullOrEmpty(orderProduct.OldPrice) ? "" : "¥" + orderProduct.OldPrice );
                tv_quantity.setText(StringUtils.isNullOrEmpty(orderProduct.BuyNum) ? "" : "×"+ orderProduct.BuyNum);
                // Both the total and the paid amount come from TotalMoney, formatted with the same
                // style.
                tv_totalprice.setText(StringUtils.parsemoney4(orderProduct.TotalMoney, this, R.style.style1));
                tv_realprice.setText(StringUtils.parsemoney4(orderProduct.TotalMoney, this, R.style.style1));
                tv_ordernum.setText(StringUtils.isNullOrEmpty(orderProduct.OrderID) ? "" : orderProduct.OrderID);
                tv_freight.setText(StringUtils.parsemoney4(orderProduct.Freight, this, R.style.style1));
                // Each time field follows the same rule: empty shows nothing, a value with "/" is
                // reformatted by changeTimeStyle, and anything else is shown as received.
                if (StringUtils.isNullOrEmpty(orderProduct.AddedTime)) {
                    tv_createtime.setText("");
                } else if (orderProduct.AddedTime.contains("/")) {
                    String newDate = changeTimeStyle(orderProduct.AddedTime);
                    tv_createtime.setText(newDate);
                } else {
                    tv_createtime.setText(orderProduct.AddedTime);
                }

                if (StringUtils.isNullOrEmpty(orderProduct.PayTime)) {
                    tv_paidtime.setText("");
                } else if (orderProduct.PayTime.contains("/")) {
                    String newDate = changeTimeStyle(orderProduct.PayTime);
                    tv_paidtime.setText(newDate);
                } else {
                    tv_paidtime.setText(orderProduct.PayTime);
                }

                if (StringUtils.isNullOrEmpty(orderProduct.FaHuoTime)) {
                    tv_delivertime.setText("");
                } else if (orderProduct.FaHuoTime.contains("/")) {
                    String newDate = changeTimeStyle(orderProduct.FaHuoTime);
                    tv_delivertime.setText(newDate);
                } else {
                    tv_delivertime.setText(orderProduct.FaHuoTime);
                }
                // The receipt time row is hidden both when the value is empty and when it holds
                // the "1900/1/1 0:00:00" sentinel.
                if(StringUtils.isNullOrEmpty(orderProduct.ShouHuoTime)||"1900/1/1 0:00:00".equals(orderProduct.ShouHuoTime)){
                    rl_success_time.setVisibility(View.GONE);
                }else {
                    rl_success_time.setVisibility(View.VISIBLE);
                    if (orderProduct.ShouHuoTime.contains("/")) {
                        String newDate = changeTimeStyle(orderProduct.ShouHuoTime);
                        tv_successtime.setText(newDate);
                    } else {
                        tv_successtime.setText(orderProduct.ShouHuoTime);
                    }

                }
                // wapURL must be set before the countdown starts, because a finished countdown
                // opens this URL.
                wapURL = StringUtils.isNullOrEmpty(orderProduct.WapUrl) ? "" : orderProduct.WapUrl;
                // The first tick comes one second later, which gives the views time to show the
                // send time before the countdown text replaces "--".
                startCountdown();
            }
        }else {
            toast(R.string.net_error);
            onExecuteProgressError();
        }
    }

    /**
     * Handles the confirm-receipt reply. dialog was created by showDialog before the request could
     * be sent, so it is dismissed first, whatever the outcome.
     */
    @Override
    public void getReceiptSuccess(ReceiptGoodsBean receiptGoodsBean,OrderProduct orderProduct) {
        dialog.dismiss();
        if(receiptGoodsBean != null){
            // Only Result "1" switches the layout to the received state; any other result leaves
            // the screen as it was, without a message.
            if("1".equals(receiptGoodsBean.Result)){
                UtilsLog.e("123","确认收货成功");
                rl_top_state.setVisibility(View.VISIBLE);
                ll_top_time.setVisibility(View.GONE);
                rl_check_logistics.setVisibility(View.VISIBLE);
                rl_pay.setVisibility(View.GONE);
                rl_success_time.setVisibility(View.VISIBLE);
                // Reloads the detail so that fields such as the receipt time show the server's new
                // values.
                getReceiptGoodsInfo();
            }
        }else {
            UtilsLog.e("123","确认收货失败");
        }
    }

    /**
     * Sets isSuccess from the result code and shows the newest logistics entry. A null bean or
     * Result "-100", "0" or "-2" gives false, "1" or "-1" gives true, and any other code keeps the
     * true set on entry.
     */
    @Override
    public void getLodisticsInfoSuccess(Query<KDInfo> result) {
        // Closes the progress state started for the detail request; the detail callback itself
        // does not close it.
        onPostExecuteProgress();
        if (result != null) {
            isSuccess = true;
            // The cast assumes the presenter puts a LogisticsInfo in the query bean. A null bean
            // marks logistics as unavailable.
            logisticsInfo = (LogisticsInfo) result.getBean();
            if (logisticsInfo == null || "-100".equals(logisticsInfo.Result) || "0".equals(logisticsInfo.Result) || "-2".equals(logisticsInfo.Result)) {
                isSuccess = false;
            } else if ("1".equals(logisticsInfo.Result) || "-1".equals(logisticsInfo.Result)) {
                isSuccess = true;
            }
            // A missing or empty list hides the status row even when isSuccess is true, though the
            // buttons can still pass the bean along.
            if (result.getList() == null || result.getList().size() <= 0) {
                rl_logistics.setVisibility(View.GONE);
                return;
            }
            rl_logistics.setVisibility(View.VISIBLE);
            // The first entry is taken as the latest status for the summary row.
            kdInfo = result.getList().get(0);
            kdInfo1 = result.getList();
            tv_goods_state.setText(kdInfo.KDContent);
            if (kdInfo.KDTime.contains("/")) {
                String newDate = changeTimeStyle(kdInfo.KDTime);
                tv_time.setText(newDate);
            } else {
                tv_time.setText(kdInfo.KDTime);
            }
        } else {
            isSuccess = false;
            rl_logistics.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure() {
        onExecuteProgressError();
    }

    /**
     * Builds the detail request from the signed-in user's id and the order id, then passes the map
     * through RetrofitManager.buildDESMap. getUser_2() is called without a null check, so a
     * signed-in user is required.
     */
    public void getReceiptGoodsInfo(){
        HashMap<String, String> map = new HashMap<>();
        map.put("soufunid",mApp.getUser_2().userid);
        map.put("id",id);
        map.put("messagename", "OrderProductInfo");
        mReceiptGoodsInfoPresenter.  getReceiptGoodsInfo(RetrofitManager.buildDESMap(map));
    }

    /**
     * Sends the confirm-receipt request for the given order, using its ID field rather than the
     * intent id. The user id is added only when a user is present.
     */
    public void getReceipt(OrderProduct orderProduct){
        HashMap<String, String> map = new HashMap<>();
        // The key here is "solvivoId", while the other two requests use "soufunid".
        map.put("messagename", "ShouHuoForApp");
        map.put("id", orderProduct.ID);
        if (mApp.getUser_2() != null) {
            map.put("solvivoId", mApp.getUser_2().userid);
        }
    mReceiptGoodsInfoPresenter.getReceipt(RetrofitManager.buildDESMap(map),orderProduct);
    }

    /**
     * Requests logistics for the intent id and, like the detail request, calls getUser_2() without
     * a null check.
     */
    public void getLodisticsInfo(){
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "KuaiDiForApp");
        map.put("id", id);
        map.put("soufunid", mApp.getUser_2().userid);
        mReceiptGoodsInfoPresenter.getLodisticsInfo(RetrofitManager.buildDESMap(map));
    }
    /**
     * 方法描述：将时间转变为另一种样式。原样式是"2017/03/10 14:38:00"
     *
     * @param time 原时间
     */
    private String changeTimeStyle(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Stays empty if the input does not parse, so an unparseable time shows as blank text. For
        // example, "2017/03/10 14:38:00" becomes "2017-03-10 14:38:00".
        String s = "";
        try {
            Date date = format.parse(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            s = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return s;
    }


    /**
     * Records a history entry through HomeHistoryTracker, then opens SolviVoBrowserActivity with
     * the URL. The type value is passed through as the "from" extra.
     */
    private void jumpWebActiviy(String type, String url, String headerTitle, String GAHeaderText) {
        HomeHistoryTracker.getInstance().track("", headerTitle, -1);
        Intent intent = new Intent(mContext, SolviVoBrowserActivity.class);
        intent.putExtra("from", type);
        intent.putExtra("url", url);
        // An empty title makes the browser use the page's own title. The image tap passes "",
        // while the countdown passes "商品详情".
        if (!StringUtils.isNullOrEmpty(headerTitle)) {
            intent.putExtra("headerTitle", headerTitle);
        } else {
            intent.putExtra("useWapTitle", true);
        }
        if (!StringUtils.isNullOrEmpty(GAHeaderText)) {
            intent.putExtra("GAHeaderText", GAHeaderText);
        }
        startActivityForAnima(intent, getParent());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_img:
            case R.id.etv_description:
                Analytics.trackEvent(UtilsLog.GA+"列表--商品（爆款）待收货订单详情页", "点击", "商品（爆款）详情");
                if(Utils.isNetworkAvailable(mContext)){
                    jumpWebActiviy("", wapURL, "", "");
                } else {
                    toast(getResources().getString(R.string.net_error));
                }

                break;
            case R.id.btn_logistics:
            case R.id.btn_logistics1:
                Analytics.trackEvent(UtilsLog.GA+"列表--商品（爆款）待收货订单详情页", "点击", "查看物流");
                Intent intent = new Intent(this, LogisticsInfoActivity.class);
                // The two buttons pass the logistics data only when isSuccess is true; otherwise
                // only the flag, order ID and image URL go along.
                if (isSuccess) {
                    intent.putExtra("kdInfo1",kdInfo1);
                    intent.putExtra("logisticsInfo", logisticsInfo);
                    intent.putExtra("isSuccess", true);
                }else {
                    intent.putExtra("isSuccess", false);
                }
                intent.putExtra("id",orderProduct.ID);
                intent.putExtra("imgUrl",orderProduct.PicUrl);
                startActivity(intent);
                break;
            case R.id.btn_receipt:
                Analytics.trackEvent(UtilsLog.GA+"列表--商品（爆款）待收货订单详情页", "点击", "确认收货");
                if(Utils.isNetworkAvailable(mContext)){
                    showDialog(orderProduct);
                }else {
                    toast(getResources().getString(R.string.net_error));
                }
                break;
            case R.id.rl_logistics:
                Analytics.trackEvent(UtilsLog.GA+"列表--商品（爆款）待收货订单详情页", "点击", "物流状态");
                Intent intent1= new Intent(this, LogisticsInfoActivity.class);
                intent1.putExtra("id",orderProduct.ID);
                intent1.putExtra("imgUrl",orderProduct.PicUrl);
                intent1.putExtra("kdInfo1",kdInfo1);
                intent1.putExtra("logisticsInfo", logisticsInfo);
                // This row is visible only after a non-empty logistics list, so it always sends
                // isSuccess true along with the stored list and bean.
                intent1.putExtra("isSuccess", true);
                startActivity(intent1);
                break;
        }

    }
    /**
     * 显示确认收货弹框
     */
    private void showDialog(final OrderProduct orderProduct){
        // Kept in the dialog field so getReceiptSuccess can dismiss it when the reply arrives.
        dialog = new AlertDialog.Builder(mContext).create();
        View dialogview = LayoutInflater.from(mContext).inflate(R.layout.dialog_check_receipt, null, false);
        ProgressBar progress_bar = (ProgressBar) dialogview.findViewById(R.id.progress_bar);
        LinearLayout ll_content = (LinearLayout) dialogview.findViewById(R.id.ll_content);
        TextView tv_left = (TextView) dialogview.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) dialogview.findViewById(R.id.tv_right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the buttons for a spinner while the request runs, which keeps the same
                // confirmation from being sent twice.
                progress_bar.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.INVISIBLE);
                getReceipt(orderProduct);

            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // show() runs first because AlertDialog installs its own layout when it is shown; setting
        // the content view after that replaces it with the custom layout.
        dialog.setContentView(dialogview);
    }

    /**
     * Posts the tick one second from now; each later tick is scheduled by mRunnable itself.
     */
    private void startCountdown() {
        mHandler.postDelayed(mRunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending tick, so the countdown does not outlive the screen.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        getReceiptGoodsInfo();
    }
}
