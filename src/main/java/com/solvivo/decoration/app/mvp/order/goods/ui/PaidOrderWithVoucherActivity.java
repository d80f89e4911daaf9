/*
 * Shows one voucher order's details and switches between a paid layout and a pending-payment
 * layout according to the "unPay" intent flag. onCreate reads the order id and flag, binds the
 * views, and then fetches details through the presenter with a DES-wrapped parameter map. The
 * presenter reports back through getDetailSuccess, getOrderCancelSuccess, onProgress and
 * onFailure. For pending orders a Handler ticks once a second to show the time left in a 30-minute
 * payment window, measured from the order's creation time. When that window closes, or when a
 * cancel succeeds, the page opens the product web page and finishes. Pay and product taps hand off
 * to the in-app browser.
 */
package com.solvivo.decoration.app.mvp.order.goods.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.goods.presenter.PaidOrderWithVoucherPresenter;
import com.solvivo.decoration.app.mvp.order.goods.view.IPaidOrderWithVoucher;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBean;
import com.solvivo.decoration.app.mvp.order.voucher.model.OrdorCoupon;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 已付款订单详情
 */
public class PaidOrderWithVoucherActivity extends BaseActivity implements IPaidOrderWithVoucher {

    private PaidOrderWithVoucherPresenter mPaidOrderWithVoucherPresenter;
    private Button pay_cancel, pay;
    private TextView tv_productname, tv_brand, tv_address, tv_description, tv_currentprice, tv_oldprice, tv_quantity,
            tv_label_pay, tv_totalprice, tv_realprice, tv_ordernum, tv_createtime, tv_paidtime, tv_exchangecode, tv_minute, tv_second;
    private ImageView iv_img;
    private LinearLayout ll_paid, ll_top_time;
    private RelativeLayout rl_pay, rl_pay_time, rl_top_state;
    private View view_unpay;
    /**
     * id identifies the order in both the detail and cancel requests; wapURL is the product page,
     * filled from the detail response and empty until then.
     */
    private String id, wapURL;
    /**
     * Starts as an empty bean so the countdown and pay actions have an object to read before the
     * first response arrives.
     */
    private OrdorCoupon ordorCoupon = new OrdorCoupon();
    /**
     * Parses AddedTime in the countdown; it must match the server's slash-separated time text, or
     * each tick throws ParseException.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private AlertDialog dialog;
    /**
     * Kept between countdown ticks; the end-of-window check reads whatever the latest tick stored.
     */
    long minute;
    long second;
    /**
     * True while the order is shown as pending payment; it can flip to false once a loaded PayTime
     * shows the order was paid.
     */
    private boolean unPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.showPageView(UtilsLog.GA + "已付款订单详情页（代金券）");
        setView(R.layout.activity_paid_order_with_voucher, 3);
        setPageId("page1039");
        setHeaderBar("订单详情");
        id = getIntent().getStringExtra("id");
        unPay = getIntent().getBooleanExtra("unPay", false);
        initView();
        initListener();
        // Paid orders load once here; pending orders load in onResume instead, so data is fetched
        // again each time the user returns, for example from the payment browser.
        if (!unPay) {
            GetPaidOrderDetails();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a load flips unPay to false, later resumes no longer refetch.
        if (unPay) {
            GetPaidOrderDetails();
        }
    }

    private void initView() {
        // The presenter must exist before any fetch, so this runs first in initView, which itself
        // runs before either load in onCreate and onResume.
        mPaidOrderWithVoucherPresenter = new PaidOrderWithVoucherPresenter(this);
        tv_minute = (TextView) findViewById(R.id.tv_minute);
        tv_second = (TextView) findViewById(R.id.tv_second);
        pay_cancel = (Button) findViewById(R.id.pay_cancel);
        pay_cancel.setOnClickListener(this);
        pay = (Button) findViewById(R.id.pay);
        pay.setOnClickListener(this);
        tv_productname = (TextView) findViewById(R.id.tv_productname);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_address = (TextView) findViewById(R.id.tv_address);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_currentprice = (TextView) findViewById(R.id.tv_currentprice);
        tv_oldprice = (TextView) findViewById(R.id.tv_oldprice);
        tv_quantity = (TextView) findViewById(R.id.tv_quantity);
        tv_totalprice = (TextView) findViewById(R.id.tv_totalprice);
        tv_label_pay = (TextView) findViewById(R.id.tv_label_pay);
        tv_realprice = (TextView) findViewById(R.id.tv_realprice);
        tv_ordernum = (TextView) findViewById(R.id.tv_ordernum);
        tv_createtime = (TextView) findViewById(R.id.tv_createtime);
        tv_paidtime = (TextView) findViewById(R.id.tv_paidtime);
        tv_exchangecode = (TextView) findViewById(R.id.tv_exchangecode);
        ll_paid = (LinearLayout) findViewById(R.id.ll_paid);
        rl_top_state = (RelativeLayout) findViewById(R.id.rl_top_state);
        ll_top_time = (LinearLayout) findViewById(R.id.ll_top_time);
        view_unpay = findViewById(R.id.view_unpay);
        rl_pay = (RelativeLayout) findViewById(R.id.rl_pay);
        rl_pay_time = (RelativeLayout) findViewById(R.id.rl_pay_time);
        // Applies the starting layout from the intent flag before any data has loaded.
        setPayOrUnPay();
    }

