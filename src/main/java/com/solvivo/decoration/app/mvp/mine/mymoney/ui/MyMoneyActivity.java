/*
 * Shows the user's wallet balances and routes the recharge, withdrawal, statement and management
 * actions to other screens, depending on the verification and pay-password state the server
 * reports. Each request builds a small JSON map, encrypts it with DES and hands it to
 * MyMoneyPresenterImpl, which answers through the MyMoneyView callbacks below. onResume re-queries
 * the account and verification status on every return to the screen, while the withdrawal-city
 * check runs once per creation. The fields passwordIsSet and shimingIsRenzheng hold "true",
 * "false" or empty, and empty means "not known yet". The click handlers branch on them, so a click
 * before the server answers behaves differently from a later one.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.ui.MyBankCardActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.MyRenZhengMList;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.TXCityInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.ui.SetPayPasswordActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.presenter.MyMoneyPresenterImpl;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.ui.MyMoneyTiXianActicity;
import com.solvivo.decoration.app.mvp.mine.mymoney.view.MyMoneyView;
import com.solvivo.decoration.app.mvp.mine.mymoney.zhuanzhang.ui.MyMoneyZhuanZhang;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.view.dialog.PopMenu;

import java.util.ArrayList;
import java.util.HashMap;

public class MyMoneyActivity extends BaseActivity implements MyMoneyView {
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_ky_money)
    TextView tv_ky_money;
    @BindView(R.id.tv_dj_money)
    TextView tv_dj_money;
    @BindView(R.id.ll_pay_activity)
    LinearLayout ll_pay_activity;
    @BindView(R.id.ll_tixian_activity)
    LinearLayout ll_tixian_activity;
    @BindView(R.id.ll_mingxi_activity)
    LinearLayout ll_mingxi_activity;
    @BindView(R.id.line_tixian)
    View line_tixian;
    private MyMoneyPresenterImpl presenter;
    private User info;
    private View ll_header_right;
    /**
     * Destination remembered by getUserPayPasswordIsSet ("pay" or "tixian") so
     * getIsSetUserPayPassword knows which screen to open once the answer arrives.
     */
    private String to;
    /**
     * Empty until getIsSetUserPayPassword sets it. Empty makes RechargeOnclick and
     * WithdrawalsOnclick ask the server first instead of navigating at once.
     */
    private String passwordIsSet = "";// 是否设置了支付密码
    /**
     * Set only by getisUserIdCardVerified. Every branch on it compares against "true" or "false",
     * so while it is empty the withdrawal button and the bank-card menu item do nothing.
     */
    private String shimingIsRenzheng = "";// 是否进行了实名认证
    private String name = "";
    /**
     * Replaced by the list from getUserVerifyInfoQuery, and only its first entry is ever read.
     */
    private ArrayList<MyRenZhengMList> list = new ArrayList<MyRenZhengMList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_money, 1);
        setHeaderBar("我的钱");
        setPageId("page1055");
        Analytics.showPageView("搜房-7.0.0-我的钱页");
        initView();
        // onResume skips all refresh requests while this is null, so the user must be present
        // before the screen loads any data.
        info = mApp.getUser_2();
        presenter = new MyMoneyPresenterImpl(this);
        // The withdrawal row stays in its layout state until onTXCityListSuccess or
        // onTXCityListFailure decides its visibility.
        getTXCityList();
    }

    /**
     * 充值
     */
    @OnClick(R.id.ll_pay_activity)
    void RechargeOnclick(View v) {
        Analytics.trackEvent("搜房-6.0-我的钱页", "点击", "充值");
        // The first tap after opening triggers a server query and the navigation happens in the
        // callback. Later taps use the cached answer directly.
        if (StringUtils.isNullOrEmpty(passwordIsSet)) {
            getUserPayPasswordIsSet("pay");
        } else {
            if ("true".equals(passwordIsSet)) {
                startActivityForAnima(new Intent(mContext, PayMoney.class), getParent());
            } else {
                // The request code 111 is shared by every path that sends the user to set a pay
                // password.
                startActivityForResultAndAnima(new Intent(mContext, SetPayPasswordActivity.class), 111);
            }
        }
    }

    /**
     * 提现
     */
    @OnClick(R.id.ll_tixian_activity)
    void WithdrawalsOnclick(View v) {
        Analytics.trackEvent("搜房-6.0-我的钱页", "点击", "提现");
        // Withdrawal needs two checks in order: verification first, then pay password. An
        // unverified user is sent to the verification screen with style 1 and never reaches the
        // password check.
        if (!StringUtils.isNullOrEmpty(shimingIsRenzheng)) {
            if ("true".equals(shimingIsRenzheng)) {
                if (StringUtils.isNullOrEmpty(passwordIsSet)) {
                    getUserPayPasswordIsSet("tixian");
                } else {
                    if ("true".equals(passwordIsSet)) {
                        startActivityForAnima(new Intent(mContext, MyMoneyTiXianActicity.class), getParent());
                    } else {
                        startActivityForResultAndAnima(new Intent(mContext, SetPayPasswordActivity.class), 111);
                    }
                }
            } else if ("false".equals(shimingIsRenzheng)) {
                startActivityForAnima(new Intent(mContext, TiOrZhuanRenZhengActivity.class).putExtra("style", 1));
            }
        }
    }

    /**
     * 收支明细
     */
    @OnClick(R.id.ll_mingxi_activity)
    void szmxOnclick(View view) {
        Analytics.trackEvent("搜房-6.0-我的钱页", "点击", "收支明细");
        // The extra "type" is 0 here.
        startActivityForAnima(new Intent(mContext, RechargeActivity.class).putExtra("type", 0), getParent());
    }

    /**
     * 获取用户是否设置了支付密码
     */
    private void getUserPayPasswordIsSet(String pay) {
        // Must be stored before the request is sent, because the callback reads it to choose the
        // target screen.
        to = pay;
        HashMap<String, String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("PassportID", mApp.getUser_2().userid);
        jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
        HashMap<String, String> map = new HashMap<>();
        String param;
        try {
            // DES.password serves as both the key and the second argument. The JSON carries
            // AccreditID, PassportID and a call timestamp.
            param = DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password);
            map.put("param", param);
            map.put("returntype", "2");
            map.put("messagename", "getUserPayPasswordIsSet");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The presenter is called even when encryption threw, in which case the map holds no
        // entries.
        presenter.getUserPayPasswordIsSet(map);
    }

    /**
     * 获取提现城市列表
     */
    private void getTXCityList() {
        presenter.getTXCityList();
    }

    private void initView() {
        ll_header_right = baseLayout.findViewById(R.id.ll_header_right);
        ll_header_right.setVisibility(View.VISIBLE);
        baseLayout.btn_right1.setVisibility(View.VISIBLE);
        baseLayout.btn_right1.setText("");
        baseLayout.btn_right1.setBackgroundResource(R.drawable.my_money_set_n);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so balances and verification state are fresh after
        // returning from recharge, withdrawal or verification screens.
        if (info != null) {
            getUserAccount();
            getShiMingTask();
        }
    }

    /**
     * 查询是否属于实名认证
     */
    private void getShiMingTask() {
        HashMap<String, String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        // A missing user or userid sends an empty PassportID rather than failing locally.
        if (mApp.getUser_2() == null || mApp.getUser_2().userid == null) {
            jMap.put("PassportID", "");
        } else {
            jMap.put("PassportID", mApp.getUser_2().userid);
        }
        jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
        HashMap<String, String> map = new HashMap<>();
        String param;
        try {
            param = DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password);
            map.put("param", param);
            map.put("messagename", "isUserIdCardVerified");

            presenter.getShiMingTask(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserAccount() {
        HashMap<String, String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
        jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
        HashMap<String, String> map = new HashMap<>();
        String param;
        try {
            param = DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password);
            map.put("param", param);
            map.put("returntype", "1");
            map.put("messagename", "GetUserAccount_V1");
            // Unlike the other requests, this map is passed through RetrofitManager.buildDESMap
            // before the presenter gets it, and it asks for returntype "1".
            presenter.getUserAccount(RetrofitManager.buildDESMap(map));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        Analytics.trackEvent("搜房-6.0-我的钱页", "点击", "管理");
        // The right header button opens this four-item sheet. The bank-card and verification items
        // depend on shimingIsRenzheng, and nothing happens while it is still empty.
        new PopMenu(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("我的银行卡", PopMenu.SheetItemColor.Blue, new PopMenu.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                if (!StringUtils.isNullOrEmpty(shimingIsRenzheng)) {
                    if ("true".equals(shimingIsRenzheng)) {
                        startActivityForAnima(new Intent(mContext, MyBankCardActivity.class).putExtra("name", name), getParent());
                    } else if ("false".equals(shimingIsRenzheng)) {
                        // An unverified user is sent to the verification screen with style 3 and
                        // request code 101, instead of the bank-card list.
                        startActivityForResultAndAnima(new Intent(mContext, TiOrZhuanRenZhengActivity.class).putExtra("style", 3), 101);
                    }
                }

            }
        }).addSheetItem("管理支付密码", PopMenu.SheetItemColor.Blue, new PopMenu.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                startActivityForResultAndAnima(new Intent(mContext, SetPayPasswordActivity.class), 111);
            }
        }).addSheetItem("实名认证", PopMenu.SheetItemColor.Blue, new PopMenu.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // A verified user triggers a query for the stored name and ID number. The result
                // is shown from getUserVerifyInfoQuery, not here.
                if (shimingIsRenzheng.equals("true")) {
                    //返回用户姓名和身份证号
                    MyShiMingMTask();
                } else if (shimingIsRenzheng.equals("false")) {
                    // Request code 102 with returntype 1.
                    startActivityForResultAndAnima(new Intent(mContext, RealNameCertificationActivity.class).putExtra("returntype", 1), 102);
                }

            }
        }).addSheetItem("常见问题", PopMenu.SheetItemColor.Blue, new PopMenu.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // 常见问题的网址
                startActivityForAnima(new Intent(mContext, SolviVoBrowserActivity.class).putExtra("headerTitle", "常见问题").putExtra("url", URLWapConfig.getAuthentication()));
            }
        }).show();
    }

    /**
     * 获取返回实名认证的姓名
     */
    private void MyShiMingMTask() {
        HashMap<String, String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
        if (mApp.getUser_2() == null || mApp.getUser_2().userid == null) {
            jMap.put("PassportID", "");
        } else {
            jMap.put("PassportID", mApp.getUser_2().userid);
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
            map.put("messagename", "UserVerifyInfoQuery");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called even if encryption failed and the map lacks "param".
        presenter.MyShiMingMTask(map);
    }

    //view 回调
    @Override
    public void onTXCityListSuccess(TXCityInfo result) {
        // DrawFlag "0" hides the withdrawal row and its divider, and "1" shows them. Any other
        // non-empty value leaves them as they were. An empty or null flag hides them, the same as
        // a failed request.
        if (!StringUtils.isNullOrEmpty(result.DrawFlag)) {
            if (result.DrawFlag.equals("0")) {
                ll_tixian_activity.setVisibility(View.GONE);
                line_tixian.setVisibility(View.GONE);
            } else if (result.DrawFlag.equals("1")) {
                ll_tixian_activity.setVisibility(View.VISIBLE);
                line_tixian.setVisibility(View.VISIBLE);
            }
        } else {
            ll_tixian_activity.setVisibility(View.GONE);
            line_tixian.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTXCityListFailure() {
        ll_tixian_activity.setVisibility(View.GONE);
        line_tixian.setVisibility(View.GONE);
    }

    @Override
    public void setUserAccount(MyMoneyInfo result) {
        MyMoneyInfo.ContentEntity info = result.getContent();
        // Only the available balance is checked. If it is present, the total and frozen amounts
        // are printed exactly as returned, even if they are empty.
        if (!StringUtils.isNullOrEmpty(info.getBalance())) {
            tv_total_price.setText("总金额：" + info.getBalanceForTotal() + "元");
            tv_ky_money.setText("可用余额：" + info.getBalance() + "元");
            tv_dj_money.setText("冻结余额：" + info.getBalanceForFreeze() + "元");
        } else {
            tv_total_price.setText("总金额：？元");
            tv_ky_money.setText("可用余额：?元");
            tv_dj_money.setText("冻结余额：？元");
        }
    }

    @Override
    public void MyMoneyFailure(String errorStr) {
        tv_total_price.setText("总金额：？元");
        tv_ky_money.setText("可用余额：?元");
        tv_dj_money.setText("冻结余额：？元");
        Utils.toast(MyMoneyActivity.this, errorStr);
    }

    @Override
    public void getisUserIdCardVerified(MyMoneyBaseInfo moneyBaseInfo) {
        // An unexpected Content leaves shimingIsRenzheng at its previous value and shows a
        // network-error toast.
        if ("true".equals(moneyBaseInfo.Content)) {
            shimingIsRenzheng = "true"; //已实名认证
        } else if ("false".equals(moneyBaseInfo.Content)) {
            shimingIsRenzheng = "false";
        } else {
            toast(mContext.getResources().getString(R.string.net_error));
        }
        // Runs in every case, so the daily reminder still uses whatever value shimingIsRenzheng
        // holds.
        initDatas();
    }

    @Override
    public void getIsSetUserPayPassword(MyMoneyBaseInfo moneyBaseInfo) {
        if ("true".equals(moneyBaseInfo.Content)) {
            passwordIsSet = "true";
            // Any value of `to` other than "pay" or "tixian" falls through to MyMoneyZhuanZhang.
            if ("pay".equals(to)) {
                startActivityForAnima(new Intent(mContext, PayMoney.class), getParent());
            } else if ("tixian".equals(to)) {
                startActivityForAnima(new Intent(mContext, MyMoneyTiXianActicity.class), getParent());
            } else {
                startActivityForAnima(new Intent(mContext, MyMoneyZhuanZhang.class), getParent());
            }
        } else {
            // Caching "false" means later taps go straight to SetPayPasswordActivity without
            // asking the server again, until the activity is recreated.
            passwordIsSet = "false";
            startActivityForResultAndAnima(new Intent(mContext, SetPayPasswordActivity.class), 111);
        }
    }

    @Override
    public void getUserVerifyInfoQuery(Query<MyRenZhengMList> result) {
        if (result != null) {
            if (result.getList() != null) {
                list = result.getList();
                // Only the first entry is used, and both Name and IDNumber must be non-empty.
                // Otherwise nothing is shown and no message appears, unlike a null result, which
                // shows a toast.
                if (!list.isEmpty() && !StringUtils.isNullOrEmpty(list.get(0).Name) && !StringUtils.isNullOrEmpty(list.get(0).IDNumber)) {
                    String name = list.get(0).Name;
                    String cardnum = list.get(0).IDNumber;
                    startActivityForAnima(new Intent(mContext, RealNameCertificationResultActivity.class).putExtra("status", 3).putExtra("name", name).putExtra("cardnum", cardnum));
                }
            }
        } else {
            toast("获取信息失败!");
        }
    }

    private AlertDialog alertDialog;
    private SharedPreferences.Editor editor_sz;
    private SharedPreferences sharedPrefrences_sz;

    /**
     * Shows the verification reminder at most once per 24 hours per user, and only while
     * shimingIsRenzheng is "false". It is called after each verification answer, so after every
     * resume.
     */
    private void initDatas() {
        //未实名认证的用户每天弹一次提示，直到认证了才不弹
        if (!StringUtils.isNullOrEmpty(shimingIsRenzheng)) {
            if (shimingIsRenzheng.equals("false")) {
                //获取当前系统的时间
                long currentTime = System.currentTimeMillis();

                //获取上次弹窗的时间
                sharedPrefrences_sz = getSharedPreferences("GuanZhen", MODE_PRIVATE);
                // The key includes the userid, so each account on the device has its own timer.
                // The default of 0 makes the first check always pass.
                long lastTime = sharedPrefrences_sz.getLong("money_time" + info.userid, 0);

                // 24*60*60*1000 = 86,400,000 ms. For example, if the last reminder was 23 hours
                // ago, the difference is 82,800,000, so no dialog appears. At 25 hours it is
                // 90,000,000, so the dialog shows.
                if (currentTime - lastTime > 24 * 60 * 60 * 1000) {
                    //距上次弹窗超过24小时，弹出提示并更新弹窗时间
                    editor_sz = mContext.getSharedPreferences("GuanZhen", MODE_PRIVATE).edit();
                    // The timestamp is written before the dialog shows, so dismissing with "取消"
                    // still counts as today's reminder.
                    editor_sz.putLong("money_time" + info.userid, currentTime);
                    editor_sz.commit();
                    showDialogCertification();
                }
            }

        }
    }

    /**
     * 弹出窗口通知用户实名认证
     */

    private void showDialogCertification() {
        // The dialog reference is kept so the button handlers can dismiss it. The positive button
        // opens RealNameCertificationActivity with returntype 1 through plain startActivity, so no
        // result comes back here.
        alertDialog = new AlertDialog.Builder(this).setTitle("请进行实名认证")
                .setMessage("为了给你提供更好的支付和金融服务，请您填写真实的身份证信息进行认证。").setPositiveButton("立即认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MyMoneyActivity.this, RealNameCertificationActivity.class);
                        intent.putExtra("returntype", 1);
                        startActivity(intent);
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                }).show();
    }
}
