/*
 * Entry screen for transfers: it shows the transferable balance and routes the transfer button by
 * the user's ID verification. Each onResume fires two independent requests through request(), one
 * for the account and one for the verification state, so both refresh after returning from any
 * child screen. The account reply updates the balance text. The verification reply only stores
 * Content in verified, which onClick reads later. A verified user goes to the transfer screen and
 * an unverified one to the verification screen. A finished transfer closes this screen with
 * RESULT_OK.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.zhuanzhang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.UserAccountInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.ui.DrawMoneyRecordActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.ui.TiOrZhuanRenZhengActivity;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 转账付款入口：可转账金额；已实名认证时转到转账页，否则先去认证
 */
public class MyMoneyZhuanZhang extends BaseActivity {
    /**
     * Request codes for the two child screens; only ZHUANZHANG is acted on in onActivityResult.
     */
    private static final int ZHUANZHANG = 520, RENZHENG = 106;
    private TextView tv_money;
    private Button btn_zhuanzhang;
    /**
     * Holds the Content of the verification reply, and stays null until the first parsed reply
     * arrives.
     */
    private String verified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_money_zhuanzhang, 1);
        setHeaderBar("转账付款", "记录");
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_zhuanzhang = (Button) findViewById(R.id.btn_zhuanzhang);
        btn_zhuanzhang.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two replies may arrive in either order; they update separate fields, so the order
        // has no effect.
        request("getUserAccount", "", true);
        request("isUserIdCardVerified", "sf2014", false);
    }

    /**
     * account decides both how the reply is parsed and what it updates. urlType goes straight to
     * HttpCache.handleUrl: empty for the account call, "sf2014" for verification.
     */
    private void request(String messagename, String urlType, final boolean account) {
        HashMap<String, String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
        jMap.put("PassportID", mApp.getUser_2().userid);
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("returntype", "2");
        map.put("messagename", messagename);
        String url = HttpCache.handleUrl(map, urlType);
        RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure of either request shows the same network error toast, and the
                        // balance text and verified keep their previous values.
                        toast(R.string.net_error);
                    }

                    @Override
                    public void onNext(String xml) {
                        if (account) {
                            // The account items sit under "Content" and the envelope under
                            // "Result"; only the first item's Balance is used.
                            Query<UserAccountInfo> qr = XmlParserManager.getQuery(xml, UserAccountInfo.class, "Content", MyMoneyInfo.class, "Result");
                            if (qr != null && qr.getList() != null && !qr.getList().isEmpty()) {
                                String balance = qr.getList().get(0).Balance;
                                // An empty or missing Balance is shown as ￥0.0. An empty list or a
                                // null query leaves the old text in place.
                                tv_money.setText("￥" + (StringUtils.isNullOrEmpty(balance) ? "0.0" : balance));
                            }
                        } else {
                            try {
                                MyMoneyBaseInfo info = XmlParserManager.getBean(xml, MyMoneyBaseInfo.class);
                                // A null bean leaves verified unchanged. A parse exception is
                                // logged and likewise keeps the earlier value.
                                if (info != null) verified = info.Content;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_zhuanzhang) {
            // While verified is neither "true" nor "false", for example before the first reply
            // arrives, a tap does nothing.
            if ("true".equals(verified)) {
                startActivityForResultAndAnima(new Intent(mContext, ZhuanZhangActivity.class), ZHUANZHANG);
            } else if ("false".equals(verified)) {
                // The verification screen receives style 2 together with request code RENZHENG.
                startActivityForResultAndAnima(new Intent(mContext, TiOrZhuanRenZhengActivity.class).putExtra("style", 2), RENZHENG);
            }
        }
    }

    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        // The header's right button ("记录") opens the record list with type "5".
        startActivityForAnima(new Intent(mContext, DrawMoneyRecordActivity.class).putExtra("type", "5"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from verification changes nothing here; the next onResume refreshes verified
        // instead.
        if (requestCode == ZHUANZHANG && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
