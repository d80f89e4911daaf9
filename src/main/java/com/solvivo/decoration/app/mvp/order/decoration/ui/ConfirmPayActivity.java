/*
 * Drives the payment confirmation screen for one order. It loads the order's payment detail, fills
 * the amount, coupon and earnest rows from it, then loads the payment-method list, and finally
 * submits a pay record. Requests go out through ConfirmPayActivityPresenterImpl and come back
 * through the ConfirmPayActivityView callbacks. getConfirmPayDetail must succeed before
 * getPayMethed runs, because the method list is matched against the ordertype that FillData sets.
 * The shown amount is kept as a string in SPayment and as a number in realpaymoney; coupon
 * choices, earnest toggles, dialog entries and failed coupon validations each rewrite it. Coupons
 * are picked in ChoseVoucherActivity and checked against the chosen method, and online payment
 * continues in CheckStandActivity.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.decoration.adapter.PayMethodListAdappter;
import com.solvivo.decoration.app.mvp.order.decoration.model.ConfirmpayDetailEntity;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderResult;
import com.solvivo.decoration.app.mvp.order.decoration.model.PayMethodEntity;
import com.solvivo.decoration.app.mvp.order.decoration.model.PaymentMethodListEntity;
import com.solvivo.decoration.app.mvp.order.decoration.model.RealPayMoneyEntity;
import com.solvivo.decoration.app.mvp.order.decoration.model.YanzhengVoucherEntity;
import com.solvivo.decoration.app.mvp.order.decoration.presenter.ConfirmPayActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.order.decoration.view.ConfirmPayActivityView;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 确认支付页面
 */
public class ConfirmPayActivity extends BaseActivity implements ConfirmPayActivityView {
    private String orderid;// 订单id
    private String issigned;// 合同与否
    /**
     * Backing list for PayMethodListAdappter. The same instance is cleared and refilled so the
     * adapter keeps seeing it, and its isselected flags mark the chosen method together with
     * preselectposition.
     */
    private List<PayMethodEntity> mpaymethodList = new ArrayList<PayMethodEntity>();
    @BindView(R.id.paymethod_right_tx)
    TextView paymethod_right_tx;
    @BindView(R.id.rightnow_pay)
    TextView rightnow_pay;
    @BindView(R.id.change_paymethod)
    TextView change_paymethod;
    private View rootView;
    private PopWin mPopWindow;
    private PayMethodListAdappter madapter;
    /**
     * Request code for CheckStandActivity. RESULT_OK for it closes this screen with RESULT_OK, and
     * result code 123 switches the method to id "3".
     */
    private int REQUEST_CHECKPAYMENT_CODE = 111;
    /**
     * Whether the earnest amount is currently applied. It sets the sign in the amount helpers and
     * decides whether UseDingjinID and earnestId carry the earnest id.
     */
    private Boolean isclickdingjin = false;
    @BindView(R.id.conpous_rl)
    RelativeLayout conpous_rl;
    /**
     * Index of the method now marked selected in mpaymethodList, or -1 before the first choice, so
     * the previous row can be unmarked.
     */
    private int preselectposition = -1;
    /**
     * Passed to ChoseVoucherActivity as chosedid. It is set from the detail, the voucher result or
     * a successful validation, and cleared when validation fails.
     */
    private String chosedId = "";// 选择的优惠券id
    private String designfee;//设计费
    /**
     * Copied from the detail only when non-empty. "1" makes designfee the minimum for a changed
     * amount; any other value makes smallmoney the minimum.
     */
    private String isfirstpay;
    private Dialog progressdialog;
    /**
     * Request code for ChoseVoucherActivity, handled first in onActivityResult.
     */
    private int REQUEST_VOUCHER_CODE = 222;
    // 优惠券
    @BindView(R.id.conpous_right_tx)
    TextView conpous_right_tx;
    // 定金
    @BindView(R.id.dingjin_right)
    ImageView dingjin_right;
    @BindView(R.id.dingjin_count_rl)
    RelativeLayout dingjin_count_rl;
    @BindView(R.id.dingjin_left)
    TextView dingjin_left;
    /**
     * earnestid from the detail, kept only when it parses above zero. It is always sent for coupon
     * validation, but sent for payment only while isclickdingjin is true.
     */
    private String usedingjinId;
    /**
     * Numeric amount behind SPayment. The earnest toggle and a failed validation adjust it in
     * place, so it has to stay in step with what is shown.
     */
    private Double realpaymoney=0.0;
    /**
     * Shown amount as formatted by StringUtils.formatNumber2. It is split at its first dot into
     * shouldpay_account_left and shouldpay_account_right, sent as PayAmount for coupon validation,
     * and sent as payaccount to the voucher screen.
     */
    private String SPayment;
    @BindView(R.id.shouldpay_account_left)
    TextView shouldpay_account_left;
    @BindView(R.id.shouldpay_account_right)
    TextView shouldpay_account_right;
    @BindView(R.id.currentleave_count_rl)
    RelativeLayout currentleave_count_rl;
    @BindView(R.id.currentleave_right)
    TextView currentleave_right;
    @BindView(R.id.currentpay_count_ll)
    RelativeLayout currentpay_count_ll;
    @BindView(R.id.currentpay_middle)
    TextView currentpay_middle;// 本次需支付
    @BindView(R.id.nowpay_right)
    TextView nowpay_right;// 实际支付
    private String paytypeId = "";//选择的支付方式id
    private String ordertype;// 订单类型，用于匹配支付方式列表
    private int fromtype = -1;// 来源类型
    @BindView(R.id.paymethod_rl)
    RelativeLayout paymethod_rl;
    /**
     * Sent as UseCouponCode when non-empty. While it is set, changing the payment method triggers
     * coupon revalidation.
     */
    private String voucherCode;// 获取优惠券（code）
    private String prevoucherCode = "";// 之前选择的优惠券code
    @BindView(R.id.mengban)
    RelativeLayout mengban;
    private View paymethodpopuwindow;
    private ImageView close_iv;
    private MyListView mpaymethod_lv;
    private String jine = "";// 当前优惠券的金额
    /**
     * Coupon amount returned by ChoseVoucherActivity. When non-empty, the earnest toggle uses
     * getrealpaySecondmoney, and a failed validation adds this amount back.
     */
    private String voucher_jine;// 第一次调用优惠券的金额
    private ConfirmPayActivityPresenterImpl confirmPayActivityPresenter;
    private Boolean isorignShow = false;// 是否有定金
    private Boolean isNowShow = false;// 是否有定金（调用优惠券后）
    private Boolean isxiangdeng = false;// 定金是否相等
    /**
     * Becomes true once the pay-amount dialog is confirmed. From then on onActivityResult bases
     * coupon amounts on SPaymentChangeFirst instead of curpayamount.
     */
    protected boolean isthoughdialog = false;
    /**
     * Amount entered in the dialog, kept apart from SPayment so later coupon choices start from it
     * rather than from the running total.
     */
    protected String SPaymentChangeFirst = "";
    private Boolean hasclick;
    /**
     * Detail from the last successful load. The amount helpers, the dialog limits and the coupon
     * handling all read it.
     */
    private ConfirmpayDetailEntity confirmpaydetailentity;
    /**
     * Sent as PayAmount on submit and left out when empty. FillData takes it from curpayamount,
     * and a confirmed dialog entry replaces it.
     */
    private String curpaymoney="";
    /**
     * Finishes this screen on the "fromPayButton" broadcast, but only when it was opened with
     * fromType 3 or 4. Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mExitActivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("fromPayButton")) {
                if (3 == fromtype || 4 == fromtype) {
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.confirmpayactivity_layout, 3);
        setPageId("page1047");
        // The header gets a right-hand button only when UtilsVar.iscouponsurl is "1";
        // handleHeaderEvent opens the coupon page for it.
        if ("1".equals(UtilsVar.iscouponsurl)) {
            setHeaderBar("确认支付", "领券");

        } else {
            setHeaderBar("确认支付");

        }
        setRighttextColor("#ffaa00");
        setRighttextSize(20);
        registerReceiver(mExitActivityReceiver, new IntentFilter("fromPayButton"));
        Analytics.showPageView(UtilsLog.GA + "详情-确认支付详情页");
        // The extras are read before initializeData because the detail request sends orderid, and
        // later screens receive issigned and fromtype.
        orderid = getIntent().getStringExtra("orderId");
        issigned = getIntent().getStringExtra("isSignCon");
        fromtype = getIntent().getIntExtra("fromType", -1);
        initializeData();
        registerListener();
    }

    /**
     * Inflates the payment-method popup content once and reuses it for every PopWin. The list
     * adapter is bound before the detail request starts, so the callbacks find madapter in place.
     */
    private void initializeData() {
        paymethodpopuwindow = LayoutInflater.from(this).inflate(
                R.layout.confirm_pay_popwindow_new, null);
        mpaymethod_lv = (MyListView) paymethodpopuwindow.findViewById(R.id.paymentmethods_lv);
        close_iv = (ImageView) paymethodpopuwindow.findViewById(R.id.close_iv);
        madapter = new PayMethodListAdappter(this, mpaymethodList);
        mpaymethod_lv.setAdapter(madapter);
        confirmPayActivityPresenter = new ConfirmPayActivityPresenterImpl(this);
        // Starts the chain of detail request, then FillData, then getPayMethed; nothing else is
        // loaded here.
        getConfirmPayDetail();
    }

