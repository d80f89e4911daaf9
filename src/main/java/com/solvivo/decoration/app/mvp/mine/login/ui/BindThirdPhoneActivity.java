/*
 * Lets a user who has just signed in with a third-party account bind a phone number to it, or skip
 * binding with the header button. initData reads the third-party identity from the Intent. Tapping
 * get-code runs getprov, which asks the presenter whether the phone is registered.
 * ResultIfRegisterPhoneSuccess stores that answer in isRegister, starts the CountThread/runnableUi
 * countdown and requests a code. Confirm runs dealLogin, whose request depends on bindsoufunid and
 * isRegister; the "yes" path ends in PassportthirdloginTask, which also serves skip. Results
 * return through the Result* callbacks, which share the progress dialog.
 */
package com.solvivo.decoration.app.mvp.mine.login.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.login.model.MobileInfo;
import com.solvivo.decoration.app.mvp.mine.login.model.PassportappSendsmsapi;
import com.solvivo.decoration.app.mvp.mine.login.model.YzCode;
import com.solvivo.decoration.app.mvp.mine.login.presenter.BindThirdPhoneActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.mine.login.view.BindThirdPhoneActivityView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.third.umpush.PushUtils;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;

import java.util.HashMap;

/**
 * 微信、微博、qq 点登录成功后 跳出此界面 绑定手机号
 */
