/*
 * Shows one goods order in either a pending-payment layout or a paid layout, chosen by the "unPay"
 * intent extra and corrected from the server's PayTime once the details arrive. The detail request
 * goes through PaidOrderDetailPresenter, which calls back getOrderDetailSuccess, onProgress or
 * onFailure to fill the views. For pending orders, a Handler ticks a 30-minute payment countdown
 * from the order's creation time. The pay, image and description taps, a successful cancel and the
 * end of the countdown all open SolviVoBrowserActivity. The callbacks, click handlers and
 * countdown share orderProduct, wapURL and unPay.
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
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.goods.model.OrderProduct;
import com.solvivo.decoration.app.mvp.order.goods.presenter.PaidOrderDetailPresenter;
import com.solvivo.decoration.app.mvp.order.goods.view.IPaidOrderDetailView;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBean;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.wheel.EllipsizingTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class PaidOrderDetailActivity extends BaseActivity implements IPaidOrderDetailView {
    @BindView(R.id.ll_top_time)
    LinearLayout ll_top_time;
    @BindView(R.id.rl_top_state)
    RelativeLayout rl_top_state;
    @BindView(R.id.tv_minute)
    TextView tv_minute;
    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.etv_address)
    EllipsizingTextView etv_address;
    @BindView(R.id.tv_productname)
    TextView tv_productname;
    @BindView(R.id.rl_description)
    RelativeLayout rl_description;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.etv_description)
    EllipsizingTextView etv_description;
    @BindView(R.id.tv_currentprice)
    TextView tv_currentprice;
    @BindView(R.id.tv_oldprice)
    TextView tv_oldprice;
    @BindView(R.id.tv_quantity)
    TextView tv_quantity;
    @BindView(R.id.tv_totalprice)
    TextView tv_totalprice;
    @BindView(R.id.tv_label_price)
    TextView tv_label_price;
    @BindView(R.id.tv_realprice)
    TextView tv_realprice;
    @BindView(R.id.tv_ordernum)
    TextView tv_ordernum;
    @BindView(R.id.tv_createtime)
    TextView tv_createtime;
    @BindView(R.id.tv_paidtime)
    TextView tv_paidtime;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.rl_pay_time)
    RelativeLayout rl_pay_time;
    @BindView(R.id.rl_pay)
    RelativeLayout rl_pay;
    @BindView(R.id.pay_cancel)
    Button pay_cancel;
    @BindView(R.id.pay)
    Button pay;

    /**
     * Created in initView, which runs before any detail request, because GetPaidOrderDetailData
     * calls it.
     */
    private PaidOrderDetailPresenter mPaidOrderDetailPresenter;
    /**
     * Kept as a field so getOrderCancelSuccess can dismiss the confirm dialog opened by
     * showDialog.
     */
    private AlertDialog dialog;

    /**
     * Starts as an empty instance and is replaced by the first list entry of each successful load.
     */
    private OrderProduct orderProduct = new OrderProduct();
    private String id;
    /**
     * True selects the pending layout. It is switched to false for good when the server reports a
     * pay time, and it then also stops the reload in onResume and the countdown.
     */
    private boolean unPay;
    /**
     * Set to "" when the server gives no URL. It is opened by image and description taps, a
     * successful cancel and the end of the countdown.
     */
    private String wapURL;
    /**
     * Used only by the countdown, so AddedTime must be in slash form for the timer to work.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.showPageView(UtilsLog.GA + "列表-商品（爆款）待付款订单详情页");
        setView(R.layout.activity_paid_order_detail, 3);
        setPageId("page1039");
        setHeaderBar("订单详情");
        id = getIntent().getStringExtra("id");
        unPay = getIntent().getBooleanExtra("unPay", false);
        initView();
        initListener();
        // Pending orders load in onResume instead, so they are fetched again each time the screen
        // returns to the front, for example after the payment page. Paid orders load only here.
        if (!unPay)
            GetPaidOrderDetailData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (unPay)
            GetPaidOrderDetailData();
    }

    private void initView() {
        mPaidOrderDetailPresenter = new PaidOrderDetailPresenter(this);
        // Draws the old price struck through.
        tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        pay.setOnClickListener(this);
        pay_cancel.setOnClickListener(this);
        // Shows the layout picked by the extra before any data arrives.
        setPayOrUnPay();
    }

    /**
     * Pending mode hides the state header and the paid-time row, shows the countdown and the pay
     * bar, and labels the amount as due. Paid mode does the reverse and labels the amount as
     * actually paid.
     */
    private void setPayOrUnPay() {
        if (unPay) {
            rl_top_state.setVisibility(View.GONE);
            rl_pay_time.setVisibility(View.GONE);
            ll_top_time.setVisibility(View.VISIBLE);
            rl_pay.setVisibility(View.VISIBLE);
            tv_label_price.setText("需付款");
        } else {
            rl_top_state.setVisibility(View.VISIBLE);
            rl_pay_time.setVisibility(View.VISIBLE);
            ll_top_time.setVisibility(View.GONE);
            rl_pay.setVisibility(View.GONE);
            tv_label_price.setText("实付款");
        }
    }

    private void initListener() {
        etv_description.setOnClickListener(this);
        iv_img.setOnClickListener(this);
    }

    /**
     * An empty headerTitle makes the browser take the page's own title. GAHeaderText is added only
     * when it is non-empty. The visit is recorded with HomeHistoryTracker first.
     */
    private void jumpWebActiviy(String type, String url, String headerTitle, String GAHeaderText) {
        HomeHistoryTracker.getInstance().track("", headerTitle, -1);
        Intent intent = new Intent(mContext, SolviVoBrowserActivity.class);
        intent.putExtra("from", type);
        intent.putExtra("url", url);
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

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch checks the network first and only shows the error toast when it is
        // unavailable. The pay and cancel analytics events are recorded only in pending mode.
        switch (v.getId()) {
            case R.id.iv_img:
            case R.id.etv_description:
                if (Utils.isNetworkAvailable(mContext)) {
                    jumpWebActiviy("", wapURL, "", "");
                } else {
                    toast(getResources().getString(R.string.net_error));
                }
                break;
            case R.id.pay_cancel:
                if (unPay)
                    Analytics.trackEvent(UtilsLog.GA + "待付款订单详情页", "点击", "取消订单");
                if (Utils.isNetworkAvailable(mContext)) {
                    // The cancel request is not sent here but from the dialog's confirm button.
                    showDialog();
                } else {
                    toast(getResources().getString(R.string.net_error));
                }
                break;
            case R.id.pay:
                if (unPay)
                    Analytics.trackEvent(UtilsLog.GA + "待付款订单详情页", "点击", "付款");
                if (Utils.isNetworkAvailable(mContext)) {
                    goToPay();
                } else {
                    toast(getResources().getString(R.string.net_error));
                }
                break;
        }
    }

    @Override
    public void onProgress() {
        onPreExecuteProgress();
    }

    @Override
    public void getOrderDetailSuccess(Query<OrderProduct> result) {
        // A null result is treated as a failed request, giving a toast and the error state. The
        // progress view is closed only for non-null results.
        if (result != null) {
            onPostExecuteProgress();
            // A missing or empty list shows the no-data message and leaves the old orderProduct in
            // place.
            if (result.getList() != null && result.getList().size() != 0) {
                orderProduct = result.getList().get(0);
                // PayTime equal to this marker means unpaid. Any other value turns a pending
                // screen into the paid layout, and startCountdown then does nothing.
                if (unPay && !"1900/1/1 0:00:00".equals(orderProduct.PayTime)) {
                    unPay = false;
                    setPayOrUnPay();
                }
                tv_name.setText(StringUtils.isNullOrEmpty(orderProduct.ShouHuoName) ? "" : "" + orderProduct.ShouHuoName);
                tv_phone.setText(StringUtils.isNullOrEmpty(orderProduct.Mobile) ? "" : orderProduct.Mobile);
                etv_address.setText(StringUtils.isNullOrEmpty(orderProduct.Address) ? "收货地址：" : "收货地址：" + orderProduct.Address);
                tv_productname.setText(StringUtils.isNullOrEmpty(orderProduct.ProductName) ? "" : orderProduct.ProductName);
                displayImage(orderProduct.PicUrl, iv_img);
                etv_description.setText(StringUtils.isNullOrEmpty(orderProduct.ProductDes) ? "" : orderProduct.ProductDes);
                tv_currentprice.setText(StringUtils.isNullOrEmpty(orderProduct.Price) ? "" : "¥" + orderProduct.Price);
                tv_oldprice.setText(StringUtils.isNullOrEmpty(orderProduct.OldPrice) ? "" : "¥" + orderProduct.OldPrice);
                tv_quantity.setText(StringUtils.isNullOrEmpty(orderProduct.BuyNum) ? "" : "×" + orderProduct.BuyNum);
                // Both the total and the amount paid show TotalMoney, formatted by parsemoney4
                // with style1.
                tv_totalprice.setText(StringUtils.parsemoney4(orderProduct.TotalMoney, PaidOrderDetailActivity.this, R.style.style1));
                tv_realprice.setText(StringUtils.parsemoney4(orderProduct.TotalMoney, PaidOrderDetailActivity.this, R.style.style1));
                tv_ordernum.setText(StringUtils.isNullOrEmpty(orderProduct.OrderID) ? "" : orderProduct.OrderID);
                tv_freight.setText(StringUtils.parsemoney4(orderProduct.Freight, PaidOrderDetailActivity.this, R.style.style1));
                if (StringUtils.isNullOrEmpty(orderProduct.AddedTime)) {
                    tv_createtime.setText("");
                } else {
                    // Times containing "/" are rewritten by changeTimeStyle into hyphen form.
                    // Other strings are shown as received.
                    if (orderProduct.AddedTime.contains("/")) {
                        String newDate = changeTimeStyle(orderProduct.AddedTime);
                        tv_createtime.setText(newDate);
                    } else {
                        tv_createtime.setText(orderProduct.AddedTime);
                    }
                }
                if (StringUtils.isNullOrEmpty(orderProduct.PayTime)) {
                    tv_paidtime.setText("");
                } else {
                    if (orderProduct.PayTime.contains("/")) {
                        String newDate = changeTimeStyle(orderProduct.PayTime);
                        tv_paidtime.setText(newDate);
                    } else {
                        tv_paidtime.setText(orderProduct.PayTime);
                    }
                }
                wapURL = StringUtils.isNullOrEmpty(orderProduct.WapUrl) ? "" : orderProduct.WapUrl;
                // Runs last, after wapURL is set, because the countdown's end opens wapURL.
                startCountdown();
            } else {
                onExecuteProgressNoData("没有获取到产品订单详情数据");
            }
        } else {
            toast(R.string.net_error);
            onExecuteProgressError();
        }
    }

    @Override
    public void getOrderCancelSuccess(GoodsOrderBean result) {
        // Dismissed before the result is checked, so the dialog's spinner never stays up, whatever
        // the outcome.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (result != null) {
            // Only Result "1" counts as success. The screen then opens wapURL and closes itself.
            // Anything else, or a null result, gives the failure toast.
            if ("1".equals(result.Result)) {
                Utils.toast(mContext, "订单已取消");
                jumpWebActiviy("", wapURL, "", "");
                finish();
            } else {
                Utils.toast(mContext, "取消订单失败");
            }
        } else {
            Utils.toast(mContext, "取消订单失败");
        }
    }

    @Override
    public void onFailure() {
        onExecuteProgressError();
    }

    /**
     * Called from onCreate, onResume and the retry handler. The request map passes through
     * RetrofitManager.buildDESMap before the presenter sends it.
     */
    public void GetPaidOrderDetailData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("soufunid", mApp.getUser_2().userid);
        map.put("id", id);
        map.put("messagename", "OrderProductInfo");
        mPaidOrderDetailPresenter.getGoodsOrderDetailData(RetrofitManager.buildDESMap(map));
    }

    /**
     * Parses the slash pattern and formats it again as yyyy-MM-dd HH:mm:ss, so "yyyy/MM/dd" input
     * becomes "yyyy-MM-dd" with the same time. On a ParseException it returns "".
     */
    private String changeTimeStyle(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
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
     * These are fields so the end check after the try block can read them. If parsing fails they
     * keep their last values, which start at 0, so a failed first tick ends the countdown.
     */
    long minute;
    long second;
    /**
     * Created while the activity is constructed on the main thread, so the runnable runs there and
     * may update views.
     */
    Handler mHandler = new Handler();

    // Counts down the remaining payment time from the order's creation time, once per second.
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // With no creation time, it shows placeholders and stops without posting again.
                if (StringUtils.isNullOrEmpty(orderProduct.AddedTime)) {
                    tv_minute.setText("--");
                    tv_second.setText("--");
                    return;
                }
                // Once the order is paid, the countdown stops quietly and nothing reposts it.
                if (!"1900/1/1 0:00:00".equals(orderProduct.PayTime)) return;
                long l = System.currentTimeMillis() - dateFormat.parse(orderProduct.AddedTime).getTime();
                // Minutes left out of 30, taken from the elapsed time. Example: 5
                // min 20 s elapsed gives 29 - 5 = 24 here and 59 - 20 = 39 below, shown as 24:39.
                // From 30 minutes on, both stay at 0.
                minute = Math.max(0, 29 - l / 1000 / 60);
                // Both values reach 0 after 29 min 59 s have elapsed, so the countdown already
                // ends at that point.
                second = l >= 1000 * 60 * 30 ? 0 : 59 - (l % (1000 * 60)) / 1000;
                tv_minute.setText(minute + "");
                tv_second.setText(second + "");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // At zero the screen opens wapURL titled as the product details and closes. Otherwise
            // the next tick is posted one second later.
            if (minute <= 0 && second == 0) {
                jumpWebActiviy("", wapURL, "商品详情", "");
                finish();
                mHandler.removeCallbacks(this);
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private void startCountdown() {
        if (unPay) {
            // Removing earlier ticks first keeps reloads from onResume from stacking a second tick
            // chain on the same runnable.
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 1000);
        }
    }

    private void showDialog() {

        dialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_cancel_sure, null, false);
        final ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        final LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        // The left button confirms: it swaps the content for a spinner and sends the cancel
        // request. The right button only closes the dialog.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress_bar.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.INVISIBLE);
                getOrderCancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // AlertDialog builds its own content when it is first shown, so the custom view is set
        // after show() to replace it.
        dialog.show();
        dialog.setContentView(view);
    }

    public void getOrderCancel() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "OrderCancel");
        map.put("id", id);
        // The user id is added only when a user is present. Without one, the request still goes
        // out carrying only the order id.
        if (mApp.getUser_2() != null) {
            map.put("solvivoId", mApp.getUser_2().userid);
        }
        mPaidOrderDetailPresenter.getOrderCancel(RetrofitManager.buildDESMap(map));
    }

    private void goToPay() {
        // Builds the cashier URL from the current city's pinyin, this order's OrderID and a fixed
        // "0", and opens it in the browser.
        String sb = URLWapConfig.getCashie(SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin,
                orderProduct.OrderID, "0");
        UtilsLog.d("123", "商品待支付订单：去wap支付传的url： " + sb.toString());
        jumpWebActiviy("", sb.toString(), "", "");
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // A retry from the progress view requests the order details again.
        GetPaidOrderDetailData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the runnable cannot update views or open the browser after the
        // activity is destroyed.
        mHandler.removeCallbacks(mRunnable);
    }
}