    /**
     * 是否支付  页面的切换
     */
    private void setPayOrUnPay() {
        // Pending layout: hides the paid block, pay-time row and status header, and shows the pay
        // bar and countdown; the else branch is the exact inverse.
        if (unPay) {
            tv_label_pay.setText("需付款");
            ll_paid.setVisibility(View.GONE);
            rl_pay_time.setVisibility(View.GONE);
            rl_top_state.setVisibility(View.GONE);
            view_unpay.setVisibility(View.VISIBLE);
            rl_pay.setVisibility(View.VISIBLE);
            ll_top_time.setVisibility(View.VISIBLE);
        } else {
            tv_label_pay.setText("实付款");
            ll_paid.setVisibility(View.VISIBLE);
            rl_pay_time.setVisibility(View.VISIBLE);
            rl_top_state.setVisibility(View.VISIBLE);
            view_unpay.setVisibility(View.GONE);
            rl_pay.setVisibility(View.GONE);
            ll_top_time.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        tv_description.setOnClickListener(this);
        iv_img.setOnClickListener(this);
        // A long press copies the shown address, including its "地址：" prefix, to the clipboard.
        tv_address.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 复制内容到剪贴板
                cbm.setText(tv_address.getText());
                Utils.toast(PaidOrderWithVoucherActivity.this, "地址已复制到剪贴板");
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The image and the description share one action: open the product page with the
            // encoded location suffix from getListInfo appended.
            case R.id.iv_img:
            case R.id.tv_description:
                if (Utils.isNetworkAvailable(mContext)) {
                    jumpWebActiviy("", wapURL + getListInfo(), "商品详情", "");
                } else {
                    toast(getResources().getString(R.string.net_error));
                }
                break;
            case R.id.pay_cancel:
                // Only the analytics event depends on unPay; the cancel dialog opens in either
                // state if the network is up.
                if (unPay) {
                    //GA
                    Analytics.trackEvent(UtilsLog.GA + "待付款订单详情页", "点击", "取消订单");
                }
                if (Utils.isNetworkAvailable(mContext)) {
                    showDialog();
                } else {
                    toast(getResources().getString(R.string.net_error));
                }
                break;
            case R.id.pay:
                if (unPay) {
                    //GA
                    Analytics.trackEvent(UtilsLog.GA + "待付款订单详情页", "点击", "付款");
                }
                if (Utils.isNetworkAvailable(mContext)) {
                    goToPay();
                } else {
                    toast(getResources().getString(R.string.net_error));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳转方法
     *
     * @param from
     * @param url
     * @param headerTitle
     */
    private void jumpWebActiviy(String from, String url, String headerTitle, String GAHeaderText) {
        // 统计记录单页历史记录
        HomeHistoryTracker.getInstance().track("", headerTitle, -1);
        // An empty headerTitle makes the browser use the web page's own title through the
        // useWapTitle extra; goToPay relies on this by passing "".
        Intent intent = new Intent(mContext, SolviVoBrowserActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("url", url);
        if (!StringUtils.isNullOrEmpty(headerTitle)) {
            intent.putExtra("headerTitle", headerTitle);
        } else {
            intent.putExtra("useWapTitle", true);
        }
        if (!StringUtils.isNullOrEmpty(GAHeaderText)) {
            intent.putExtra("GAHeaderText", GAHeaderText);
        }
        // The transition is started with getParent() as the host activity.
        startActivityForAnima(intent, getParent());
    }

    @Override
    public void onProgress() {
        onPreExecuteProgress();
    }

    @Override
    public void getDetailSuccess(Query<OrdorCoupon> result) {
        // A null result is treated as a network error and shows the retry state; a non-null result
        // with an empty list shows the no-data state.
        if (result != null) {
            onPostExecuteProgress();
            if (result.getList() != null && result.getList().size() != 0) {
                // Only the first item of the list is displayed.
                ordorCoupon = result.getList().get(0);
                // The code treats the PayTime text "1900/1/1 0:00:00" as "not yet paid"; any other
                // value on a pending page switches it to the paid layout.
                if (unPay && !"1900/1/1 0:00:00".equals(ordorCoupon.PayTime)) {
                    unPay = false;
                    setPayOrUnPay();
                }
                tv_productname.setText(StringUtils.isNullOrEmpty(ordorCoupon.DealerName) ? "" : ordorCoupon.DealerName);
                // The brand line also shows DealerName, the same value as the product name line
                // above.
                tv_brand.setText(StringUtils.isNullOrEmpty(ordorCoupon.DealerName) ? "" : ordorCoupon.DealerName);
                tv_address.setText(StringUtils.isNullOrEmpty(ordorCoupon.DealerAddress) ? "地址：" : "地址：" + ordorCoupon.DealerAddress);
                tv_description.setText(StringUtils.isNullOrEmpty(ordorCoupon.ProductDes) ? "" : ordorCoupon.ProductDes);
                displayImage(ordorCoupon.PicUrl, iv_img);
                tv_currentprice.setText("¥" + ordorCoupon.Price);
                tv_oldprice.setText("¥" + ordorCoupon.OldPrice);
                // Setting the flags replaces any existing paint flags on the old price with
                // strike-through only.
                tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_quantity.setText(StringUtils.isNullOrEmpty(ordorCoupon.BuyNum) ? "" : "×" + ordorCoupon.BuyNum);
                tv_totalprice.setText(StringUtils.isNullOrEmpty(ordorCoupon.TotalMoney) ? "" : "¥" + ordorCoupon.TotalMoney);
                tv_realprice.setText(StringUtils.isNullOrEmpty(ordorCoupon.PayMoney) ? "" : "¥" + ordorCoupon.PayMoney);
                tv_ordernum.setText(StringUtils.isNullOrEmpty(ordorCoupon.OrderID) ? "" : ordorCoupon.OrderID);
                if (StringUtils.isNullOrEmpty(ordorCoupon.AddedTime)) {
                    tv_createtime.setText("");
                } else if (ordorCoupon.AddedTime.contains("/")) {
                    String newDate = changeTimeStyle(ordorCoupon.AddedTime);
                    tv_createtime.setText(newDate);
                } else {
                    tv_createtime.setText(ordorCoupon.AddedTime);
                }

                if (StringUtils.isNullOrEmpty(ordorCoupon.PayTime)) {
                    tv_paidtime.setText("");
                } else if (ordorCoupon.PayTime.contains("/")) {
                    String newDate = changeTimeStyle(ordorCoupon.PayTime);
                    tv_paidtime.setText(newDate);
                } else {
                    tv_paidtime.setText(ordorCoupon.PayTime);
                }
                tv_exchangecode.setText(StringUtils.isNullOrEmpty(ordorCoupon.RedeemCode) ? "" : ordorCoupon.RedeemCode);
                // Stored for the product-page links and for the redirect after cancel or timeout.
                wapURL = StringUtils.isNullOrEmpty(ordorCoupon.WapUrl) ? "" : ordorCoupon.WapUrl;
                // Runs after every successful load; it only starts ticking when unPay is still
                // true at this point.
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
        // The dialog is dismissed whatever the outcome, which also hides the progress bar that the
        // confirm button showed.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (result != null) {
            // Only a Result of "1" counts as cancelled; the page then opens the product page and
            // closes itself.
            if ("1".equals(result.Result)) {
                Utils.toast(mContext, "订单已取消");
                jumpWebActiviy("", wapURL, "商品详情", "");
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
     * Detail request keys are id, soufunid and messagename "OrderCouponInfo"; buildDESMap wraps
     * the map before the presenter sends it.
     */
    public void GetPaidOrderDetails() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("soufunid", mApp.getUser_2().userid);
        map.put("messagename", "OrderCouponInfo");
        mPaidOrderWithVoucherPresenter.getGoodsOrderDetailData(RetrofitManager.buildDESMap(map));
    }

    /**
     * Cancel request keys are messagename "OrderCancel", id, and solvivoId when a user is present.
     */
    public void getOrderCancel() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "OrderCancel");
        map.put("id", id);
        if (mApp.getUser_2() != null) {
            map.put("solvivoId", mApp.getUser_2().userid);
        }
        mPaidOrderWithVoucherPresenter.getOrderCancel(RetrofitManager.buildDESMap(map));
    }

    /**
     * Converts "2020/03/05 08:07:06" into "2020-03-05 08:07:06"; on a ParseException it returns
     * "".
     */
    private String changeTimeStyle(String time) {
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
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

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        GetPaidOrderDetails();
    }

    private void startCountdown() {
        // Only pending orders count down; paid orders never post the runnable.
        if (unPay) {
            // keep a single countdown running across repeated loads
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * The Handler is created on the activity's thread, so the runnable's view updates run there.
     */
    Handler mHandler = new Handler();
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // With no creation time the timer shows "--" and returns without posting again, so
                // the countdown stops.
                if (StringUtils.isNullOrEmpty(ordorCoupon.AddedTime)) {
                    tv_minute.setText("--");
                    tv_second.setText("--");
                    return;
                } else {
                    // Once the loaded PayTime is no longer the unpaid marker, the tick returns
                    // without posting again and the countdown stops.
                    if (!"1900/1/1 0:00:00".equals(ordorCoupon.PayTime)) {
                        return;
                    }
                    long l = System.currentTimeMillis() - dateFormat.parse(ordorCoupon.AddedTime).getTime();
                    // l is milliseconds since AddedTime, held at the end of the window once 30
                    // minutes have passed; counting down from 29 gives a 30-minute window.
                    // Example: 5 min 20 s elapsed gives l = 320000, minute = 29 - 5 = 24,
                    // second = 59 - 20 = 39.
                    if (l >= 30 * 60 * 1000) {
                        l = 30 * 60 * 1000 - 1;
                    }
                    minute = 29 - l / 1000 / 60;
                    second = 59 - l % (60 * 1000) / 1000;
                    tv_minute.setText(minute + "");
                    tv_second.setText(second + "");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The clamp makes the end reachable: l = 1799999 gives minute = 29 - 29 = 0 and second
            // = 59 - 59999/1000 = 0, so the page opens the product page and finishes. Otherwise
            // the tick posts itself again one second later.
            if (minute <= 0 && second == 0) {
                jumpWebActiviy("", wapURL, "商品详情", "");
                finish();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private void showDialog() {
        // A new dialog is built on each tap, and the field keeps the latest one so
        // getOrderCancelSuccess can dismiss it.
        dialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_cancel_sure, null, false);
        final ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        final LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        // The left button confirms: it swaps the content for a spinner and sends the cancel
        // request, and the response callback closes the dialog.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress_bar.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.INVISIBLE);
                getOrderCancel();
            }
        });
        // The right button only closes the dialog without sending any request.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The custom layout is applied after show().
        dialog.setContentView(view);
    }

    private void goToPay() {
        // Builds the cashier URL from the current city's PinYin, the loaded OrderID and the flag
        // "1", then opens it with an empty title so the web page's own title is used.
        String sb = URLWapConfig.getCashie(SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin, ordorCoupon.OrderID, "1");
        UtilsLog.d("123", "商品待支付订单：去wap支付传的url： " + sb.toString());
        jumpWebActiviy("", sb.toString(), "", "");
    }

    private String getListInfo() {
        // Joins the encoded longitude, latitude, city and location description with "_"; the
        // result is appended straight after wapURL.
        return StringUtils.getDefaultEncodeString(UtilsVar.LOCATION_X) + "_"
                + StringUtils.getDefaultEncodeString(UtilsVar.LOCATION_Y) + "_"
                + StringUtils.getDefaultEncodeString(UtilsVar.CITY) + "_"
                + StringUtils.getDefaultEncodeString(UtilsVar.locationInfo.getLocationDesc());
    }

    @Override
    public void onDestroy() {
        // Removing the callbacks stops any pending tick from touching views or finishing the page
        // after destruction.
        super.onDestroy();
        // 释放防止内存泄漏
        mHandler.removeCallbacks(mRunnable);
    }
}
