/*
 * Shows the bill for one decoration order. It reads the order id, order type and contract flag
 * from the launching intent, then asks DecorateBillActivityPresenterImpl for GetMyBill data on
 * every onResume. The reply comes back through the DecorateBillActivityView callbacks, which
 * switch the page between loading, error and content. fillingData turns the bill's string fields
 * into displayed amounts and decides which rows are visible or clickable. The click handlers open
 * each row's detail screen; the payment handler passes along the coupon flag and the amount due
 * that fillingData stored.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.ui.VerificationPhoneActivity;
import com.solvivo.decoration.app.mvp.order.decoration.model.DecorateBillInfo;
import com.solvivo.decoration.app.mvp.order.decoration.presenter.DecorateBillActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.order.decoration.view.DecorateBillActivityView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 装修账单
 *
 */
public class DecorateBillActivity extends BaseActivity implements DecorateBillActivityView {
    /**
     * Coupon flag copied from the latest bill reply. It stays null until a bill loads and is sent
     * to the payment screen as isPayRecord.
     */
    private String isusercoupou;
    @BindView(R.id.rl_total_amount)
    RelativeLayout rlTotalAmount;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_surplus_amount)
    TextView tvSurplusAmount;
    @BindView(R.id.rl_to_paid_amount)
    RelativeLayout rlToPaidAmount;
    @BindView(R.id.rl_paid_amount)
    RelativeLayout rlPaidAmount;
    @BindView(R.id.tv_paid_amount)
    TextView tvPaidAmount;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.rl_sales_promotion)
    RelativeLayout rlSalesPromotion;
    @BindView(R.id.rl_to_paid)
    RelativeLayout rlToPaid;
    @BindView(R.id.rl_deposit)
    RelativeLayout rlDeposit;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_deposit_state)
    TextView tvDepositState;
    @BindView(R.id.tv_deposit_amount)
    TextView tvDepositAmount;
    @BindView(R.id.tv_to_paid)
    TextView tvToPaid;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.ll_surplus_amount)
    LinearLayout llSurplusAmount;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.line_up)
    View lineUp;
    @BindView(R.id.line_under)
    View lineUnder;
    @BindView(R.id.img_total_amount)
    ImageView imgTotalAmount;
    @BindView(R.id.img_paid_amount)
    ImageView imgPaidAmount;
    @BindView(R.id.img_coupon)
    ImageView imgCoupon;
    private String orderID;
    private String orderType;
    private String isSignCon;
    /**
     * Amount due as a two-decimal string. It is "" until the first bill arrives, then holds the
     * formatted curpayamount or "0.00".
     */
    private String curpayamount = "";
    private DecorateBillActivityPresenterImpl decorateBillActivityPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.decoratebillactivity_layout, 3);
        setHeaderBar("装修账单");
        setPageId("page1046");
        // Missing extras default to "". A launch without isSignCon is therefore not the unsigned
        // "0" case, and orderType "" takes the branches for types other than "1".
        Bundle bundle = getIntent().getExtras();
        orderID=bundle.getString("orderId","");
        orderType = bundle.getString("orderType","");
        isSignCon = bundle.getString("isSignCon","");
        initializeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches the bill whenever the screen returns to
        // the front, such as after the payment screen closes; onCreate has already created the
        // presenter by then.
        DateForNet();
    }

    private void initializeData() {
        decorateBillActivityPresenter = new DecorateBillActivityPresenterImpl(this);
        // The tip text is made selected and focusable before data arrives; fillingData sets
        // focusability again when the to-pay row is shown.
        tvTip.setSelected(true);
        tvTip.setFocusable(true);
        tvTip.setFocusableInTouchMode(true);
        tvTip.setClickable(true);
    }

    private void DateForNet() {
        HashMap<String, String> params = new HashMap<>();
        params.put("messagename", "Gethandler_GetMyBill");
        params.put("Method", "GetMyBill");
        params.put("OrderID", orderID);
        params.put("SolvivoID", SolvivoApp.getSelf().getUser_2().userid);
        params.put("Version", "v2.8.0");
        // The map is encrypted by buildDESMap, and the presenter answers through
        // ResultDecorateBillProgress, ResultDecorateBillSuccess or ResultDecorateBillFailure.
        decorateBillActivityPresenter.RequestDecorateBill(RetrofitManager.buildDESMap(params));
    }

    @OnClick(R.id.btn_pay_record)
    void dhOnClick(View view) {
        startActivityForAnima(new Intent(this, OrderDetailActivity.class)
                .putExtra("orderId", orderID)
                .putExtra("isSignCon", isSignCon)
                .putExtra("fromType", 2), getParent());
    }

    @OnClick(R.id.rl_total_amount)
    void zjeOnClick(View view) {
        Analytics.trackEvent(UtilsLog.GA + "列表-装修账单详情页", "点击", "订单总金额");
        startActivityForAnima(new Intent(this, OrderMoneyActivity.class)
                .putExtra("orderId", orderID)
                .putExtra("orderType", orderType), getParent());

    }

    @OnClick(R.id.rl_paid_amount)
    void yzfOnClick(View view) {
        Analytics.trackEvent(UtilsLog.GA + "列表-装修账单详情页", "点击", "已付金额");

        startActivityForAnima(new Intent(this, PaidAmountActivity.class)
                .putExtra("orderId", orderID)//订单ID
                .putExtra("isSignCon", isSignCon),//是否有效合同
                getParent());


    }

    @OnClick(R.id.rl_coupon)
    void yhqdxOnClick(View view) {
        Analytics.trackEvent(UtilsLog.GA + "列表-装修账单详情页", "点击", "优惠券抵消");
        // The coupon screen is started without extras; it looks up used coupons by the signed-in
        // user's id alone.
        startActivityForAnima(new Intent(this, CouponsOffseActivity.class), getParent());
    }

    @OnClick(R.id.rl_sales_promotion)
    void swcxOnClick(View view) {
        Analytics.trackEvent(UtilsLog.GA + "列表-装修账单详情页", "点击", "已选实物促销");
        startActivityForAnima(new Intent(this, PhysicalPromotion.class), getParent());
    }

    @OnClick(R.id.btn_pay)
    void fkOnClick(View view) {
        Analytics.trackEvent(UtilsLog.GA + "列表-装修账单详情页", "点击", "付款");
        // Nothing happens while no user is signed in. A user without a mobile number is sent to
        // phone verification instead of payment.
        if (SolvivoApp.getSelf().getUser_2()!=null) {
            if (StringUtils.isNullOrEmpty(SolvivoApp.getSelf().getUser_2().mobilephone)) {
                startActivityForAnima(new Intent(mContext, VerificationPhoneActivity.class),getParent());
            } else {
                Intent intent = new Intent(mContext, ConfirmPayActivity.class)//付款
                        .putExtra("orderId", orderID)//订单iD
                        .putExtra("isPayRecord", isusercoupou)//优惠券开关状态
                        .putExtra("orderType", orderType)//订单小类
                        .putExtra("payMoney", curpayamount)//应付金额（当前需付金额）
                        .putExtra("isSignCon", isSignCon)//是否有效合同,0=无效合同
                        .putExtra("fromType", 3);
                // Request code 888 marks the payment screen's result; the bill is reloaded in
                // onResume when this screen returns.
                startActivityForResultAndAnima(intent, 888);
            }
        }
    }

    @Override
    public void ResultDecorateBillSuccess(DecorateBillInfo result) {
        onPostExecuteProgress();
        // The progress state is cleared before the rows are filled from the reply.
        fillingData(result);
    }

    @Override
    public void ResultDecorateBillFailure(String errorStr) {
        onExecuteProgressError();
    }

    @Override
    public void ResultDecorateBillProgress() {
        onPreExecuteProgress();
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        DateForNet();
    }

    private void fillingData(DecorateBillInfo info) {
        isusercoupou = info.isusercoupou;
        if (!StringUtils.isNullOrEmpty(info.curpayamount)) {
            // Example: "1234.5" becomes "1234.50", while an empty or unparseable value becomes
            // "0.00".
            curpayamount = getData(info.curpayamount);
        } else {
            curpayamount = "0.00";
        }
        // 订单总金额
        tvTotalAmount.setText(getString(R.string.yuan, info.amount));
        // 剩余金额显示为未签约时，不能点击
        if(isSignCon.equals("0")){
            // isSignCon "0" replaces the surplus text with the qxqy string, stops the total-amount
            // row responding to clicks and hides its image.
            tvSurplusAmount.setText(getString(R.string.qxqy));
            rlTotalAmount.setClickable(false);
            imgTotalAmount.setVisibility(View.INVISIBLE);
        }else{
            //剩余金额
            if (StringUtils.canParseDouble(info.unpay)) {
                // A numeric unpay is styled by parsemoney3 with text16; anything else is shown raw
                // inside the yuan format.
                tvSurplusAmount.setText(StringUtils.parsemoney3(info.unpay.trim(), this, R.style.text16));
            } else {
                tvSurplusAmount.setText(getString(R.string.yuan, info.unpay));
            }
        }
        // 实付金额
        tvPaidAmount.setText(getString(R.string.yuan, info.paid));
        // 无实付金额
        if (info.paid.equals("0.00") || info.paid.equals("") || StringUtils.parseDouble(info.paid) <= 0.0) {
            // The paid row is disabled for "0.00", "" or any value that parses to zero or below.
            rlPaidAmount.setClickable(false);
            imgPaidAmount.setVisibility(View.INVISIBLE);
        }
        // 优惠抵消
        if (info.isusercoupou.equals("0")) {
            // Only "0" and "1" change the coupon row; any other value leaves its visibility as it
            // was.
            rlCoupon.setVisibility(View.GONE);
        } else if (info.isusercoupou.equals("1")) {
            rlCoupon.setVisibility(View.VISIBLE);
            tvCoupon.setText(getString(R.string.yuan, info.discountamount));
        }
        // 选择促销
        if (info.hasphysicalpromototion.equals("0") || orderType.equals("1")) {
            // Order type "1" hides the physical-promotion row regardless of the bill's
            // hasphysicalpromototion value.
            rlSalesPromotion.setVisibility(View.GONE);
        } else {
            rlSalesPromotion.setVisibility(View.VISIBLE);
        }
        // 已缴定金
        if (info.earneststate.equals("-6") || orderType.equals("1")) {
            // The deposit block and both divider lines are hidden together, for earnest state "-6"
            // or order type "1".
            rlDeposit.setVisibility(View.GONE);
            lineUp.setVisibility(View.GONE);
            lineUnder.setVisibility(View.GONE);
        } else {
            rlDeposit.setVisibility(View.VISIBLE);
            lineUp.setVisibility(View.VISIBLE);
            lineUnder.setVisibility(View.VISIBLE);
            tvDepositState.setText(getString(R.string.kh, info.earneststatename));
            tvDepositAmount.setText(getString(R.string.yuan, info.earnestamount));
        }

        // 当前需付金额为0时隐藏
        if (info.curpayamount.equals("0.00") || info.curpayamount.equals("") || StringUtils.parseDouble(info.curpayamount) <= 0.0) {
            // Example: curpayamount "0" parses to 0.0 and hides both to-pay rows. "150" shows the
            // amount row, and also the tip row unless chargetype is "-1".
            rlToPaid.setVisibility(View.GONE);
            rlToPaidAmount.setVisibility(View.GONE);
        } else {
            if (info.chargetype.equals("-1")) {
                rlToPaid.setVisibility(View.GONE);
            } else {
                rlToPaid.setVisibility(View.VISIBLE);
                tvTip.setFocusable(true);
            }
            rlToPaidAmount.setVisibility(View.VISIBLE);
            if (StringUtils.canParseDouble(info.curpayamount.trim())) {
                tvToPaid.setText(getString(R.string.dqzfje, StringUtils.parsemoney3(info.curpayamount.trim(), this, R.style.text16)));
            } else {
                tvToPaid.setText(getString(R.string.dqzfje, info.curpayamount));
            }
        }
    }

    private String getData(String str) {

        // The pattern keeps at least one integer digit, exactly two decimals and no grouping, so
        // "5" gives "5.00" and "0.5" gives "0.50".
        DecimalFormat df = new DecimalFormat("###########0.00");
        if (StringUtils.canParseDouble(str)) {
            return df.format(Double.parseDouble(str));
        } else {
            return "0.00";
        }
    }

}
