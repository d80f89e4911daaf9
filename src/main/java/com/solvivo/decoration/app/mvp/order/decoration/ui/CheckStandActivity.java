/*
 * Runs checkout in three server steps: create the pay record, confirm payment, then check the
 * trade's state. Each step's callback starts the next one. payMap builds the request for every
 * step from the intent extras, the channel radio button and, once it exists, the created trade
 * number. The balance channel goes through NewSetPasswordActivity before confirming. The Alipay
 * channel hands the server's trade_param to AlipayClientActivity and then checks the state.
 * onActivityResult picks up both returns.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.CreatePayDetailInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.MakeSurePayBackInf;
import com.solvivo.decoration.app.mvp.order.decoration.entity.OrderState;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderResult;
import com.solvivo.decoration.app.mvp.order.decoration.presenter.CheckStandActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.order.decoration.view.CheckStandActivityView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.third.alipay.AlipayClientActivity;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;

import java.util.HashMap;

/**
 * Checkout of a decoration order: creates the pay record, pays from the balance (after the pay
 * password) or through Alipay, then asks the server for the trade's state. Only a paid state
 * returns RESULT_OK to ConfirmPayActivity.
 */
public class CheckStandActivity extends BaseActivity implements CheckStandActivityView {
    /**
     * The request codes tell onActivityResult whether the password screen or the Alipay screen has
     * returned.
     */
    private static final int REQUEST_PASSWORD = 100, REQUEST_ALIPAY = 200;
    private OrderResult orderResult;
    private String jiajuOrderid, ordertype, orderMode;
    private CheckStandActivityPresenterImpl presenter;
    private RadioButton rb_balance;
    /**
     * Null until the pay record is created; from then on payMap adds its trade_no, so only the
     * confirm and state requests carry tradeno.
     */
    private CreatePayDetailInfo payDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.checkstandactivity_layout, 3);
        setHeaderBar("收银台");
        // The orderResult extra must be present, because its title and paid_amount are read at
        // once below.
        orderResult = (OrderResult) getIntent().getSerializableExtra("orderResult");
        jiajuOrderid = getIntent().getStringExtra("jiajuOrderid");
        ordertype = getIntent().getStringExtra("ordertype");
        orderMode = getIntent().getStringExtra("orderMode");
        presenter = new CheckStandActivityPresenterImpl(this);
        ((TextView) findViewById(R.id.tv_pay_title)).setText(orderResult.title);
        ((TextView) findViewById(R.id.tv_pay_amount)).setText("¥" + orderResult.paid_amount);
        rb_balance = (RadioButton) findViewById(R.id.rb_balance);
        ((Button) findViewById(R.id.btn_pay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap restarts at pay record creation, using the channel checked at that
                // moment.
                presenter.RequestGetInformation(payMap("Gethandler_CreatePayOrder"));
            }
        });
    }

    /**
     * Builds the fields shared by all three steps; messagename selects the server handler, and the
     * map is passed through RetrofitManager.buildPOSTDESMap before it is sent.
     */
    private HashMap<String, String> payMap(String messagename) {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", messagename);
        map.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
        map.put("orderid", jiajuOrderid);
        map.put("ordertype", ordertype);
        map.put("ordermode", orderMode);
        map.put("bizid", orderResult.BizID);
        map.put("tradeamount", orderResult.TradeAmount);
        map.put("paidamount", orderResult.paid_amount);
        // The channel is read each time a map is built, so changing the radio between steps
        // changes what the later steps send.
        map.put("paychannel", rb_balance.isChecked() ? "balance" : "alipay");
        if (payDetail != null) {
            map.put("tradeno", payDetail.trade_no);
        }
        return RetrofitManager.buildPOSTDESMap(map);
    }

    @Override
    public void ResultGetInformationStart() {
        onPreExecuteProgress();
    }

    @Override
    public void ResultGetInformationSuccess(Query<CreatePayDetailInfo> result) {
        onPostExecuteProgress();
        // An empty or missing list stops the flow here, and payDetail keeps its earlier value.
        if (result.getList() == null || result.getList().isEmpty()) {
            toast("创建支付单失败");
            return;
        }
        payDetail = result.getList().get(0);
        // The balance channel first asks whether a pay password exists; Alipay goes straight to
        // confirmation.
        if (rb_balance.isChecked()) {
            HashMap<String, String> jMap = new HashMap<>();
            jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
            jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
            jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
            HashMap<String, String> map = new HashMap<>();
            // param carries the DES-encoded JSON of jMap. If encoding throws, the request is still
            // sent without param.
            try {
                map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put("returntype", "2");
            map.put("messagename", "getUserPayPasswordIsSet");
            presenter.RequestUserPayPasswordIsSet(map);
        } else {
            presenter.RequestMakeSurePay(payMap("Gethandler_MakeSurePay"));
        }
    }

    @Override
    public void ResultGetInformationFailure(String error) {
        onPostExecuteProgress();
        toast("创建支付单失败");
    }

    @Override
    public void ResultUserPayPasswordIsSetStart() {
    }

    @Override
    public void ResultUserPayPasswordIsSetSuccess(MyMoneyBaseInfo info) {
        // A Content of "true" opens the password screen in "makesure" mode to enter the existing
        // password; any other value opens it in "set" mode. Both come back under REQUEST_PASSWORD.
        startActivityForResultAndAnima(new Intent(mContext, NewSetPasswordActivity.class)
                .putExtra("type", "true".equals(info.Content) ? "makesure" : "set"), REQUEST_PASSWORD);
    }

    @Override
    public void ResultUserPayPasswordIsSetFailure(String error) {
        toast(R.string.net_error);
    }

    @Override
    public void ResultMakeSurePayStart() {
        onPreExecuteProgress();
    }

    @Override
    public void ResultMakeSurePaySuccess(Query<MakeSurePayBackInf> result) {
        onPostExecuteProgress();
        MakeSurePayBackInf back = result.getList() == null || result.getList().isEmpty() ? null : result.getList().get(0);
        // Only Alipay with a non-empty trade_param opens the Alipay client. A balance payment, or
        // a reply with no trade_param, goes straight to the state check.
        if (back != null && !rb_balance.isChecked() && !StringUtils.isNullOrEmpty(back.trade_param)) {
            startActivityForResult(new Intent(mContext, AlipayClientActivity.class).putExtra("signInfo", back.trade_param), REQUEST_ALIPAY);
        } else {
            presenter.RequestCheckOrderState(payMap("Gethandler_CheckOrderState"));
        }
    }

    @Override
    public void ResultMakeSurePayFailure(String error) {
        onPostExecuteProgress();
        toast(StringUtils.isNullOrEmpty(error) ? "支付失败" : error);
    }

    @Override
    public void ResultCheckOrderStateStart() {
        onPreExecuteProgress();
    }

    @Override
    public void ResultCheckOrderStateSuccess(Query<OrderState> result) {
        onPostExecuteProgress();
        OrderState state = result.getList() == null || result.getList().isEmpty() ? null : result.getList().get(0);
        // Only a trade_state equal to SUCCESS, in any case, finishes with RESULT_OK. An empty list
        // or any other state keeps the page open.
        if (state != null && "SUCCESS".equalsIgnoreCase(state.trade_state)) {
            toast("支付成功");
            setResult(RESULT_OK);
            finish();
        } else {
            toast("订单未支付");
        }
    }

    @Override
    public void ResultCheckOrderStateFailure(String error) {
        onPostExecuteProgress();
        toast("订单未支付");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The balance payment is confirmed only when the password screen returns RESULT_OK; a
        // cancel leaves the order unconfirmed.
        if (requestCode == REQUEST_PASSWORD && resultCode == RESULT_OK) {
            presenter.RequestMakeSurePay(payMap("Gethandler_MakeSurePay"));
        } else if (requestCode == REQUEST_ALIPAY && resultCode == 200) {
            presenter.RequestCheckOrderState(payMap("Gethandler_CheckOrderState"));
        }
    }
}
