/*
 * Shows one voucher order's details in one of two layouts: unpaid, with pay and cancel buttons and
 * a countdown, or paid, with payment time and redeem codes. onCreate reads the order id and unPay
 * flag from the intent, sets the layout and wires clicks. Details come from VoucherInfoPresenter,
 * which calls back GetPaidOrderSuccess to fill the views and start the countdown. Cancelling goes
 * from a confirm dialog to getOrderCancel, then to getOrderCancelSuccess. When time runs out or a
 * cancel succeeds, the product web page opens and this screen closes. mHandler, mRunnable,
 * ordorCoupon and wapURL are shared across these paths.
 */
package com.solvivo.decoration.app.mvp.order.voucher.ui;

import android.app.AlertDialog;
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

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.voucher.adapter.VoucherCodeAdapter;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBean;
import com.solvivo.decoration.app.mvp.order.voucher.model.OrdorCoupon;
import com.solvivo.decoration.app.mvp.order.voucher.model.RedeemCodeItem;
import com.solvivo.decoration.app.mvp.order.voucher.presenter.VoucherInfoPresenter;
import com.solvivo.decoration.app.mvp.order.voucher.view.IVoucherInfoView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.MyListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class JiaJuVoucherInfoActivity extends BaseActivity implements IVoucherInfoView {
    @BindView(R.id.tv_label_pay)
    TextView tv_label_pay;
    @BindView(R.id.ll_top_time)
    LinearLayout ll_top_time;
    @BindView(R.id.ll_paid)
    LinearLayout ll_paid;
    @BindView(R.id.rl_pay_time)
    RelativeLayout rl_pay_time;
    @BindView(R.id.view_unpay)
    View view_unpay;
    @BindView(R.id.rl_pay)
    RelativeLayout rl_pay;
    @BindView(R.id.pay)
    Button pay;
    @BindView(R.id.pay_cancel)
    Button pay_cancel;
    @BindView(R.id.lv_code)
    MyListView lv_code;
    @BindView(R.id.tv_minute)
    TextView tv_minute;
    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.tv_brand)
    TextView tv_brand;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_currentprice)
    TextView tv_currentprice;
    @BindView(R.id.tv_oldprice)
    TextView tv_oldprice;
    @BindView(R.id.tv_quantity)
    TextView tv_quantity;
    @BindView(R.id.tv_totalprice)
    TextView tv_totalprice;
    @BindView(R.id.tv_realprice)
    TextView tv_realprice;
    @BindView(R.id.tv_ordernum)
    TextView tv_ordernum;
    @BindView(R.id.tv_productname)
    TextView tv_productname;
    @BindView(R.id.tv_createtime)
    TextView tv_createtime;
    @BindView(R.id.tv_paidtime)
    TextView tv_paidtime;

    /**
     * Order id from the intent extra "id", sent with both the detail and cancel requests.
     */
    private String id;
    private VoucherInfoPresenter mVoucherInfoPresenter;
    /**
     * Starts as an empty object rather than null, so the countdown and goToPay can read fields
     * before the first load; the runnable then sees an empty AddedTime and shows "--".
     */
    private OrdorCoupon ordorCoupon = new OrdorCoupon();
    /**
     * True while the screen shows the unpaid layout; GetPaidOrderSuccess flips it to false once
     * the server reports a payment time.
     */
    private boolean unPay;
    private AlertDialog dialog;
    private String wapURL;
    private VoucherCodeAdapter codeAdapter;
    private ArrayList<RedeemCodeItem> list = new ArrayList<>();
    /**
     * Parses the slash-separated AddedTime in the countdown; only the main-thread runnable uses
     * it.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    Handler mHandler = new Handler();
    long minute, second;
    /**
     * Ticks once a second on mHandler and reposts itself only on the normal path, so each early
     * return stops the countdown until startCountdown posts it again.
     */
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // With no submission time there is nothing to count from, so both counters show
                // "--" and no further tick is scheduled.
                if (StringUtils.isNullOrEmpty(ordorCoupon.AddedTime)) {
                    tv_minute.setText("--");
                    tv_second.setText("--");
                    return;
                }
                // Any PayTime other than this literal is treated as paid, and the loop stops
                // without touching the counters.
                if (!"1900/1/1 0:00:00".equals(ordorCoupon.PayTime))//已付款状态下，取消倒计时
                    return;
                Date submitDate = dateFormat.parse(ordorCoupon.AddedTime);
                long now = System.currentTimeMillis();
                long diff = now - submitDate.getTime();
                // The minute and second counters come from the time since AddedTime, taken in whole
                // minutes and modulo a minute. At 5 min 20 s after submission this gives 29 - 5 =
                // 24 minutes and 59 - 20 = 39 seconds. Once the time has run out both counters are
                // held at zero rather than going negative.
                minute = 29 - (diff / 1000 / 60);
                second = 59 - ((diff % (60 * 1000)) / 1000);
                if (minute < 0) {
                    minute = 0;
                    second = 0;
                }
                tv_minute.setText("" + minute);
                tv_second.setText("" + second);
            } catch (ParseException e) {
                e.printStackTrace();
                tv_minute.setText("--");
                tv_second.setText("--");
                return;
            }
            //时间倒到0，关闭页面
            if (minute <= 0 && second == 0) {
                // The timer has run out: open the product page at wapURL with no location suffix,
                // then close this screen. A loop stopped by a parse error never reaches here.
                jumpWebActiviy("", wapURL, "商品详情", "");
                finish();
            } else {
                // Posts itself again for the next tick; startCountdown and onDestroy remove it by
                // this same object.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_voucher_info, 3);
        inintView();
        setPayOrUnPay();
        initListener();
        // Unpaid orders are loaded in onResume, which always follows onCreate, so loading here too
        // would send the request twice.
        if (!unPay) {
            GetPaidOrderDetails();
        }
    }

    private void inintView() {
        setHeaderBar("订单详情");
        id = getIntent().getStringExtra("id");
        unPay = getIntent().getBooleanExtra("unPay", false);
        mVoucherInfoPresenter = new VoucherInfoPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (unPay) {//如果是待付款订单详情，则每次回来刷新
            GetPaidOrderDetails();
        }
    }

    /**
     * Swaps the visible sections and the price label between the unpaid and paid layouts, and logs
     * a page view for each. GetPaidOrderSuccess calls it again when an unpaid order turns out to
     * be paid.
     */
    private void setPayOrUnPay() {
        if (unPay) {
            Analytics.showPageView(UtilsLog.GA + "详情-代金券待付款订单详情页");
            tv_label_pay.setText("需付款:");
            ll_paid.setVisibility(View.GONE);
            rl_pay_time.setVisibility(View.GONE);
            view_unpay.setVisibility(View.VISIBLE);
            rl_pay.setVisibility(View.VISIBLE);
            ll_top_time.setVisibility(View.VISIBLE);
        } else {
            Analytics.showPageView(UtilsLog.GA + "详情-代金券全部订单详情页");
            tv_label_pay.setText("实付款:");
            ll_paid.setVisibility(View.VISIBLE);
            rl_pay_time.setVisibility(View.VISIBLE);
            view_unpay.setVisibility(View.GONE);
            rl_pay.setVisibility(View.GONE);
            ll_top_time.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        pay.setOnClickListener(this);
        pay_cancel.setOnClickListener(this);
        tv_description.setOnClickListener(this);
        iv_img.setOnClickListener(this);
        // The copied text includes the "地址：" prefix that GetPaidOrderSuccess adds to the address.
        tv_address.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                cbm.setText(tv_address.getText());
                Utils.toast(JiaJuVoucherInfoActivity.this, "地址已复制到剪贴板");
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_img://商品图片
            case R.id.tv_description://描述
                if (Utils.isNetworkAvailable(mContext)) {
                    // Opens wapURL with the encoded location string from getListInfo appended
                    // directly.
                    jumpWebActiviy("", wapURL + getListInfo(), "商品详情", "");
                    Analytics.trackEvent(UtilsLog.GA + "待付款订单详情页", "点击", "代金券详情入口");
                } else {
                    toast(getResources().getString(R.string.net_error));
                }
                break;
            case R.id.pay_cancel:
                if (unPay) {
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
     * 跳转webActivity
     *
     * @param type           来源标识
     * @param url            需要跳转的网址
     * @param headerTitle    顶部标题
     * @param GAHeaderText   统计用标题
     */
    private void jumpWebActiviy(String type, String url, String headerTitle,
                                String GAHeaderText) {
        // Records the page title in the history tracker before the browser is opened.
        HomeHistoryTracker.getInstance().track("", headerTitle, -1);
        Intent intent = new Intent(mContext, SolviVoBrowserActivity.class);
        intent.putExtra("from", type);
        intent.putExtra("url", url);
        // An empty title tells the browser to use the page's own title instead.
        if (!StringUtils.isNullOrEmpty(headerTitle))
            intent.putExtra("headerTitle", headerTitle);
        else
            intent.putExtra("useWapTitle", true);
        if (!StringUtils.isNullOrEmpty(GAHeaderText))
            intent.putExtra("GAHeaderText", GAHeaderText);

        // No extras were passed, so the browser receives the default "from" value of "" and no
        // GAHeaderText.
        startActivityForAnima(intent, getParent());
    }

    @Override
    public void onProgress() {
        onPreExecuteProgress();
    }

    @Override
    public void GetPaidOrderSuccess(QueryTwo<OrdorCoupon, RedeemCodeItem> result) {
        // A null result is treated as a network error. A result with no order rows shows a no-data
        // state instead.
        if (result != null) {
            onPostExecuteProgress();
            // Only the first order row is used.
            if (result.getFirstList() != null && result.getFirstList().size() != 0) {
                ordorCoupon = result.getFirstList().get(0);
                //待付款订单已付款时，切换为已付款状态
                if (unPay && !"1900/1/1 0:00:00".equals(ordorCoupon.PayTime)) {
                    // Switching the flag before startCountdown runs below means no countdown is
                    // started for an order that is already paid.
                    unPay = false;
                    setPayOrUnPay();
                }
                tv_productname.setText(StringUtils.isNullOrEmpty(ordorCoupon.DealerName) ? "" : ordorCoupon.DealerName);
                tv_brand.setText(StringUtils.isNullOrEmpty(ordorCoupon.DealerName) ? "" : ordorCoupon.DealerName);
                // The prefix is always shown, even when there is no address.
                tv_address.setText(StringUtils.isNullOrEmpty(ordorCoupon.DealerAddress) ? "地址：" : "地址：" + ordorCoupon.DealerAddress);
                tv_description.setText(StringUtils.isNullOrEmpty(ordorCoupon.ProductDes) ? "" : ordorCoupon.ProductDes);
                displayImage(ordorCoupon.PicUrl, iv_img);
                tv_currentprice.setText("¥" + ordorCoupon.Price);
                tv_oldprice.setText("¥" + ordorCoupon.OldPrice);
                tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_quantity.setText(StringUtils.isNullOrEmpty(ordorCoupon.BuyNum) ? "" : "×" + ordorCoupon.BuyNum);
                tv_totalprice.setText(StringUtils.isNullOrEmpty(ordorCoupon.TotalMoney) ? "" : "¥" + ordorCoupon.TotalMoney);
                tv_realprice.setText(StringUtils.isNullOrEmpty(ordorCoupon.PayMoney) ? "" : "¥" + ordorCoupon.PayMoney);
                tv_ordernum.setText(StringUtils.isNullOrEmpty(ordorCoupon.OrderID) ? "" : ordorCoupon.OrderID);
                // Times with "/" are rewritten in dash form, and other strings are shown as they
                // are. If a slash time can't be parsed, changeTimeStyle returns "" and the field
                // is blank.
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
                // Every web jump here reads wapURL, which stays null until a load succeeds with an
                // order row.
                wapURL = StringUtils.isNullOrEmpty(ordorCoupon.WapUrl) ? "" : ordorCoupon.WapUrl;
                // Runs after each successful load, including each onResume refresh of an unpaid
                // order.
                startCountdown();
            } else {
                onExecuteProgressNoData("没有获取到产品订单详情数据");
            }
            // The redeem code list is built from the second list; when that list is empty the view
            // is hidden.
            if (result.getSecondList() != null && result.getSecondList().size() > 0) {
                list = result.getSecondList();
                codeAdapter = new VoucherCodeAdapter(mContext, list);
                lv_code.setAdapter(codeAdapter);
                lv_code.setVisibility(View.VISIBLE);
            } else {
                lv_code.setVisibility(View.GONE);
            }
        } else {
            toast(R.string.net_error);
            onExecuteProgressError();
        }
    }

    @Override
    public void getOrderCancelSuccess(GoodsOrderBean result) {
        // Closes the confirm dialog, which is still showing its progress bar, whether or not the
        // cancel worked.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (result != null) {
            // Only a Result of "1" counts as cancelled. Any other value, or a null response, shows
            // the failure toast and keeps the screen open.
            if ("1".equals(result.Result)) {
                //跳回代金券详情页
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
     * Builds the detail request keyed by order id, user id and message name. The map goes through
     * RetrofitManager.buildDESMap before the presenter sends it.
     */
    private void GetPaidOrderDetails() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("soufunid", mApp.getUser_2().userid);
        map.put("messagename", "OrderCouponInfo");
        mVoucherInfoPresenter.GetPaidOrderDetails(RetrofitManager.buildDESMap(map));
    }

    private void getOrderCancel() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "OrderCancel");
        map.put("id", id);
        // Without a logged-in user, solvivoId is left out of the request rather than sent as null.
        if (mApp.getUser_2() != null) {
            map.put("solvivoId", mApp.getUser_2().userid);
        }
        mVoucherInfoPresenter.getOrderCancel(RetrofitManager.buildDESMap(map));
    }

    /**
     * 改变时间格式
     */
    private String changeTimeStyle(String time) {
        // Reformats a slash time into dash form with zero padding. It returns "" if the input does
        // not parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");// 注意月份是MM
        Date date;
        String s;
        try {
            date = format.parse(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            s = sdf.format(date);
            return s;
        } catch (ParseException e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // The retry action from the progress or error state sends the detail request again.
        GetPaidOrderDetails();
    }

    /**
     * 开启代金券详情页倒计时
     */
    private void startCountdown() {
        if (unPay) {
            // Removes any tick that is already queued before posting, so repeated refreshes leave
            // only one countdown loop running.
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * 取消提示框
     */
    private void showDialog() {
        // A fresh dialog is built on each cancel click, and the field keeps the latest one for
        // getOrderCancelSuccess to dismiss.
        dialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_cancel_sure, null, false);
        final ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        final LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the buttons and shows the progress bar while the request runs;
                // getOrderCancelSuccess closes the dialog when it returns.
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
        dialog.show();
        // Called after show(), because AlertDialog installs its default content when first shown
        // and would replace a view set earlier.
        dialog.setContentView(view);
    }

    /**
     * 调去支付
     */
    private void goToPay() {
        // The cashier URL is built from the current city's PinYin and the loaded OrderID. If no
        // order has loaded yet, OrderID is still unset in the empty ordorCoupon.
        String sb = URLWapConfig.getCashie(SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin, ordorCoupon.OrderID, "1");
        UtilsLog.d("123", "商品待支付订单：去wap支付传的url： " + sb.toString());
        jumpWebActiviy("", sb.toString(), "", "");
    }

    /**
     * 当前定位信息
     */
    private String getListInfo() {
        StringBuilder sb = new StringBuilder("");
        // Joins four encoded values with "_" in the order x, y, city, location description, giving
        // a string shaped like x_y_city_desc.
        sb.append(StringUtils.getDefaultEncodeString(UtilsVar.LOCATION_X))
                .append("_").append(StringUtils.getDefaultEncodeString(UtilsVar.LOCATION_Y))
                .append("_").append(StringUtils.getDefaultEncodeString(UtilsVar.CITY))
                .append("_").append(StringUtils.getDefaultEncodeString(UtilsVar.locationInfo.getLocationDesc()));
        return sb.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any queued tick so the runnable does not fire after the activity has been
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
    }
}