    private void registerListener() {
        // Opening the picker shows the mengban overlay, and the dismiss listener set in
        // showpopuwidow hides it again.
        paymethod_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showpopuwidow();
                mengban.setVisibility(View.VISIBLE);
                Analytics.trackEvent(UtilsLog.GA + "列表-确认支付详情页", "点击",
                        "选择支付方式");

            }
        });
        // mPopWindow is created by showpopuwidow. The overlay and the close icon can only be
        // reached while the popup is shown.
        mengban.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();

            }
        });
        close_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();

            }
        });
        change_paymethod.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        rightnow_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendRightnowPay();
                Analytics.trackEvent(UtilsLog.GA + "列表-确认支付详情页", "点击",
                        "立即支付");
            }
        });
        // Selecting a method moves the isselected mark from preselectposition to the new row and
        // updates the label. When a voucher code is held, the coupon is then revalidated against
        // the new method, and a failed check drops the coupon.
        madapter.setOnPayMethodSelectListner(new PayMethodListAdappter.OnPayMethodSelectListner() {

            @Override
            public void onPayMethodSelect(int position) {
                // paytypeId is updated first because getvoucheryanzhengtask sends it as PayTypeID.
                paytypeId = mpaymethodList.get(position).PaymentID;
                if (StringUtils.isNullOrEmpty(voucherCode)) {
                    mPopWindow.dismiss();
                    mpaymethodList.get(position).isselected = true;
                    if (preselectposition != -1) {
                        mpaymethodList.get(preselectposition).isselected = false;
                    }
                    preselectposition = position;
                    madapter.notifyDataSetChanged();
                    paymethod_right_tx.setText(mpaymethodList.get(position).PaymentName);

                } else {
                    mPopWindow.dismiss();
                    mpaymethodList.get(position).isselected = true;
                    if (preselectposition != -1) {
                        mpaymethodList.get(preselectposition).isselected = false;
                    }
                    preselectposition = position;
                    madapter.notifyDataSetChanged();
                    paymethod_right_tx.setText(mpaymethodList.get(position).PaymentName);
                    getvoucheryanzhengtask();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(mExitActivityReceiver);
    }

    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        // The right header button opens UtilsVar.couponsurl in the in-app browser.
        Intent intent = new Intent(mContext, SolviVoBrowserActivity.class);
        intent.putExtra("url", UtilsVar.couponsurl);// 领取优惠券链接
        intent.putExtra("headerTitle", "领取优惠券");
        startActivityForAnima(intent, getParent());
        Analytics.trackEvent(UtilsLog.GA + "列表-确认支付详情页", "点击", "领券");
    }

    /**
     * 如接口为空，默认支付方式为在线支付，可用搜房我的钱、支付宝、银行卡支付
     *
     * @return
     */
    private ArrayList<PayMethodEntity> getPayMethodDefaulList() {
        // Fallback list with one online entry whose PaymentID is "0". A PaymentID of "0" is what
        // sends a successful submit to CheckStandActivity.
        ArrayList<PayMethodEntity> payMethodList = new ArrayList<PayMethodEntity>();
        PayMethodEntity entity1 = new PayMethodEntity();
        entity1.PaymentName = "线上支付";
        entity1.PaymentDesc = "可用搜房我的钱、支付宝、银行卡在线支付";
        entity1.PaymentID = "0";
        payMethodList.add(entity1);
        return payMethodList;
    }

    /**
     * 获取支付方式列表
     */
    private void getPayMethed() {
        // The user id is added only when a user is present. ResultGetPayMethedSuccess matches the
        // response by order type.
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("messagename", "Gethandler_GetPaymentMethod");
        params.put("Method", "GetPaymentMethod");
        if (mApp.getUser_2() != null) {
            params.put("SolvivoID", mApp.getUser_2().userid);
        }
        params.put("version", "v3.5.0");
        params.put("returnType","1");
        confirmPayActivityPresenter.RequestGetPayMethed(RetrofitManager.buildDESMap(params));
    }

    /**
     * 获取优惠券验证
     */
    private void getvoucheryanzhengtask() {
        // The inner parameters are serialized with StringUtils.getUrlJsonString and sent as the
        // single "parameter" value of the outer request. PayAmount is the shown SPayment, and
        // EarnestID is sent whatever the toggle state.
        HashMap<String, String> jMap = new HashMap<String, String>();
        jMap.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
        jMap.put("Vouchercode", voucherCode);
        jMap.put("AppVersion", "1");
        jMap.put("OrderID", orderid);
        jMap.put("PayTypeID", paytypeId);
        jMap.put("PayAmount", SPayment);
        jMap.put("EarnestID", usedingjinId);
        // Token comes from Apn.imei, otherwise from TelephonyManager; when both are empty the key
        // is left out.
        if (StringUtils.isNullOrEmpty(Apn.imei)) {
            TelephonyManager tm = (TelephonyManager) getSystemService(
                    Context.TELEPHONY_SERVICE);
            String device_imei = tm.getDeviceId();
            if (!StringUtils.isNullOrEmpty(device_imei)) {
                jMap.put("Token", device_imei);
            }
        } else {
            jMap.put("Token", Apn.imei);
        }
        String urlJsonString = StringUtils.getUrlJsonString(jMap);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Method", "VoucherValidate");
        map.put("Version", "v2.3.0");
        map.put("messagename", "Gethandler_VoucherValidate");
        map.put("parameter", urlJsonString);
        confirmPayActivityPresenter.RequestVoucherYanzheng(RetrofitManager.buildDESMap(map));
    }

    /**
     * 确认支付详情
     */
    private void getConfirmPayDetail() {
        // Also serves as the retry action from handleOnClickProgress. The progress callbacks show
        // and hide the page loader around it.
        HashMap<String,String>params=new HashMap<String,String>();
        params.put("messagename", "Gethandler_GetConfirmPayment");
        params.put("Method", "GetConfirmPayment");
        if (mApp.getUser_2() != null) {
            params.put("SolvivoID", mApp.getUser_2().userid);
        }
        params.put("version", "v2.8.0");
        params.put("OrderID", orderid);
        confirmPayActivityPresenter.RequestGetConfirmPayDetail(RetrofitManager.buildDESMap(params));

    }
    /**
     * 立即支付
     */
    private void sendRightnowPay() {
        // Builds the pay-record request from the current screen state: paytypeId, the earnest id
        // only while the toggle is on, the held voucher code or an empty string, and curpaymoney
        // when set. Token follows the same rule as in getvoucheryanzhengtask.
        HashMap<String,String>params=new HashMap<String,String>();
        params.put("messagename", "Gethandler_NewDoCreatePayRecord");
        params.put("Method", "NewDoCreatePayRecord");
        if (mApp.getUser_2() != null) {
            params.put("SolvivoID", mApp.getUser_2().userid);
        }
        params.put("version", "v3.2.1");
        params.put("OrderID", orderid);
        params.put("PayTypeID", paytypeId);
        // UseDingjinID is always present; an empty value means the earnest is not applied.
        if (!StringUtils.isNullOrEmpty(usedingjinId)&& isclickdingjin) {
            params.put("UseDingjinID", usedingjinId);
        }else{
            params.put("UseDingjinID","");
        }
        params.put("UseIntegralNum", "0");
        if(!StringUtils.isNullOrEmpty(voucherCode)){
        params.put("UseCouponCode", voucherCode);
        }else{
            params.put("UseCouponCode","");
        }
        if(!StringUtils.isNullOrEmpty(curpaymoney)){
            params.put("PayAmount", curpaymoney);
        }
        if (StringUtils.isNullOrEmpty(Apn.imei)) {
            TelephonyManager tm = (TelephonyManager) getSystemService(
                    Context.TELEPHONY_SERVICE);
            String device_imei = tm.getDeviceId();
            if (!StringUtils.isNullOrEmpty(device_imei)) {
                params.put("Token", device_imei);
            }
        } else {
            params.put("Token", Apn.imei);
        }
        confirmPayActivityPresenter.RequestSendRightNowPay(RetrofitManager.buildDESMap(params));

    }

    @Override
    public void ResultGetPayMethedSuccess(List<PaymentMethodListEntity> result) {
        // Takes the first entry whose OrderType equals ordertype. An empty ordertype, no matching
        // entry, or a match with a null or empty list all end with the single default method.
        // Example: with ordertype "2" and entries "1" and "2", the second entry's PaymentModelList
        // is used.
        boolean hasMethodList=false;
        for(PaymentMethodListEntity entity:result){
            if(!StringUtils.isNullOrEmpty(ordertype)&&ordertype.equals(entity.OrderType)){
                hasMethodList=true;
                mpaymethodList.clear();
                // A null PaymentModelList for the matching entry adds nothing and falls through
                // to the default list below.
                if(entity.PaymentModelList!=null)
                    mpaymethodList.addAll(entity.PaymentModelList);
                if(entity.PaymentModelList!=null&&mpaymethodList.size()>0){
                    madapter.notifyDataSetChanged();
                }else{
                    mpaymethodList.clear();
                    mpaymethodList.addAll(getPayMethodDefaulList());
                    madapter.notifyDataSetChanged();
                }
                break;
            }
        }
        if(!hasMethodList){
            mpaymethodList.clear();
            mpaymethodList.addAll(getPayMethodDefaulList());
            madapter.notifyDataSetChanged();
        }

    }

    @Override
    public void ResultGetPayMethedFailure(String errorStr) {
        // A network failure also falls back to the default method, so the picker still has one
        // entry.
        mpaymethodList.clear();
        mpaymethodList.addAll(getPayMethodDefaulList());
        madapter.notifyDataSetChanged();
    }

    @Override
    public void ResultGetConfirmPayDetailSuccess(ConfirmpayDetailEntity info) {
        // Hides the loader, stores the detail for later amount math and fills the screen. Only
        // then does it request methods, because that result needs the ordertype that FillData
        // sets.
        onPostExecuteProgress();
        confirmpaydetailentity=info;
        FillData(info);
        getPayMethed();
    }

    @Override
    public void ResultGetConfirmPayDetailFailure(String errorStr) {
        // Shows the error state; tapping it calls handleOnClickProgress, which reloads the detail.
        onExecuteProgressError();
    }

    @Override
    public void ResultGetConfirmPayDetailProgress() {
        onPreExecuteProgress();
    }

    private String curentpoitleavmoney="";//定金支付进入页面，获取本次支付金额（修改之前）
    /**
     * Copies ids and amounts from the detail into fields, sets row visibility, and binds the
     * coupon and earnest click handlers to the current field values. The shown amount starts at
     * getrealpayMoney, which uses the isuseearnest flag read further down.
     */
    private void FillData(final ConfirmpayDetailEntity result) {
        curentpoitleavmoney=result.curpaynoteunpaid;//定金支付进入页面，获取本次支付金额（修改之前）
        ordertype = result.ordertype;
        paytypeId = result.paytypeid;
        chosedId = result.couponid;
        //优惠券的钱数
        jine=  result.couponamount;
        designfee=result.designfee;
        // When curpaynotetypename contains the checked text, the amount cannot be changed and the
        // remaining-unpaid row is hidden; otherwise that row is shown.
        if(StringUtils.isNullOrEmpty(result.curpaynotetypename)||!result.curpaynotetypename.contains("定金")){
            currentleave_count_rl.setVisibility(View.VISIBLE);
        }else{
            change_paymethod.setVisibility(View.GONE);
            currentleave_count_rl.setVisibility(View.GONE);
        }
        if (!StringUtils.isNullOrEmpty(result.isfirstpay)) {
            isfirstpay=result.isfirstpay;
        }
        // On a first payment whose unpaid amount is at most designfee, the change button is
        // hidden. Example: curpaynoteunpaid 3000 with designfee 5000 hides it.
        if (!StringUtils.isNullOrEmpty(result.isfirstpay)&&"1".equals(result.isfirstpay)&&!StringUtils.isNullOrEmpty(result.designfee)&&!StringUtils.isNullOrEmpty(result.curpaynoteunpaid)&&StringUtils.parseDouble(result.curpaynoteunpaid)<=StringUtils.parseDouble(designfee)) {
            change_paymethod.setVisibility(View.GONE);
        }
        // The change button is also hidden when the unpaid amount is at most smallmoney.
        if (!StringUtils.isNullOrEmpty(result.curpaynoteunpaid)&&StringUtils.parseDouble(result.curpaynoteunpaid)<=StringUtils.parseDouble(result.smallmoney)){
            change_paymethod.setVisibility(View.GONE);
        }
        if (!StringUtils.isNullOrEmpty(result.curpaynoteunpaid)) {
            currentleave_right.setText(StringUtils
                    .formatNumber2(StringUtils.parseDouble(result.curpaynoteunpaid)));
        }
        // The current-period row appears only for signed orders (issigned "1") that have an
        // unpayamount.
        if ("1".equals(issigned) && !StringUtils.isNullOrEmpty(result.unpayamount)) {
            currentpay_count_ll.setVisibility(View.VISIBLE);
            currentpay_middle.setText(StringUtils
                    .formatNumber2(StringUtils.parseDouble(result.unpayamount)));
        } else {
            currentpay_count_ll.setVisibility(View.GONE);
        }
        curpaymoney=result.curpayamount;
        if(!StringUtils.isNullOrEmpty(curpaymoney)){
            nowpay_right.setText(StringUtils
                    .formatNumber2(StringUtils.parseDouble(curpaymoney)));
        }
        paymethod_right_tx.setText(result.paytypename);
        // iscoupon "1" locks the coupon row as used. Otherwise the row shows either no coupon or
        // the preset couponamount, and opens ChoseVoucherActivity with the current amount, method
        // and earnest state.
        if ("1".equals(result.iscoupon)) {
            conpous_right_tx.setText("已使用");
            conpous_rl.setClickable(false);
        } else {
            if ("".equals(result.couponid)) {
                conpous_right_tx.setText("未使用");
            } else {
                conpous_right_tx.setText("抵用" + result.couponamount
                        + "元");

            }
            conpous_rl.setClickable(true);
            conpous_rl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent v_intent = new Intent(ConfirmPayActivity.this,
                            ChoseVoucherActivity.class);
                    v_intent.putExtra("jiajuOrderid", orderid);
                    v_intent.putExtra("chosedid", chosedId);
                    v_intent.putExtra("payaccount", SPayment);
                    v_intent.putExtra("paytypeid", paytypeId);
                    // "0" tells the voucher screen that no earnest is applied.
                    if (!StringUtils.isNullOrEmpty(usedingjinId)&& isclickdingjin) {
                        v_intent.putExtra("earnestId", usedingjinId);
                    }else{
                        v_intent.putExtra("earnestId", "0");
                    }
                    v_intent.putExtra("jine", jine);
                    startActivityForResultAndAnima(
                            v_intent, REQUEST_VOUCHER_CODE,null);
                    Analytics.trackEvent(UtilsLog.GA + "列表-确认支付详情页", "点击",
                            "选择优惠券");
                }
            });
        }
        // isuseearnest "1" starts the screen with the earnest applied. This has to be set before
        // getrealpayMoney runs at the end of FillData.
        if ("1".equals(result.isuseearnest)) {
            isclickdingjin = true;
            dingjin_right.setSelected(true);
        } else {
            isclickdingjin = false;
            dingjin_right.setSelected(false);
        }
        // The earnest row is hidden when curpayamount is already covered by earnestamount plus
        // couponamount, and isxiangdeng records that case for onActivityResult. Example: 1000
        // against 800 plus 200 gives 1000 ≤ 1000, so the row is hidden.
        if (StringUtils.parseDouble(result.earnestid)>0) {
            if(StringUtils.parseDouble(result.curpayamount)<=StringUtils.parseDouble(result.earnestamount)+StringUtils.parseDouble(result.couponamount)){
                dingjin_count_rl.setVisibility(View.GONE);
                isxiangdeng=true;
            }else {
                isorignShow=true;
                dingjin_count_rl.setVisibility(View.VISIBLE);
            }
            usedingjinId=result.earnestid;
            dingjin_left.setText("使用定金消费（"+ StringUtils.formatNumber2(StringUtils.parseDouble(result.earnestamount))+"）元");
            // Each tap flips isclickdingjin and recomputes the amount. With a coupon chosen, the
            // earnest is added to or taken from the running realpaymoney; without one, the amount
            // is rebuilt from the detail.
            dingjin_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isclickdingjin){
                        isclickdingjin=false;
                        dingjin_right.setSelected(false);
                    }else{
                        isclickdingjin=true;
                        dingjin_right.setSelected(true);
                    }
                    if(!StringUtils.isNullOrEmpty(voucher_jine)){
                        realpaymoney=getrealpaySecondmoney(realpaymoney,confirmpaydetailentity);
                    }else{
                        if(confirmpaydetailentity!=null)
                            realpaymoney=getrealpayMoney(confirmpaydetailentity);
                    }
                    SPayment = StringUtils.formatNumber2(realpaymoney);
                    // Splits, for example, "1234.50" into "1234." and "50". A string without a dot
                    // gives an empty left part and the whole text on the right.
                    shouldpay_account_left.setText(SPayment.trim().substring(0,SPayment.indexOf(".") + 1));
                    shouldpay_account_right.setText(SPayment.trim().substring(SPayment.indexOf(".") + 1));
                    Analytics.trackEvent(UtilsLog.GA + "列表-确认支付详情页", "点击",
                            "使用订金");
                }
            });
        } else {
            dingjin_count_rl.setVisibility(View.GONE);
            isorignShow=false;
        }
        // confirmpaydetailentity was assigned just before FillData ran, so this recomputes from
        // the fresh detail.
        if (confirmpaydetailentity != null) {
            realpaymoney = getrealpayMoney(confirmpaydetailentity);
        }
        UtilsLog.i("nihaha",realpaymoney+"");
        if (realpaymoney != null){
            SPayment = StringUtils.formatNumber2(realpaymoney);
        }
        shouldpay_account_left.setText(SPayment.trim().substring(0,SPayment.indexOf(".") + 1));
        shouldpay_account_right.setText(SPayment.trim().substring(SPayment.indexOf(".") + 1));
    }

    /**
     * 重置优惠券和定金
     * @param result
     */
    public void Reset(final ConfirmpayDetailEntity result) {
        // Runs after the dialog sets a new amount. It drops any chosen coupon, turns the earnest
        // off, and rebinds the coupon and earnest handlers so they work from SPayment, the entered
        // amount, instead of curpayamount.
        jine = "";
        voucherCode = "";
        if ("1".equals(result.iscoupon)) {
            conpous_right_tx.setText("已使用");
            conpous_rl.setClickable(false);
        } else {
            conpous_right_tx.setText("未使用");
            conpous_rl.setClickable(true);
            conpous_rl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent v_intent = new Intent(ConfirmPayActivity.this,
                            ChoseVoucherActivity.class);
                    v_intent.putExtra("jiajuOrderid", orderid);
                    // chosedid is empty because Reset has just cleared the selection; this handler
                    // sends no payaccount.
                    v_intent.putExtra("chosedid", "");
                    v_intent.putExtra("paytypeid", paytypeId);
                    if (!StringUtils.isNullOrEmpty(usedingjinId)&& isclickdingjin) {
                        v_intent.putExtra("earnestId", usedingjinId);
                    }else{
                        v_intent.putExtra("earnestId", "0");
                    }
                    v_intent.putExtra("jine", jine);
                    startActivityForResultAndAnima(
                            v_intent, REQUEST_VOUCHER_CODE,null);
                    Analytics.trackEvent(UtilsLog.GA + "列表-确认支付详情页", "点击",
                            "选择优惠券");
                }
            });
        }
        isclickdingjin = false;
        dingjin_right.setSelected(false);
        if (StringUtils.parseDouble(result.earnestid)>0) {
            // Row visibility here compares the entered SPayment, not curpayamount, with
            // earnestamount plus couponamount.
            if(StringUtils.parseDouble(SPayment)<=StringUtils.parseDouble(result.earnestamount)+StringUtils.parseDouble(result.couponamount)){
                dingjin_count_rl.setVisibility(View.GONE);
            }else {
                isorignShow=true;
                dingjin_count_rl.setVisibility(View.VISIBLE);
            }
            usedingjinId=result.earnestid;
            dingjin_left.setText("使用定金消费（"+ StringUtils.formatNumber2(StringUtils.parseDouble(result.earnestamount))+"）元");
            dingjin_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isclickdingjin){
                        isclickdingjin=false;
                        dingjin_right.setSelected(false);
                    }else{
                        isclickdingjin=true;
                        dingjin_right.setSelected(true);
                    }
                    if(!StringUtils.isNullOrEmpty(voucher_jine)){
                        // With a coupon applied, the earnest is added to or subtracted from the
                        // shown amount; otherwise getrealpayMoneyNew rebuilds it from the current
                        // SPayment.
                        realpaymoney=getrealpaySecondmoney(StringUtils.parseDouble(SPayment),confirmpaydetailentity);
                    }else{
                        if(confirmpaydetailentity!=null)
                            realpaymoney=getrealpayMoneyNew(SPayment,confirmpaydetailentity);
                    }
                    SPayment = StringUtils.formatNumber2(realpaymoney);
                    shouldpay_account_left.setText(SPayment.trim().substring(0,SPayment.indexOf(".") + 1));
                    shouldpay_account_right.setText(SPayment.trim().substring(SPayment.indexOf(".") + 1));
                    Analytics.trackEvent(UtilsLog.GA + "列表-确认支付详情页", "点击",
                            "使用订金");
                }
            });
        } else {
            dingjin_count_rl.setVisibility(View.GONE);
            isorignShow=false;
        }
    }
    /**
     *获取第一次调用的实际支付金额
     * @param result
     * @return
     */
    private Double getrealpayMoney(ConfirmpayDetailEntity result){
        // Starts from curpayamount, subtracts earnestamount while the toggle is on, and subtracts
        // couponamount when iscoupon is "0" and couponid is non-empty. Example: 1000 with earnest
        // 200 and coupon 50 gives 750 with the toggle on and 950 with it off.
        Double realmoney;
        if(isclickdingjin){
            if("0".equals(result.iscoupon)&&!"".equals(result.couponid)){
                realmoney=StringUtils.parseDouble(result.curpayamount)-StringUtils.parseDouble(result.earnestamount)-StringUtils.parseDouble(result.couponamount);
            }else{
                realmoney=StringUtils.parseDouble(result.curpayamount)-StringUtils.parseDouble(result.earnestamount);
            }
        }else{
            if("0".equals(result.iscoupon)&&!"".equals(result.couponid)){
                realmoney=StringUtils.parseDouble(result.curpayamount)-StringUtils.parseDouble(result.couponamount);
            }else{
                realmoney=StringUtils.parseDouble(result.curpayamount);
            }
        }
        return realmoney;
    }
    /**
     * 重置后的实际支付金额
     * @param result
     * @return
     */
    private Double getrealpayMoneyNew(String spayment,ConfirmpayDetailEntity result){
        // Same rules as getrealpayMoney, but starting from the given amount string instead of
        // curpayamount. Example: "600.00" with earnest 200, toggle on and no coupon gives 400.
        Double realmoney;
        if(isclickdingjin){
            if("0".equals(result.iscoupon)&&!"".equals(result.couponid)){
                realmoney=StringUtils.parseDouble(spayment)-StringUtils.parseDouble(result.earnestamount)-StringUtils.parseDouble(result.couponamount);
            }else{
                realmoney=StringUtils.parseDouble(spayment)-StringUtils.parseDouble(result.earnestamount);
            }
        }else{
            if("0".equals(result.iscoupon)&&!"".equals(result.couponid)){
                realmoney=StringUtils.parseDouble(spayment)-StringUtils.parseDouble(result.couponamount);
            }else{
                realmoney=StringUtils.parseDouble(spayment);
            }
        }
        return realmoney;
    }
    /**
     * 获取第二次调用后的实际支付金额
     * @param
     * realpaymoneyNew
     * @param result
     * @return
     */
    private Double getrealpaySecondmoney(Double realpaymoneyNew,ConfirmpayDetailEntity result){
        // Applies one toggle step to a running amount: subtracts earnestamount when the toggle has
        // just turned on and adds it back when it has turned off. Example: 750 with earnest 200
        // becomes 950 after turning off.
        return isclickdingjin?realpaymoneyNew-StringUtils.parseDouble(result.earnestamount):realpaymoneyNew+StringUtils.parseDouble(result.earnestamount);
    }
    /**
     * 获取重置定金后，调用第一次后的实际支付金额
     * @param result
     * @return
     */
    private Double getrealpaythreemoney(ConfirmpayDetailEntity result){
        // Like getrealpayMoney without the coupon term, for cases where the discount comes from
        // voucher_jine instead. Example: 1000 with earnest 200 and the toggle on gives 800.
        Double realmoney;
        if(isclickdingjin){
            realmoney=StringUtils.parseDouble(result.curpayamount)-StringUtils.parseDouble(result.earnestamount);
        }else{
            realmoney=StringUtils.parseDouble(result.curpayamount);
        }
        return realmoney;
    }
    /**
     * 获取重置定金，调用第二次后的实际支付金额
     * @param result
     * @return
     */
    private Double getrealpaythreemoneyNew(String spayment,ConfirmpayDetailEntity result){
        // The spayment counterpart of getrealpaythreemoney, used once the dialog has changed the
        // amount.
        Double realmoney;
        if(isclickdingjin){
            realmoney=StringUtils.parseDouble(spayment)-StringUtils.parseDouble(result.earnestamount);
        }else{
            realmoney=StringUtils.parseDouble(spayment);
        }
        return realmoney;
    }

    @Override
    public void ResultVoucherYanzhengSuccess(YanzhengVoucherEntity yanzhengVoucher) {
        // On success the validated code becomes both voucherCode and chosedId, and the shown
        // amount stays as it was set when the coupon was chosen.
        if (!StringUtils.isNullOrEmpty(yanzhengVoucher.issuccess)
                && yanzhengVoucher.issuccess.equals("1")) {
            voucherCode = yanzhengVoucher.vouchercode;
            chosedId = voucherCode;
        } else {
            // 支付方式与优惠券不符，重置
            toast("当前选择优惠券与支付方式不符，请重新选择");
            conpous_right_tx.setText("未使用");
            // Undoes the coupon discount: realpaymoney 750 with voucher_jine "50" becomes 800. The
            // earnest row returns if it was shown from the detail and isNowShow is false.
            realpaymoney += StringUtils.parseDouble(voucher_jine);
            SPayment = StringUtils.formatNumber2(realpaymoney);
            shouldpay_account_left.setText(SPayment.trim().substring(0,
                    SPayment.indexOf(".") + 1));
            shouldpay_account_right.setText(SPayment.trim().substring(
                    SPayment.indexOf(".") + 1));
            if (isorignShow&&!isNowShow) {
                dingjin_count_rl.setVisibility(View.VISIBLE);
            }
            // All coupon state is cleared, so a later submit sends an empty UseCouponCode.
            voucher_jine = "";
            voucherCode = "";
            prevoucherCode = "";
            jine = "";
            chosedId = "";
        }
    }

    @Override
    public void ResultVoucherYanzhengFailure(String errorStr) {
        // Coupon state is left unchanged on a network error.
        toast(R.string.net_error);
    }

    @Override
    public void ResultSendRightNowPaySuccess(RealPayMoneyEntity result) {
        // The submit dialog from ResultSendRightNowPayStart is closed for both outcomes.
        if(progressdialog!=null){
            progressdialog.dismiss();
        }
        // issuccess "0" shows the server message if there is one, and "1" continues; any other
        // value does nothing.
        if("0".equals(result.issuccess)){
            if(!StringUtils.isNullOrEmpty(result.errormessage)){
                toast(result.errormessage);
            }
        }else if("1".equals(result.issuccess)){
            UtilsLog.i("nihao", result+"");
            // Method id "0" goes to CheckStandActivity for online payment. Any other method opens
            // the order detail with the extras this screen received.
            if("0".equals(paytypeId)){
                startPay(result);
            }else{
                Intent itSettopSubmit1 = new Intent(mContext,
                        OrderDetailActivity.class)
                        .putExtra("orderId", orderid)
                        .putExtra("isSignCon", issigned)
                        .putExtra("fromType", fromtype);
                startActivityForAnima(itSettopSubmit1);
            }
        }
    }

    @Override
    public void ResultSendRightNowPayFailure(String errorStr) {
        if(progressdialog!=null){
            progressdialog.dismiss();
        }
        toast(R.string.net_error);
    }

    @Override
    public void ResultSendRightNowPayStart() {
        progressdialog=Utils.showProcessDialog(this, "正在提交");
    }

    private void startPay(RealPayMoneyEntity orderPayItem) {
        // Copies the pay record into an OrderResult for CheckStandActivity; TradeAmount and
        // paid_amount are reformatted with formatNumber2 from payamount and realpaymoney.
        OrderResult orderResult = new OrderResult();
        orderResult.orderid = orderPayItem.payorderid;
        orderResult.allmoney = orderPayItem.realpaymoney;
        orderResult.tradetype = orderPayItem.tradetype;
        orderResult.returnurl = orderPayItem.returnurl;
        orderResult.notifyurl = orderPayItem.notifyurl;
        orderResult.paymentpartner = orderPayItem.paymentpartner;
        orderResult.paymentmode = orderPayItem.paymentmode;
        orderResult.enablepaymethod = orderPayItem.enablepaymethod;
        orderResult.extraparam = orderPayItem.extraparam;
        orderResult.title = orderPayItem.paytitle;
        orderResult.des = orderPayItem.paycontent;
        orderResult.BizID = orderPayItem.bizid;
        orderResult.TradeAmount = StringUtils.formatNumber2(StringUtils
                .parseDouble(orderPayItem.payamount));
        UtilsLog.i("cuowu", orderResult.TradeAmount + "");
        orderResult.Version = orderPayItem.version;
        orderResult.paid_amount = StringUtils.formatNumber2(StringUtils
                .parseDouble(orderPayItem.realpaymoney));
        Intent itSettopSubmit = new Intent(mContext, CheckStandActivity.class)
                .putExtra("type", "jiaju")
                .putExtra("orderResult", orderResult)
                .putExtra("jiajuOrderid", orderid)
                .putExtra("ordertype", orderPayItem.ordertype)
                .putExtra("managerPhone", "").putExtra("fromType", fromtype).putExtra("orderMode", orderPayItem.ordermode);
        // The result returns to onActivityResult under REQUEST_CHECKPAYMENT_CODE.
        startActivityForResultAndAnima(itSettopSubmit, REQUEST_CHECKPAYMENT_CODE);
    }
    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // Retrying from the error state reloads the whole detail, which runs FillData and the
        // method request again.
        getConfirmPayDetail();
    }
    protected void showpopuwidow() {
        // Each open builds a new screen-width PopWin anchored at the bottom of the decor view, all
        // sharing the one inflated content view.
        rootView = getWindow().getDecorView();
        mPopWindow = new PopWin(ConfirmPayActivity.this, null,
                UtilsVar.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setContentView(paymethodpopuwindow);
        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mengban.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coupon result: stores the returned amount, code and id. Only when hasClick is true does
        // it set couponamount in the stored detail to "0" so the helpers stop counting the preset
        // coupon, decide the earnest row, and recompute the amount with voucher_jine as the
        // discount.
        if (resultCode == RESULT_OK && requestCode == REQUEST_VOUCHER_CODE) {
            voucher_jine = data.getStringExtra("jine");
            jine = voucher_jine;
            voucherCode = data.getStringExtra("vouchercode");
            hasclick= data.getBooleanExtra("hasClick", false);
            UtilsLog.i("hasclick", hasclick + "");
            UtilsLog.i("hasclick", voucher_jine + "");
            chosedId = data.getStringExtra("chosedid");
            if(hasclick) {
                if (!isthoughdialog) {
                    confirmpaydetailentity.couponamount="0";
                    if (confirmpaydetailentity != null) {
                        // Hides the earnest row when the coupon alone covers the amount left after
                        // the earnest. Example: 1000 minus 200 is 800, and a coupon of 800 gives
                        // 800 ≤ 800, so the row is hidden and isNowShow is false.
                        if (StringUtils.parseDouble(confirmpaydetailentity.curpayamount) - StringUtils.parseDouble(confirmpaydetailentity.earnestamount) <= StringUtils.parseDouble(voucher_jine)) {
                            dingjin_count_rl.setVisibility(View.GONE);
                            isNowShow = false;
                        } else {
                            if (isorignShow) {
                                dingjin_count_rl.setVisibility(View.VISIBLE);
                                isNowShow = true;
                            }
                            if (isxiangdeng) {
                                dingjin_count_rl.setVisibility(View.VISIBLE);
                                isNowShow = true;
                            }
                        }
                    }
                    if(!StringUtils.isNullOrEmpty(voucher_jine)){
                        conpous_right_tx.setText("抵用" + voucher_jine
                                + "元");
                        //这里需要判断，当定金等于优惠奖金额时，且第一次未点击定金
                        if(!isNowShow){
                            // With the earnest row hidden, only the coupon is taken off
                            // curpayamount; otherwise getrealpaythreemoney applies the toggle
                            // first. Example: 1000 with earnest 200 on and coupon 50 gives 750.
                            realpaymoney = StringUtils.parseDouble(confirmpaydetailentity.curpayamount) - StringUtils.parseDouble(voucher_jine);
                        }else{
                            realpaymoney=getrealpaythreemoney(confirmpaydetailentity)-StringUtils.parseDouble(voucher_jine);
                        }
                        SPayment = StringUtils.formatNumber2(realpaymoney);
                        shouldpay_account_left.setText(SPayment.trim()
                                .substring(0, SPayment.indexOf(".") + 1));
                        shouldpay_account_right.setText(SPayment.trim()
                                .substring(SPayment.indexOf(".") + 1));
                    }else{
                        conpous_right_tx.setText("未使用");
                        // When no coupon amount came back, the amount falls back to curpayamount,
                        // less the earnest while the toggle is on.
                        SPayment=StringUtils.formatNumber2(getrealpaythreemoney(confirmpaydetailentity));
                        shouldpay_account_left.setText(SPayment.trim()
                                .substring(0, SPayment.indexOf(".") + 1));
                        shouldpay_account_right.setText(SPayment.trim()
                                .substring(SPayment.indexOf(".") + 1));
                    }

                }else{
                    // After a dialog change the same steps use SPaymentChangeFirst in place of
                    // curpayamount, and the row is shown whenever the coupon does not cover the
                    // amount.
                    confirmpaydetailentity.couponamount="0";
                    if (confirmpaydetailentity != null) {
                        if (StringUtils.parseDouble(SPaymentChangeFirst) - StringUtils.parseDouble(confirmpaydetailentity.earnestamount) <= StringUtils.parseDouble(voucher_jine)) {
                            dingjin_count_rl.setVisibility(View.GONE);
                            isNowShow = false;
                        } else {
                            dingjin_count_rl.setVisibility(View.VISIBLE);
                            isNowShow = true;
                        }
                    }
                    if(!StringUtils.isNullOrEmpty(voucher_jine)){
                        conpous_right_tx.setText("抵用" + voucher_jine
                                + "元");
                        // The coupon is taken off the entered amount, less the deposit when it is
                        // switched on.
                        realpaymoney=getrealpaythreemoneyNew(SPaymentChangeFirst,confirmpaydetailentity)-StringUtils.parseDouble(voucher_jine);
                        SPayment = StringUtils.formatNumber2(realpaymoney);
                        shouldpay_account_left.setText(SPayment.trim()
                                .substring(0, SPayment.indexOf(".") + 1));
                        shouldpay_account_right.setText(SPayment.trim()
                                .substring(SPayment.indexOf(".") + 1));
                    }else{
                        conpous_right_tx.setText("未使用");
                        SPayment=StringUtils.formatNumber2(getrealpaythreemoneyNew(SPaymentChangeFirst,confirmpaydetailentity));
                        shouldpay_account_left.setText(SPayment.trim()
                                .substring(0, SPayment.indexOf(".") + 1));
                        shouldpay_account_right.setText(SPayment.trim()
                                .substring(SPayment.indexOf(".") + 1));
                    }
                }
            }
            }
        // A completed checkout returns RESULT_OK to this screen's caller and closes this screen.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHECKPAYMENT_CODE) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            this.finish();

        }
        // Result code 123 from checkout switches to the method with id "3" and revalidates the
        // held coupon against it.
        if (resultCode == 123 && requestCode == REQUEST_CHECKPAYMENT_CODE) {
            paymethod_right_tx.setText("易宝POS刷卡");
            paytypeId = "3";
            getvoucheryanzhengtask();
        }
    }
    private String dialogSPayment;//dialog中的数据

    // 装修中本期支付金额更改
    private void showDialog() {
        // Dialog for changing this period's amount. The input starts with SPayment, and when
        // isfirstpay is set the hint shows the minimum: designfee on a first payment, smallmoney
        // otherwise.
        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View vi = LayoutInflater.from(this).inflate(R.layout.changepaynum, null);
        dialog.show();
        dialog.setContentView(vi);
        final EditText et_changepaynum = (EditText) vi.findViewById(R.id.et_changepaynum);
        TextView cancle = (TextView) vi.findViewById(R.id.cancle);
        final TextView rl_designfee_right=(TextView)vi.findViewById(R.id.rl_designfee_right);
        TextView confirm = (TextView) vi.findViewById(R.id.confirm);
        final TextView discribe1 = (TextView) vi.findViewById(R.id.discribe1);
        final TextView rl_designfee_left=(TextView)vi.findViewById(R.id.rl_designfee_left);
        if(!StringUtils.isNullOrEmpty(isfirstpay)){
            if ("1".equals(isfirstpay)) {
                rl_designfee_right.setText(StringUtils.formatNumber2(StringUtils.parseDouble(designfee)) + "元");
            }else{
                rl_designfee_right.setText(StringUtils.formatNumber2(StringUtils.parseDouble(confirmpaydetailentity.smallmoney)) + "元");
            }
        }
        et_changepaynum.setText(SPayment);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The minimum follows the same first-payment rule as the hint.
                String smallmoney;
                if("1".equals(isfirstpay)){
                    smallmoney =designfee;
                } else{
                    smallmoney=confirmpaydetailentity.smallmoney;
                }
                final String paynum = et_changepaynum.getText().toString().trim();
                // An empty entry does nothing and keeps the dialog open. An entry above
                // curpaynoteunpaid or below the minimum shows an error and keeps it open; anything
                // else is accepted. Example: with 5000 unpaid and a 1000 minimum, 6000 and 800 are
                // rejected and 2000 is accepted.
                if(!StringUtils.isNullOrEmpty(paynum)) {
                    //当前输入金额大于剩余支付金额，提示“本次支付金额不得大于剩余支付金额，请重新输入”
                    if (StringUtils.parseDouble(paynum) > StringUtils.parseDouble(confirmpaydetailentity.curpaynoteunpaid)) {
                        discribe1.setText("本次支付金额不得大于剩余支付金额");
                        rl_designfee_left.setText("请重新输入!");
                        rl_designfee_right.setVisibility(View.GONE);
                        // The watcher restores the prompt and the minimum once the user edits the
                        // text.
                        et_changepaynum.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                discribe1.setText("输入您本次支付的金额");
                                rl_designfee_left.setText("不得少于");
                                rl_designfee_right.setVisibility(View.VISIBLE);
                                if ("1".equals(isfirstpay)) {
                                    rl_designfee_right.setText(StringUtils.formatNumber2(StringUtils.parseDouble(designfee)) + "元");
                                }else {
                                    rl_designfee_right.setText(StringUtils.formatNumber2(StringUtils.parseDouble(confirmpaydetailentity.smallmoney)) + "元");
                                }

                            }
                        });
                    } else if (StringUtils.parseDouble(paynum) < StringUtils.parseDouble(smallmoney)) {

                        if("1".equals(isfirstpay)){
                            rl_designfee_left.setText("需大于");
                        }else{
                            rl_designfee_left.setText("需大于");
                        }
                        et_changepaynum.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                discribe1.setText("输入您本次支付的金额");
                                rl_designfee_left.setText("不得少于");
                                rl_designfee_right.setVisibility(View.VISIBLE);
                                if ("1".equals(isfirstpay)) {
                                    rl_designfee_right.setText(StringUtils.formatNumber2(StringUtils.parseDouble(designfee)) + "元");
                                }else {
                                    rl_designfee_right.setText(StringUtils.formatNumber2(StringUtils.parseDouble(confirmpaydetailentity.smallmoney)) + "元");
                                }
                            }
                        });
                    } else {
                        // The entry is reformatted, shown in both amount places and stored in
                        // SPayment, SPaymentChangeFirst and curpaymoney, so the submit sends it as
                        // PayAmount.
                        dialogSPayment = paynum;
                        dialog.dismiss();
                        dialogSPayment = StringUtils.formatNumber2(StringUtils
                                .parseDouble(dialogSPayment));
                        shouldpay_account_left.setText(dialogSPayment.trim().substring(0,
                                dialogSPayment.indexOf(".") + 1));
                        shouldpay_account_right.setText(dialogSPayment.trim().substring(
                                dialogSPayment.indexOf(".") + 1));
                        nowpay_right.setText(dialogSPayment);
                        SPayment = dialogSPayment;
                        SPaymentChangeFirst = dialogSPayment;
                        curpaymoney=dialogSPayment;
                        // Reset runs after SPayment is updated because its earnest check and
                        // handlers read SPayment. isthoughdialog then routes later coupon results
                        // to the SPaymentChangeFirst branch.
                        Reset(confirmpaydetailentity);
                        isthoughdialog = true;

                    }
                }
            }
        });
    }

}
