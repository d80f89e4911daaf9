/*
 * Shows the payment detail of one payment note for an order. onCreate reads the order id, payment
 * note id, source type and contract flag from the intent, then asks the presenter for the detail
 * through a DES-wrapped parameter map. The presenter reports back through three view callbacks:
 * progress shows a loader, success fills the views, and failure shows the error state. The
 * header's extra "修改" action appears only for unpaid states; its first tap only warns, and later
 * taps open ConfirmPayActivity. When fromType is 3 or 4, a "fromPayButton" broadcast is sent on
 * the back key and on a new intent, and onNewIntent resets state and reloads.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderDetailEntity;
import com.solvivo.decoration.app.mvp.order.decoration.presenter.OrderDetailActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.order.decoration.view.OrderDetailActivityView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.HashMap;

/**
 * 支付详情页
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailActivityView {

    private OrderDetailActivityPresenterImpl orderDetailActivityPresenter;

    @BindView(R.id.shuaka)
    TextView shuaka;
    @BindView(R.id.Point_part)
    LinearLayout PointPart;
    //支付说明及支付状态
    @BindView(R.id.Point)
    TextView Point;
    @BindView(R.id.PointPayState)
    TextView PointPayState;
    //刷卡 积分  部分
    @BindView(R.id.PointUsePosCardPart)
    LinearLayout PointUsePosCardPart;
    @BindView(R.id.PosCardNumber)
    TextView PosCardNumber;
    @BindView(R.id.ShouldPayMoney)
    TextView ShouldPayMoney;
    // 支付情况
    @BindView(R.id.FrontMoneyPayNumber)
    TextView FrontMoneyPayNumber;
    @BindView(R.id.CouponOffsetNumber)
    TextView CouponOffsetNumber;
    @BindView(R.id.TotalPayMoney)
    TextView TotalPayMoney;
    @BindView(R.id.TotalPay)
    TextView TotalPay;
    @BindView(R.id.CouponOffset)
    TextView CouponOffset;
    @BindView(R.id.FrontMoneyPay)
    TextView FrontMoneyPay;
    @BindView(R.id.NeedToPay)
    TextView NeedToPay;
    @BindView(R.id.ShouldPay)
    TextView ShouldPay;
    @BindView(R.id.layer1)
    TextView layer1;
    @BindView(R.id.layer2)
    TextView layer2;
    // 去支付
    @BindView(R.id.layer3_tv)
    TextView layer3Tv;
    @BindView(R.id.layer3_cash)
    TextView layer3Cash;
    @BindView(R.id.layer3_btn)
    Button layer3Btn;
    @BindView(R.id.layer3)
    RelativeLayout layer3;

    /**
     * Overwritten in onCreate with the "fromType" extra, which becomes -1 when the extra is
     * absent.
     */
    private int fromType = 0;

    private String orderid;
    private String payNoteId;
    /**
     * True only for paystate "1" or "6"; it decides whether the header shows the modify action.
     */
    private boolean PaymentState;
    /**
     * Static, so it is shared by every instance of this screen. onNewIntent sets it back to true,
     * re-arming the warning on the next modify tap.
     */
    private static boolean isFirstEnter = true;
    /**
     * Cleared once the modify header action is used, so a later back press sends no broadcast;
     * onNewIntent sets it again.
     */
    private boolean ifNeedSendBroadcast = true;
    private String isSignCon;//是否签订合同


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.orderdetailactivity_layout, 3);
        Analytics.showPageView(UtilsLog.GA + "详情-支付详情页");
        setHeaderBar("支付详情");
        setPageId("page1051");
        orderid = getIntent().getStringExtra("orderId");
        fromType = getIntent().getIntExtra("fromType", -1);
        isSignCon = getIntent().getStringExtra("isSignCon");
        payNoteId = getIntent().getStringExtra("paynoteid");
        initializeData();
    }

    private void initializeData() {
        orderDetailActivityPresenter = new OrderDetailActivityPresenterImpl(this);
        DateForNet();
    }

    /**
     * 请求当前支付详情 GetMyCurPayDetail
     */
    private void DateForNet() {
        HashMap<String, String> params = new HashMap<>();
        // Without a logged-in user the SolvivoID key is left out of the request entirely.
        if (mApp.getUser_2() != null) {
            params.put("SolvivoID", mApp.getUser_2().userid);
        }
        // A missing payment note id is sent as "-1".
        params.put("PayNoteID", StringUtils.isNullOrEmpty(payNoteId) ? "-1" : payNoteId);
        params.put("OrderID", orderid);
        params.put("messagename", "Gethandler_GetMyCurPayDetail");
        params.put("Method", "GetMyCurPayDetail");
        params.put("Version", "v2.8.0");
        orderDetailActivityPresenter.RequestPayDetail(RetrofitManager.buildDESMap(params));
    }

    @Override
    public void ResultPayDetailSuccess(OrderDetailEntity info) {
        onPostExecuteProgress();
        fillingData(info);
    }

    @Override
    public void ResultPayDetailFailure(String errorStr) {
        onExecuteProgressError();
    }

    @Override
    public void ResultPayDetailProgress() {
        onPreExecuteProgress();
    }

    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        // Reached through the "修改" header action, which fillingData adds only for unpaid states.
        Analytics.trackEvent(UtilsLog.GA + "列表-待支付详情页", "点击", "修改", "1308");
        ifNeedSendBroadcast = false;
        // Two taps are needed: the first shows a duplicate-payment warning and clears the flag,
        // and the second opens ConfirmPayActivity with the same extras as the pay button.
        if (OrderDetailActivity.isFirstEnter) {
            toast("请确认你没有支付,以免造成重复支付");
            OrderDetailActivity.isFirstEnter = false;
        } else {
            startActivity(new Intent(mContext, ConfirmPayActivity.class)
                    .putExtra("fromType", fromType).putExtra("orderId", orderid)
                    .putExtra("isSignCon", isSignCon));
        }
    }

    /**
     * 清除已有的数据，重新加载
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onPreExecuteProgress();
        fromType = intent.getIntExtra("fromType", -1);
        ifNeedSendBroadcast = true;
        // The pay bar stays hidden during the reload until fillingData decides its visibility
        // again.
        layer3.setVisibility(View.GONE);
        isFirstEnter = true;
        if (fromType == 3 || fromType == 4) {
            sendBroadcase();
        }
        DateForNet();
    }

    /**
     * 发送 fromPayButton 广播
     */
    private void sendBroadcase() {
        Intent intent2 = new Intent("fromPayButton");
        sendBroadcast(intent2);
    }

    /**
     * 去支付 按钮
     */
    @OnClick(R.id.layer3_btn)
    void confirmOnClick(View view) {
        Analytics.trackEvent(UtilsLog.GA + "列表-待支付详情页", "点击", "付款");
        startActivity(new Intent(mContext, ConfirmPayActivity.class).putExtra("orderId", orderid).putExtra("fromType", fromType).putExtra("isSignCon", isSignCon));
    }

    private void fillingData(OrderDetailEntity entity) {

        // Visibility is reset first so values from an earlier load don't carry over into this one.
        layer1.setVisibility(View.GONE);
        PointUsePosCardPart.setVisibility(View.GONE);
        // Pay types 2 and 3 show the POS-card section. Type 0 controls the pay bar: it is hidden
        // for paystate 1 or 6 and shown otherwise. Other types leave the pay bar as it was.
        if ("2".equals(entity.paytypeid) || "3".equals(entity.paytypeid)) {
            PointUsePosCardPart.setVisibility(View.VISIBLE);
        } else if ("0".equals(entity.paytypeid)) {
            if ("1".equals(entity.paystate) || "6".equals(entity.paystate)) {
                layer3.setVisibility(View.GONE);
            } else {
                layer3.setVisibility(View.VISIBLE);
            }
        } else {
            PointUsePosCardPart.setVisibility(View.GONE);
        }
        if (StringUtils.isNullOrEmpty(entity.posno)) {
        }
        PosCardNumber.setText(entity.posno);
        // layer1 is shown only for "1"; "0" and any other value leave it hidden from the reset
        // above.
        if ("0".equals(entity.hasphysicalpromotion)) {
            layer1.setVisibility(View.GONE);
        } else if ("1".equals(entity.hasphysicalpromotion)) {
            layer1.setVisibility(View.VISIBLE);
        }
        // States 1 and 6 count as paid, and every other non-null state as unpaid. A null paystate
        // keeps the value from the previous load.
        if (entity.paystate != null) {
            if (entity.paystate.equals("-1") || entity.paystate.equals("0") || entity.paystate.equals("2")) {
                PaymentState = false;
            } else if ("1".equals(entity.paystate)) {
                PaymentState = true;
            } else if ("6".equals(entity.paystate)) {// 已支付
                PaymentState = true;
            } else {
                PaymentState = false;
            }
        }
        if (PaymentState) {
            setHeaderBar("支付详情");
        } else {
            setHeaderBar("支付详情", "修改");
        }
        // Only pay type 3 in a paid state hides layer2; every other combination leaves layer2 as
        // it was.
        if ("3".equals(entity.paytypeid)) {
            if ("1".equals(entity.paystate)) {
                layer2.setVisibility(View.GONE);
            } else if ("6".equals(entity.paystate)) {
                layer2.setVisibility(View.GONE);
            }
        }
        if (entity.paytitle != null) {
            Point.setText(entity.paytitle);
        }
        if (entity.paystatename != null) {
            PointPayState.setText(entity.paystatename);
        }
        if (entity.paymoney != null) {
            // The header amount is the raw string plus the currency suffix, while NeedToPay gets
            // the trimmed value styled through parsemoney3.
            ShouldPayMoney.setText(entity.paymoney + "元");
            NeedToPay.setText(StringUtils.parsemoney3(entity.paymoney.trim(), mContext, R.style.text14));
        }
        if (entity.curpaynoteunpaid != null) {
            layer3Cash.setText(StringUtils.parsemoney3(entity.curpaynoteunpaid.trim(), mContext, R.style.text14));
        }
        if (entity.earnestdeduction != null) {
            FrontMoneyPayNumber.setText(getString(R.string.yuan, StringUtils.parsemoney3(entity.earnestdeduction.trim(), mContext, R.style.text15)));
        }
        if (entity.coupondeduction != null) {
            // A plain "0" is shown as "0.00"; any other value is inserted as received, without
            // parsemoney3 styling.
            if ("0".equals(entity.coupondeduction)) {
                CouponOffsetNumber.setText(getString(R.string.yuan, "0.00"));
            } else {
                CouponOffsetNumber.setText(getString(R.string.yuan, entity.coupondeduction));
            }
        }
        if (entity.originalpaymoney != null) {
            TotalPayMoney.setText(getString(R.string.yuan, StringUtils.parsemoney3(entity.originalpaymoney, mContext, R.style.text15)));
        }

    }

    /**
     * 返回键时按来源发送广播
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Broadcasts only for the back key while the flag is still set and fromType is 3 or 4.
        // super still receives the key, so the screen closes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && ifNeedSendBroadcast) {
            if (fromType == 3 || fromType == 4) {
                sendBroadcase();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
