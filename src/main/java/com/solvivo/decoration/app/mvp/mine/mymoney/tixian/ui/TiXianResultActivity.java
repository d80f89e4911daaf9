/*
 * Shows the page that confirms a withdrawal request. The amount and bank card come from the
 * launching Intent, and the remaining balance is fetched from the server. onCreate finds the
 * views, reads the extras, fills the labels and then starts the balance request, in that order,
 * because initDatas writes into views that initViews must find first. The request runs on an IO
 * thread and its XML reply is parsed on the main thread. The two click targets either open the
 * withdrawal record list or close the page with RESULT_OK.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.tixian.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.UserAccountInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.model.ZhuanToPeopleResultList;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;

import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 提现结果页面
 */

public class TiXianResultActivity extends BaseActivity {

    private TextView tv_tip, tv_tixian, tv_keyong, tv_shoukuanbank, tv_tixianjilu;
    private Button btn_fanhui;
    /**
     * These are raw Intent extras, and any of them may be null; string concatenation then shows
     * the text "null" in the labels.
     */
    private String tx_price, bankName, cardnum;
    private List<ZhuanToPeopleResultList> list;
    /**
     * Holds the first account entry from the balance reply and is set only in onNext.
     */
    private UserAccountInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.tixian_result, 3);
        setHeaderBar("提现成功");
        Analytics.showPageView("搜房-7.2.0-我的钱申请提现成功页");

        initViews();
        fetchIntents();
        initDatas();
        registerListener();
    }

    private void initViews() {
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_tixian = (TextView) findViewById(R.id.tv_tixian);
        tv_keyong = (TextView) findViewById(R.id.tv_keyong);
        tv_shoukuanbank = (TextView) findViewById(R.id.tv_shoukuanbank);
        tv_tixianjilu = (TextView) findViewById(R.id.tv_tixianjilu);
        btn_fanhui = (Button) findViewById(R.id.btn_fanhui);
    }

    private void fetchIntents() {
        // Extra keys are case-sensitive, so "cardNum" here does not match a key written as
        // "cardnum".
        tx_price = getIntent().getStringExtra("money");
        bankName = getIntent().getStringExtra("bankname");
        cardnum = getIntent().getStringExtra("cardNum");
    }

    private void initDatas() {
        // HTML font tags let the two highlighted phrases show in red while the rest of the notice
        // stays black.
        tv_tip.setText(Html.fromHtml("<font color='#000000'>为了你的资金安全，</font><font color='#df3031'>充值</font><font color='#000000'>的金额将通过" +
                "</font><font color='#df3031'>原路退回</font><font color='#000000'>返还到您的充值/支付所选的支付" +
                "方（多笔申请可能会分笔依次到账）</font>"));
        tv_tixian.setText(tx_price + "元");
        tv_shoukuanbank.setText(bankName + "(尾号" + cardnum + ")");
        getUserAccount();
    }

    /**
     * The request fields are turned into JSON and DES-encoded, passing DES.password for both key
     * arguments. The result is sent under "param" together with returntype and messagename, and
     * HttpCache.handleUrl builds the request URL from that map.
     */
    private void getUserAccount() {
        HashMap<String, String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
        jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
        HashMap<String, String> map = new HashMap<>();
        // If encoding throws, the exception is only printed. The later puts are skipped too, so
        // the request is still sent with an empty map.
        try {
            map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
            map.put("returntype", "2");
            map.put("messagename", "getUserAccount");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = HttpCache.handleUrl(map, "");
        // The cache headers come from the same map. subscribeOn moves the network work to IO, and
        // observeOn brings the callbacks back to the main thread so they can change views.
        // doOnRequest shows the progress UI before the request starts.
        RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onPreExecuteProgress();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any network error ends in the progress error state, and the balance label keeps
                // its text from the layout.
                onExecuteProgressError();

            }

            @Override
            public void onNext(String qr) {
                Query<UserAccountInfo> result = XmlParserManager.getQuery(qr, UserAccountInfo.class, "Content", MyMoneyInfo.class, "Result");
                // A null parse result is the only case treated as failure; a successful parse
                // always ends with onPostExecuteProgress.
                if (result != null) {
                    // An empty list still counts as success, but no balance is shown.
                    if (result.getList() != null && result.getList().size() != 0) {
                        info = result.getList().get(0);
                        // The label becomes visible before Balance is checked, so an empty Balance
                        // leaves it visible with its text from the layout.
                        tv_keyong.setVisibility(View.VISIBLE);
                        String keyong = info.Balance;
                        if (!StringUtils.isNullOrEmpty(keyong)) {
                            tv_keyong.setVisibility(View.VISIBLE);
                            // 保留两位小数
                            if (keyong.contains(".") && keyong.split("\\.")[1].length() >= 3) {
                                keyong = keyong.split("\\.")[0] + "." + keyong.split("\\.")[1].substring(0, 2);
                            }
                            tv_keyong.setText("可用余额: " + keyong + "元");
                        }
                    }
                    onPostExecuteProgress();
                } else {
                    onExecuteProgressError();
                }
            }
        });
    }

    private void registerListener() {
        tv_tixianjilu.setOnClickListener(onClicker);
        btn_fanhui.setOnClickListener(onClicker);
    }

    /**
     * A single listener serves both targets and picks its action by view id.
     */
    View.OnClickListener onClicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_tixianjilu:
                    Analytics.trackEvent("搜房-7.2.0-我的钱申请提现成功页", "点击", "查看提现记录");
                    // Opens the record page with extra "type" set to "1", and this page stays on
                    // the stack beneath it.
                    startActivityForAnima(new Intent(mContext, DrawMoneyRecordActivity.class).putExtra("type", "1"));
                    break;
                case R.id.btn_fanhui:
                    Analytics.trackEvent("搜房-7.2.0-我的钱申请提现成功页", "点击", "返回我的钱");
                    // Pressing the back key finishes without setting a result, so RESULT_OK tells
                    // a caller that used startActivityForResult that this button was used.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    };
}
