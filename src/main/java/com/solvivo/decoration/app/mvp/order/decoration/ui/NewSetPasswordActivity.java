/*
 * Collects a six-digit payment password in one of two modes chosen by the "type" extra, with "set"
 * used when the extra is missing. In set mode the custom password view is shown, and the submit
 * button is enabled only while it holds exactly six trimmed characters. Submitting hands the value
 * to NewMakesurePasswordActivity with request code 100. In any other mode the plain edit text is
 * shown, its input is checked for 6–20 characters and sent to the server for verification, and a
 * reply whose Content is "true" returns RESULT_OK and closes the screen. Results from the
 * confirmation screen either close this screen as well or clear the input.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.ui.FindPayPasswordActivity;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.view.InputPasswordView;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 输入支付密码，包括第一次创建支付密码和.确认支付密码
 */
public class NewSetPasswordActivity extends BaseActivity {

    private EditText et_pay_password;// 确认支付密码输入框
    private InputPasswordView et_shezhi_password1;// 第一次输入支付密码
    private Button btn_submit;// 下一步/确认
    private TextView tv_shezhi_head;// 设置支付密码,显示该提示
    private TextView tv_zhifu_head;// 确认支付密码,显示该提示
    /**
     * Value from the first entry in set mode, passed on to the confirmation screen as the
     * "password1" extra.
     */
    private String password1;
    private LinearLayout ll_search_back_password;
    private LinearLayout ll_payPassword;
    /**
     * After initDatas this is never null or empty, so onClick can call type.equals without a null
     * check.
     */
    private String type;// 标识分别来自设置入口和支付入口
    private View v_makesure_divider;// 底部分割线
    /**
     * Confirm-mode input, stored here so userPayPasswordVerifyRequest can put it into the request
     * body.
     */
    private String password;
    /**
     * Shown when the verify request is issued and dismissed in onCompleted or onError; it stays
     * null if no request has been made yet.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.newsetpasswordactivity_layout, 1);
        initView();
        fetchIntents();
        // initDatas must run after initView and fetchIntents because it reads type and toggles the
        // bound views. Listeners are attached last, after the set-mode button has already been
        // disabled.
        initDatas();
        registerListener();
    }

    private void initDatas() {
        // A missing or empty extra falls back to the first-entry mode.
        if (StringUtils.isNullOrEmpty(type)) {
            type = "set";
        }
        if (type.equals("set")) {
            Analytics.showPageView("搜房-7.2.1-首次输入支付密码");
            setHeaderBar("设置支付密码");
            tv_zhifu_head.setVisibility(View.GONE);
            tv_shezhi_head.setVisibility(View.VISIBLE);
            et_pay_password.setVisibility(View.GONE);
            et_shezhi_password1.setVisibility(View.VISIBLE);
            ll_search_back_password.setVisibility(View.GONE);
            v_makesure_divider.setVisibility(View.GONE);
            // Starts disabled; only mTextWatcher enables it, once six characters have been typed
            // into the set-mode view.
            btn_submit.setEnabled(false);
            btn_submit.setText("下一步");
        } else {
            Analytics.showPageView("搜房-7.2.1-我的钱确认支付密码");
            setHeaderBar("确认支付密码");
            tv_zhifu_head.setVisibility(View.VISIBLE);
            tv_shezhi_head.setVisibility(View.GONE);
            et_pay_password.setVisibility(View.VISIBLE);
            et_shezhi_password1.setVisibility(View.GONE);
            ll_search_back_password.setVisibility(View.VISIBLE);
            v_makesure_divider.setVisibility(View.VISIBLE);
            btn_submit.setText("确认");
        }
    }

    private void registerListener() {
        btn_submit.setOnClickListener(onClicker);
        ll_search_back_password.setOnClickListener(onClicker);
        // The watcher sits only on the set-mode view, so in confirm mode the button keeps its
        // layout state and length checks happen on click instead.
        et_shezhi_password1.addTextChangedListener(mTextWatcher);
    }

    private void fetchIntents() {
        type = getIntent().getStringExtra("type");
    }

    private void initView() {
        tv_zhifu_head = (TextView) findViewById(R.id.tv_zhifu_head);
        tv_shezhi_head = (TextView) findViewById(R.id.tv_shezhi_head);
        et_pay_password = (EditText) findViewById(R.id.et_pay_password);
        et_shezhi_password1 = (InputPasswordView) findViewById(R.id.et_shezhi_password1);
        ll_payPassword = (LinearLayout) findViewById(R.id.ll_pay_password1);
        ll_search_back_password = (LinearLayout) findViewById(R.id.ll_search_back_password);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        v_makesure_divider = findViewById(R.id.v_makesure_divider);
    }

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the view's full text rather than s, trimmed, so surrounding spaces don't
            // count. For example, "12345" disables the button, "123456" enables it and "1234567"
            // disables it again.
            String enteredPassword = et_shezhi_password1.getText().toString().trim();
            if (enteredPassword.length() != 6) {
                btn_submit.setEnabled(false);
            } else {
                btn_submit.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    View.OnClickListener onClicker = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_submit:// 设置支付密码
                    if (type.equals("set")) {//首次输入
                        Analytics.trackEvent("搜房-7.2.1-我的钱确认支付密码", "点击", "完成");
                        password1 = et_shezhi_password1.getText().toString().trim();
                        if (StringUtils.isNullOrEmpty(password1)) {
                            toast("请输入支付密码");
                            et_shezhi_password1.requestFocus();
                        } else {
                            // Request code 100 is the one handled in onActivityResult; the
                            // confirmation screen gets the first entry and compares against it.
                            startActivityForResultAndAnima(
                                    new Intent(mContext, NewMakesurePasswordActivity.class).putExtra("password1", password1), 100);
                        }
                    } else {//确认密码
                        Analytics.trackEvent("搜房-7.2.1-我的钱确认支付密码", "点击", "完成");
                        password = et_pay_password.getText().toString().trim();
                        if (StringUtils.isNullOrEmpty(password)) {

                            toast("请输入支付密码");
                            et_pay_password.requestFocus();
                        } else if (password.length() < 6 || password.length() > 20) {

                            // Bounds are inclusive: 5 characters are rejected, 6 and 20 are
                            // accepted, and 21 is rejected.
                            toast("请输入6-20位密码");
                            et_pay_password.requestFocus();
                        } else {

                            userPayPasswordVerifyRequest();
                        }
                    }
                    break;
                case R.id.ll_search_back_password:
                    Analytics.trackEvent("搜房-7.2.1-我的钱确认支付密码", "点击", "找回支付密码");
                    // Request code 110 has no case in onActivityResult, so coming back from the
                    // recovery screen leaves this screen unchanged.
                    startActivityForResultAndAnima(new Intent(mContext, FindPayPasswordActivity.class), 110);
                    break;
            }
        }
    };

    /**
     * 验证支付密码
     */
    private void userPayPasswordVerifyRequest() {
        // These fields are turned into a JSON string and DES-encoded into the single "param"
        // entry. Only "returntype" and "messagename" travel in plain form beside it.
        HashMap<String, String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("PassportID", mApp.getUser_2().userid);
        jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
        jMap.put("Password", password);
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("returntype", "2");
        map.put("messagename", "userPayPasswordVerify");
        String url = HttpCache.handleUrl(map, "");
        // The request runs on the io scheduler, and its callbacks are delivered on the main
        // thread, so toasts, dialog handling and finish() run on the UI thread.
        RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Triggered when the subscriber requests data, so the progress dialog
                        // appears as the call starts.
                        dialog = Utils.showProcessDialog(mContext);
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                toast(mContext.getResources().getString(R.string.net_error));
            }

            @Override
            public void onNext(String result) {
                try {
                    // A null bean and a parse exception both end in the same network-error toast.
                    MyMoneyBaseInfo info = XmlParserManager.getBean(result, MyMoneyBaseInfo.class);
                    if (info != null) {
                        // Only the exact string "true" counts as success; any other Content,
                        // including null, is reported as a wrong password and the screen stays
                        // open.
                        if ("true".equals(info.Content)) {
                            toast("验证密码成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            toast("当前的支付密码有误");
                        }
                    } else {
                        toast(mContext.getResources().getString(R.string.net_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(mContext.getResources().getString(R.string.net_error));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // RESULT_OK from the confirmation screen is passed straight on, so this screen's
                // caller also sees success and both screens close.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                } else if (resultCode == -2) {//两次密码不一致返回,让其清空 密码输入框
                    // Clearing the text fires mTextWatcher, which disables the submit button again
                    // until six characters are entered.
                    et_shezhi_password1.setText("");
                }
                break;
        }
    }
}