public class BindThirdPhoneActivity extends BaseActivity implements BindThirdPhoneActivityView {
    public static final int RESULT_FAILDE = 4444;
    private EditText et_phonenumber_verification,et_verification_verification;
    private Button bt_getverification_code;
    private TextView tv_submit_verification,tv_1,tv_2;
    /**
     * Read from the "fromType" extra (default 0) and passed to ApartmentStyle.whetherJump after
     * every successful login.
     */
    private  int fromType = 0;
    private User user;
    private BindThirdPhoneActivityPresenterImpl bindThirdPhoneActivityPresenter;
    /**
     * Re-entry guard for onClickListener: it is cleared at the start of a tap and set back at the
     * end of the same call.
     */
    private boolean isClickable = true;
    public Dialog dialog;
    /**
     * Countdown step, shared by CountThread (background thread, increments it) and runnableUi
     * (posted to the handler's thread, reads it and may force it to 60); reset to 0 before each
     * countdown starts.
     */
    private int i = 0;
    private boolean isRegister = false;//手机号是否已经注册
    /**
     * Set true when dealLogin sends the "yes" bind-verify request; ResultPassportThirdLoginSuccess
     * clears it only when isRegister is false.
     */
    private boolean isRegister7 = false;
    /**
     * Normalised in initData to a gender label and sent as the "sex" parameter.
     */
    private String gender;
    /**
     * Either "yes" or "no" selects which requests dealLogin, handleHeaderEvent and the callbacks
     * use; any other value matches none of their branches.
     */
    private String bindsoufunid;
    private String thirdType;//第三方类型，如 weixin、weibo
    private String openid;//第三方用户唯一标识
    private String thirdNikename;//第三方昵称
    private String figureurl;//第三方显示图像
    private String access_token;
    private String refresh_token;
    /**
     * Used only on the "yes" paths, both as a parameter and as the input to StringUtils.getLoadV.
     */
    private String userid;
    private String unionid;
    private CountThread countThread;
    private String account;
    private String password;
    private TextView tv_hint_verification;
    /**
     * Created just before each CountThread starts, so the thread always has a non-null handler to
     * post runnableUi through.
     */
    private MyHandler handler;
    /**
     * True after a confirm tap and false after a get-code tap; runnableUi ends a running countdown
     * when it sees this flag set.
     */
    private boolean isThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.bindthirdphoneactivity_layout, 1);
        // The right-hand header text is the skip action, handled in handleHeaderEvent.
        setHeaderBar("绑定手机号","跳过");
        // With the back button hidden and the back key swallowed in onKeyDown, the screen can only
        // be left by binding, skipping or the request 108 result.
        baseLayout.btn_back.setVisibility(View.INVISIBLE);
        // initData must run before initView, which reads thirdType and thirdNikename to fill the
        // labels.
        initData();
        initView();
        registerListener();
    }

    private void initData() {
        bindsoufunid = getIntent().getStringExtra("bindsoufunid");
        thirdType = getIntent().getStringExtra("thirdtype");
        openid = getIntent().getStringExtra("openid");
        thirdNikename = getIntent().getStringExtra("thirdNikename");
        figureurl = getIntent().getStringExtra("figureurl");
        unionid = getIntent().getStringExtra("unionid");
        access_token = getIntent().getStringExtra("access_token");
        refresh_token = getIntent().getStringExtra("refresh_token");
        userid = getIntent().getStringExtra("userid");
        gender = getIntent().getStringExtra("gender");
        fromType = getIntent().getIntExtra("fromType", 0);

        // "1" or "m" becomes the male label and "2" or "n" the female label; any other value, null
        // included, is sent unchanged.
        if ("1".equals(gender) || "m".equals(gender)) {
            gender = "男";
        } else if ("2".equals(gender) || "n".equals(gender)) {
            gender = "女";
        }

        // The presenter reports back through this activity's BindThirdPhoneActivityView callbacks.
        bindThirdPhoneActivityPresenter = new BindThirdPhoneActivityPresenterImpl(this);
    }

    private void initView() {
        et_phonenumber_verification = (EditText) findViewById(R.id.ed_name_mob);
        et_verification_verification = (EditText) findViewById(R.id.ed_yanzhengma);
        bt_getverification_code = (Button) findViewById(R.id.btn_get_yanzhengma);
        tv_submit_verification = (TextView) findViewById(R.id.btn_queren);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);

        // Only "weixin" and "weibo" change tv_1; other types keep the layout's text.
        if ("weixin".equals(thirdType)) {
            tv_1.setText("您的微信账号 ");
        } else if ("weibo".equals(thirdType)) {
            tv_1.setText("您的微博账号 ");
        }
        // Nicknames longer than 10 characters are masked as first 4 + "***" + last 3; for example,
        // a 12-character "abcdefghijkl" shows as "abcd***jkl". Shorter or null names are shown as
        // they are.
        if (!StringUtils.isNullOrEmpty(thirdNikename) && thirdNikename.length() > 10) {
            int length = thirdNikename.length();
            String sub1 = thirdNikename.substring(0, 4);
            String sub2 = thirdNikename.substring(length-3, length);
            String sub = sub1 + "***" +sub2;
            tv_2.setText(sub);
        } else {
            tv_2.setText(thirdNikename);
        }
    }

    private void registerListener() {
        // Both buttons share one listener that dispatches on the view id.
        bt_getverification_code.setOnClickListener(onClickListener);
        tv_submit_verification.setOnClickListener(onClickListener);
    }

    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();//跳过
        startDialog();
        // Both known bindsoufunid values run the same third-party login; its callbacks dismiss the
        // dialog opened above.
        if ("yes".equals(bindsoufunid)) {
            PassportthirdloginTask();
        } else if ("no".equals(bindsoufunid)) {
            PassportthirdloginTask();
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each break inside the switch still falls through to the reset below, so a failed
            // validation never leaves the buttons locked.
            if (isClickable) {
                isClickable = false;
                switch (v.getId()) {
                    case R.id.btn_get_yanzhengma:
                        // Cleared so the countdown started by this request runs its full length.
                        isThree = false;
                        getprov();
                        break;
                    case R.id.btn_queren:
                        // Set before validation, so even a rejected confirm tap ends a running
                        // countdown on its next tick.
                        isThree = true;
                        // Checks run in order: empty phone, bad phone format, empty code. The
                        // first failure shows a toast and skips dealLogin.
                        if (StringUtils.isNullOrEmpty(et_phonenumber_verification.getText().toString().trim())) {
                            toast("请输入手机号码");
                            break;
                        } else if (!StringUtils.validatePhoneNumber(et_phonenumber_verification.getText().toString().trim())) {
                            toast("请输入正确的手机号码");
                            break;
                        } else if (StringUtils.isNullOrEmpty(et_verification_verification.getText().toString().trim())) {
                            toast("请输入验证码");
                            break;
                        }
                        dealLogin();
                        break;
                }
                isClickable = true;
            }
        }
    };
/**
 * 点击登录后的请求
 * */
    private void dealLogin() {
        // Dismissed in ResultLoginSuccess or ResultLoginFailure.
        startDialog();
        // isRegister holds the last get-code check and stays false if no code was requested. Both
        // "no" branches send the same fields under the same message name.
        if ("no".equals(bindsoufunid) && !isRegister) {//未绑定，手机号未注册
            HashMap<String, String> map = new HashMap<>();
            map.put("messagename", "appthirdvalidmobilebind");
            map.put("service", StringUtils.getLoadService());
            String mPhone = et_phonenumber_verification.getText().toString();
            map.put("mobilephone", mPhone);
            map.put("v", StringUtils.getLoadV(mPhone));
            map.put("vcode", et_verification_verification.getText().toString());
            map.put("imei", StringUtils.getImei());
            map.put("thirdtype", thirdType);
            map.put("openid", openid);
            map.put("accesstoken", access_token);
            map.put("refreshtoken", refresh_token);
            map.put("nickname", thirdNikename);
            map.put("sex", gender);
            map.put("avatar", figureurl);
            map.put("unionid", unionid);
            // Each request map is passed through RetrofitManager.buildDESMap before it reaches the
            // presenter.
            bindThirdPhoneActivityPresenter.RequestLogin(RetrofitManager.buildDESMap(map));
        } else if ("no".equals(bindsoufunid) && isRegister) {//未绑定，手机号已注册
            HashMap<String, String> map = new HashMap<>();
            map.put("messagename", "appthirdvalidmobilebind");
            map.put("service", StringUtils.getLoadService());
            String mPhone = et_phonenumber_verification.getText().toString();
            map.put("v", StringUtils.getLoadV(mPhone));
            map.put("mobilephone", mPhone);
            map.put("vcode", et_verification_verification.getText().toString());
            map.put("imei", StringUtils.getImei());
            map.put("thirdtype", thirdType);
            map.put("openid", openid);
            map.put("accesstoken", access_token);
            map.put("refreshtoken", refresh_token);
            map.put("nickname", thirdNikename);
            map.put("sex", gender);
            map.put("avatar", figureurl);
            map.put("unionid", unionid);
            bindThirdPhoneActivityPresenter.RequestLogin(RetrofitManager.buildDESMap(map));
        } else if ("yes".equals(bindsoufunid)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("messagename", "passportverifysmstobindorchangebind");
            map.put("userid", userid);
            map.put("mobilephone", et_phonenumber_verification.getText().toString());
            map.put("service", StringUtils.getLoadService());
            map.put("v", StringUtils.getLoadV(userid));
            map.put("vcode", et_verification_verification.getText().toString().trim());
            // Marks that the next third-party login follows a "yes" bind.
            isRegister7 = true;
            bindThirdPhoneActivityPresenter.RequestLogin(RetrofitManager.buildDESMap(map));
        }
    }

    @Override
    public void ResultGetThirdYzSuccess(YzCode result) { //第三方登录 获取验证码
        if (result != null) {
            // "100" means the code was sent; "000" shows error_reason when the server gives one,
            // otherwise a generic failure toast.
            if ("100".equals(result.return_result)) {
                toast("验证码已经发到您的手机上，请查看");
            } else if ("000".equals(result.return_result)) {
                if (!StringUtils.isNullOrEmpty(result.error_reason)) {
                    toast(result.error_reason);
                } else {
                    toast("获取验证码失败");
                }
            } else {
                toast("获取验证码失败");
            }
        } else {
            toast(getResources().getString(R.string.net_error));
        }
    }

    @Override
    public void ResultGetThirdYzFailure(String failureStr) {
        toast(getResources().getString(R.string.net_error));
    }

    @Override
    public void ResultGetThirdYzStart() {
        // Each request start hook only hides the soft keyboard.
        Utils.hideSoftKeyBoard(this);
    }

    @Override
    public void ResultGetNormalYzSuccess(PassportappSendsmsapi result) {
        if (result != null) {
            // This endpoint reports through Message "Success"/"Error" and a Tip text, unlike the
            // "100"/"000" return_result codes of the third-party endpoint.
            if ("Success".equals(result.Message)) {
                toast("验证码已经发到您的手机上，请查看");
            } else if ("Error".equals(result.Message)) {
                toast(result.Tip);
            } else {
                toast("获取验证码失败");
            }
        } else {
            toast(getResources().getString(R.string.net_error));
        }
    }

    @Override
    public void ResultGetNormalYzFailure(String failureStr) {
        toast(getResources().getString(R.string.net_error));
    }

    @Override
    public void ResultGetNormalYzStart() {
        Utils.hideSoftKeyBoard(this);
    }

    @Override
    public void ResultLoginSuccess(User result) {
        // Closes the dialog first. On the "yes" path a success reopens it and hands off to
        // PassportthirdloginTask, whose callback completes the login; the "no" paths store the
        // user here.
        cancelDialog();
        if ("yes".equals(bindsoufunid)) {
            if (result != null) {
                if ("Success".equals(result.Message)) {
                    startDialog();
                    PassportthirdloginTask();
                } else if ("Error".equals(result.Message)) {
                    toast(result.Tip);
                } else {
                    toast("绑定未成功");
                }
            } else {
                toast(getResources().getString(R.string.net_error));
            }
        } else if ("no".equals(bindsoufunid) && !isRegister) {//no（未绑定） 并  未注册
            if (result != null) {
                if ("100".equals(result.return_result)) {
                    toast("绑定成功并登录");
                    if (!isRegister) {
                    }
                    // A non-empty avatar replaces UserImageUrl_new before the user is saved.
                    if (!StringUtils.isNullOrEmpty(result.avatar)) {
                        result.UserImageUrl_new = result.avatar;
                    }
                    // On the unregistered path the third-party nickname always overrides the
                    // returned one when it is not null.
                    if (thirdNikename != null) {
                        result.nickname = thirdNikename;
                    }
                    // Records the login, swaps the push tags, persists the user via
                    // successfulDataSet, then lets whetherJump pick the next screen using
                    // fromType.
                    UmengUtil.collectAccountMsgLoginIn(result.userid, thirdType);
                    PushUtils.builder.addTag("已登录");
                    PushUtils.builder.deleteTag("未登录");
                    ApartmentStyle.successfulDataSet(result, this, mApp);
                    ApartmentStyle.whetherJump(result.userid, this, fromType);
                } else if ("000".equals(result.return_result)) {
                    toast(result.error_reason);
                } else {
                    toast(result.error_reason);
                }
            } else {
                toast(getResources().getString(R.string.net_error));
            }
        } else if ("no".equals(bindsoufunid) && isRegister) {//no（未绑定） 并  已注册
            if (result != null) {
                if ("100".equals(result.return_result)) {
                    toast("绑定成功并登录");
                    UmengUtil.collectAccountMsgLoginIn(result.userid, thirdType);
                    PushUtils.builder.addTag("已登录");
                    PushUtils.builder.deleteTag("未登录");
                    if (!StringUtils.isNullOrEmpty(result.avatar)) {
                        result.UserImageUrl_new = result.avatar;
                    }
                    // On the registered path the third-party nickname only fills a missing
                    // nickname, so the existing account keeps its own.
                    if (result.nickname == null && thirdNikename != null) {
                        result.nickname = thirdNikename;
                    }
                    ApartmentStyle.successfulDataSet(result, this, mApp);
                    ApartmentStyle.whetherJump(result.userid, this, fromType);
                } else if ("000".equals(result.return_result)) {
                    toast(result.error_reason);
                } else {
                    toast(result.error_reason);
                }
            } else {
                toast(getResources().getString(R.string.net_error));
            }
        }
    }

    @Override
    public void ResultLoginFailure(String failureStr) {
        cancelDialog();
        toast(getResources().getString(R.string.net_error));
    }

    @Override
    public void ResultLoginStart() {
        Utils.hideSoftKeyBoard(this);
    }

    @Override
    public void ResultIfRegisterPhoneSuccess(MobileInfo result) { //手机号是否已注册的结果
        // Branches on return_result ("100" registered, "000" not) crossed with bindsoufunid; any
        // other return_result does nothing.
        if (result != null) {
            // A registered phone on the "yes" path is rejected with a toast: no code is sent and
            // no countdown starts.
            if ("100".equals(result.return_result) && "yes".equals(bindsoufunid)) {
                toast("该手机号已注册，请您重新输入");
                isRegister = true;
            } else if ("100".equals(result.return_result) && "no".equals(bindsoufunid)) {//该手机号已注册
                isRegister = true;
                HashMap<String, String> map = new HashMap<>();
                map.put("messagename", "appthirdsendmobilecode");
                map.put("service", StringUtils.getLoadService());
                String mPhone = et_phonenumber_verification.getText().toString();
                map.put("mobilephone", mPhone);
                map.put("openid", openid);
                map.put("thirdtype", thirdType);
                map.put("accesstoken", access_token);
                // Requests a text code rather than a voice code.
                map.put("sendvoice", "0");

                // unionid is added only for "weixin" accounts.
                if ("weixin".equals(thirdType)) {
                    map.put("unionid", unionid);
                }
                map.put("v", StringUtils.getLoadV(mPhone));
                map.put("imei", StringUtils.getImei());
                // The button stays disabled until runnableUi re-enables it at i == 60 or when
                // isThree ends the countdown.
                bt_getverification_code.setEnabled(false);
                i = 0;
                handler = new MyHandler();
                countThread = new CountThread();
                countThread.start();
                bindThirdPhoneActivityPresenter.RequestGetThirdYz(RetrofitManager.buildDESMap(map));
            } else if ("000".equals(result.return_result) && "yes".equals(bindsoufunid)) {
                isRegister = false;
                HashMap<String, String> map = new HashMap<>();
                // An unregistered phone on the "yes" path uses the normal SMS endpoint keyed by
                // userid; its answer arrives in ResultGetNormalYzSuccess.
                map.put("messagename", "passportappsendsmsapi");
                map.put("userid", userid);
                map.put("mobilephone", et_phonenumber_verification.getText().toString());
                map.put("service", StringUtils.getLoadService());
                map.put("v", StringUtils.getLoadV(userid));
                bt_getverification_code.setEnabled(false);
                i = 0;
                handler = new MyHandler();
                countThread = new CountThread();
                countThread.start();
                bindThirdPhoneActivityPresenter.RequestGetNormalYz(RetrofitManager.buildDESMap(map));
            } else if ("000".equals(result.return_result) && "no".equals(bindsoufunid)) {//该手机号没有被注册的时候
                isRegister = false;
                HashMap<String, String> map = new HashMap<>();
                map.put("messagename", "appthirdsendmobilecode");
                map.put("service", StringUtils.getLoadService());
                String mPhone = et_phonenumber_verification.getText().toString();
                map.put("mobilephone", mPhone);
                map.put("openid", openid);
                map.put("thirdtype", thirdType);
                map.put("accesstoken", access_token);
                map.put("sendvoice", "0");

                if ("weixin".equals(thirdType)) {
                    map.put("unionid", unionid);
                }
                map.put("v", StringUtils.getLoadV(mPhone));
                map.put("imei", StringUtils.getImei());
                bt_getverification_code.setEnabled(false);
                i = 0;
                handler = new MyHandler();
                countThread = new CountThread();
                countThread.start();
                bindThirdPhoneActivityPresenter.RequestGetThirdYz(RetrofitManager.buildDESMap(map));//第三方获取验证码接口
            }
        } else {
            toast(getResources().getString(R.string.net_error));
        }
    }

    @Override
    public void ResultIfRegisterPhoneFailure(String failureStr) {
        toast(getResources().getString(R.string.net_error));
    }

    //查询手机号码是否已注册
    protected void getprov() {//点击获取验证码
        // Same phone checks as confirm. The code request itself is sent from
        // ResultIfRegisterPhoneSuccess once the registration answer arrives.
        if (StringUtils.isNullOrEmpty(et_phonenumber_verification.getText().toString()
                .trim())) {
            toast("请输入手机号码");
        } else if (!StringUtils.validatePhoneNumber(et_phonenumber_verification.getText()
                .toString().trim())) {
            toast("请输入正确的手机号码");
        } else {
            //-----判断注册手机号是否已经注册
            HashMap<String, String> map = new HashMap<>();
            map.put("messagename", "passpormobileinfo2011");
            map.put("service", StringUtils.getLoadService());
            map.put("mobilephone", et_phonenumber_verification.getText().toString());
            bindThirdPhoneActivityPresenter.RequestIfRegisterPhone(RetrofitManager.buildDESMap(map));
        }
    }

    /********
     * 绑定第三方类型
     **************/
    private void PassportthirdloginTask() {//跳过
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "AppThirdtypeBindAndLogin");
        map.put("service", StringUtils.getLoadService());
        // Unlike the other requests, v is built from no input here.
        map.put("v", StringUtils.getLoadV());
        map.put("thirdtype", thirdType);
        map.put("accesstoken", access_token);
        map.put("openid", openid);
        map.put("nickname", thirdNikename);
        map.put("avatar", figureurl);
        // unionid is sent under the key "winxinunionid", and only for "weixin" accounts.
        if ("weixin".equals(thirdType)) {
            map.put("winxinunionid", unionid);
        }
        bindThirdPhoneActivityPresenter.RequestPassportThirdLogin(RetrofitManager.buildDESMap(map));
    }

    @Override
    public void ResultPassportThirdLoginSuccess(User result) {
        // Closes the dialog opened by skip or by ResultLoginSuccess.
        cancelDialog();
        if (result != null) {
            if ("100".equals(result.return_result)) {
                UmengUtil.collectAccountMsgLoginIn(result.userid, thirdType);
                PushUtils.builder.addTag("已登录");
                PushUtils.builder.deleteTag("未登录");

                // Both branches copy the avater field into UserImageUrl_new. "yes" only fills a
                // missing nickname, while "no" toasts and always applies the third-party nickname
                // when it is not null.
                if ("yes".equals(bindsoufunid)) {
                    if (!StringUtils.isNullOrEmpty(result.avater)) {
                        result.UserImageUrl_new = result.avater;
                    }
                    if (result.nickname == null && thirdNikename != null) {
                        result.nickname = thirdNikename;
                    }
                    if (!isRegister && isRegister7) {
                        isRegister7 = false;
                    }
                } else if ("no".equals(bindsoufunid)) {
                    toast("登录成功");
                    if (!StringUtils.isNullOrEmpty(result.avater)) {
                        result.UserImageUrl_new = result.avater;
                    }
                    if (thirdNikename != null) {
                        result.nickname = thirdNikename;
                    }
                }
                // Shared finish for both bindsoufunid values: save the user, then navigate by
                // userid and fromType.
                ApartmentStyle.successfulDataSet(result, this, mApp);
                ApartmentStyle.whetherJump(result.userid, this, fromType);

            } else if ("000".equals(result.return_result)) {
                toast(result.error_reason);
            } else {
                toast(result.error_reason);
            }
        } else {
            toast(getResources().getString(R.string.net_error));
        }
    }

    @Override
    public void ResultPassportThirdLoginFailure(String failureStr) {
        cancelDialog();
        toast(getResources().getString(R.string.net_error));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 108 with RESULT_OK is passed on as RESULT_OK and closes this
        // screen.
        if (requestCode == 108 && resultCode == RESULT_OK) {
            // 登陆成功
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default finish never runs; other keys go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /********* 获取验证码倒计时 ***********/
    private class CountThread extends Thread {
        @Override
        public void run() {
            while (i < 61) {
                try {
                    handler.post(runnableUi);
                    Thread.sleep(1000);
                    i++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it; CountThread only
     * uses post() on it.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Shows the remaining seconds as 60 - i, so the first tick shows 60. At i == 60 it restores
     * the button's enabled state and its original label.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            //更新界面
            bt_getverification_code.setText("重新发送(" + (60 - i) + ")");
            if (i == 60) {
                bt_getverification_code.setEnabled(true);
                bt_getverification_code.setText("获取验证码");
                handler.removeCallbacks(runnableUi);
            }
            // Confirm tapped: restores the button at once and sets i to 60 so the thread's next
            // increment reaches 61 and its loop ends.
            if (isThree) {
                bt_getverification_code.setEnabled(true);
                bt_getverification_code.setText("获取验证码");
                handler.removeCallbacks(runnableUi);
                isThree = false;
                i = 60;
            }
        }
    };

    public void startDialog() {
        // Creates a dialog only when none is showing, so repeated calls share one dialog.
        if (dialog == null)
            dialog = Utils.showProcessDialog(mContext);
    }

    /**
     * Nulling the field lets the next startDialog create a fresh dialog.
     */
    public void cancelDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still open when the activity is destroyed.
        cancelDialog();
    }
}
