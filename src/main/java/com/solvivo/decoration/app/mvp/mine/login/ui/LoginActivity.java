/*
 * Runs the login screen's two forms and the WeChat sign-in path, with LoginActivityPresenterImpl
 * doing the network calls and answering through the Result* callbacks. Clicks build a parameter
 * map, wrap it with RetrofitManager.buildDESMap and hand it to the presenter. The callbacks then
 * drive the single progress dialog, the toasts and the resend countdown on the code button. A
 * WeChat reply is picked up in onResume from the static resp and goes through passthirdpartyinfo,
 * then either to the phone-binding screen or to a direct third-party login. Every successful path
 * ends in loggedIn.
 */
package com.solvivo.decoration.app.mvp.mine.login.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.login.model.YzCode;
import com.solvivo.decoration.app.mvp.mine.login.model.passthirdpartyinfoEntity;
import com.solvivo.decoration.app.mvp.mine.login.presenter.LoginActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.mine.login.view.LoginActivityView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.third.umpush.PushUtils;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.HashMap;

/**
 * 登录：手机号+验证码 或 账号+密码；fromType 由调用者传入，登录成功后以 RESULT_OK 返回
 */
public class LoginActivity extends BaseActivity implements LoginActivityView {
    /** 微信授权的回应，由 WXEntryActivity 在 UtilsVar.login 时写入 */
    public static BaseResp resp;
    /**
     * Request codes for RegisterActivity; BindThirdPhoneActivity reuses REGISTER, and only
     * REGISTER results are acted on in onActivityResult.
     */
    private static final int REGISTER = 108, FORGET = 109;
    private EditText et_account, et_password, et_code;
    private Button btn_get_code, btn_login;
    private TextView tv_switch, tv_register, tv_forget;
    private View ll_code, ll_password;
    /**
     * Passed on to ApartmentStyle.whetherJump and to BindThirdPhoneActivity; 0 when the intent
     * carries no fromType.
     */
    private int fromType = 0;
    /** true: 验证码登录；false: 密码登录 */
    private boolean codeLogin = true;
    /**
     * Provider of the login in flight: "weixin" after a successful WeChat reply and null for a
     * code or password login, so loggedIn can report it.
     */
    private String thirdType;
    private LoginActivityPresenterImpl presenter;
    /**
     * At most one progress dialog exists: startDialog creates one only while this is null, and
     * cancelDialog nulls it, so repeated start calls never stack dialogs.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_login, 1);
        setHeaderBar("登录");
        fromType = getIntent().getIntExtra("fromType", 0);
        presenter = new LoginActivityPresenterImpl(this);
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_get_code = (Button) findViewById(R.id.btn_get_code);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_switch = (TextView) findViewById(R.id.tv_switch);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        ll_code = findViewById(R.id.ll_code);
        ll_password = findViewById(R.id.ll_password);
        // All five clickable views route to this activity's onClick, which dispatches on the view
        // id.
        for (View v : new View[]{btn_get_code, btn_login, tv_switch, tv_register, tv_forget}) v.setOnClickListener(this);
        showMode();
    }

    private void showMode() {
        ll_code.setVisibility(codeLogin ? View.VISIBLE : View.GONE);
        ll_password.setVisibility(codeLogin ? View.GONE : View.VISIBLE);
        et_account.setHint(codeLogin ? "请输入手机号" : "手机号/用户名");
        // Code login takes only a phone number, so the keyboard switches to phone input; password
        // login also accepts a user name, so plain text is allowed.
        et_account.setInputType(codeLogin ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
        tv_switch.setText(codeLogin ? "账号密码登录" : "手机验证码登录");
    }

    @Override
    public void onClick(View v) {
        // The trimmed account is read once per click, because both the code request and login use
        // this same value.
        super.onClick(v);
        String account = et_account.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_switch:
                codeLogin = !codeLogin;
                showMode();
                break;
            case R.id.btn_get_code:
                // Empty input and malformed input get different toasts, and both stop before any
                // request is sent.
                if (!StringUtils.validatePhoneNumber(account)) {
                    toast(StringUtils.isNullOrEmpty(account) ? "请输入手机号码" : "请输入正确的手机号码");
                    break;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("messagename", "appsendmobilecode");
                map.put("mobilephone", account);
                map.put("service", StringUtils.getLoadService());
                map.put("v", StringUtils.getLoadV(account));
                map.put("islimitip", "0");
                map.put("sendvoice", "0");
                // Disabled before the request so it can't be tapped twice;
                // ResultVerificationCodeFailure or ResultTimerFinish enables it again.
                btn_get_code.setEnabled(false);
                presenter.RequestVerificationCode(RetrofitManager.buildDESMap(map));
                break;
            case R.id.btn_login:
                login(account);
                break;
            case R.id.tv_register:
            case R.id.tv_forget:
                Bundle bundle = new Bundle();
                // 1 注册，2 找回密码
                bundle.putInt("RegisterOrForget", v.getId() == R.id.tv_register ? 1 : 2);
                // Both links open RegisterActivity; the request code tells onActivityResult which
                // one returned, and only REGISTER closes this screen.
                IntentUtils.ToActivityForResult(this, RegisterActivity.class, bundle, v.getId() == R.id.tv_register ? REGISTER : FORGET);
                break;
        }
    }

    private void login(String account) {
        HashMap<String, String> map = new HashMap<>();
        // Code login validates the phone format and requires a code, then sends appmobilelogin.
        // Password login only requires both fields to be non-empty and sends passportlogin. The
        // password is not trimmed, so surrounding spaces are sent as typed.
        if (codeLogin) {
            String code = et_code.getText().toString().trim();
            if (!StringUtils.validatePhoneNumber(account)) {
                toast(StringUtils.isNullOrEmpty(account) ? "请输入手机号码" : "请输入正确的手机号码");
                return;
            } else if (StringUtils.isNullOrEmpty(code)) {
                toast("请输入验证码");
                return;
            }
            map.put("messagename", "appmobilelogin");
            map.put("mobilephone", account);
            map.put("vcode", code);
        } else {
            String pwd = et_password.getText().toString();
            if (StringUtils.isNullOrEmpty(account)) {
                toast("请输入账号");
                return;
            } else if (StringUtils.isNullOrEmpty(pwd)) {
                toast("请输入密码");
                return;
            }
            map.put("messagename", "passportlogin");
            map.put("username", account);
            map.put("pwd", pwd);
        }
        map.put("service", StringUtils.getLoadService());
        // v is derived from the account with getLoadV(account), unlike the WeChat requests, which
        // use the no-argument form.
        map.put("v", StringUtils.getLoadV(account));
        map.put("imei", StringUtils.getImei());
        // Cleared so a normal login is not reported under a provider left over from an earlier
        // WeChat attempt.
        thirdType = null;
        presenter.RequestLogIn(RetrofitManager.buildDESMap(map));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 微信授权回来：把回应交给第三方信息接口
        if (UtilsVar.login && resp != null) {
            // Each reply is handled once: resp and UtilsVar.login are cleared before the result is
            // inspected, so a later onResume without a new reply does nothing. Any errCode other
            // than ERR_OK is dropped without a message.
            BaseResp r = resp;
            resp = null;
            UtilsVar.login = false;
            if (r.errCode == BaseResp.ErrCode.ERR_OK) {
                thirdType = "weixin";
                HashMap<String, String> map = new HashMap<>();
                map.put("messagename", "passthirdpartyinfo");
                map.put("service", StringUtils.getLoadService());
                map.put("thirdtype", thirdType);
                // The transaction from the WeChat reply is what the server uses to identify this
                // authorisation.
                map.put("transaction", r.transaction);
                map.put("v", StringUtils.getLoadV());
                presenter.RequestPassThirdPartyInfo(RetrofitManager.buildDESMap(map));
            }
        }
    }

    /**
     * Shared success path for code, password and third-party logins; provider is null except for
     * third-party ones.
     */
    private void loggedIn(User user, String provider) {
        cancelDialog();
        toast("登录成功");
        UmengUtil.collectAccountMsgLoginIn(user.userid, provider);
        // The push tags are swapped from logged-out to logged-in. successfulDataSet stores the
        // user before whetherJump picks the next screen from userid and fromType.
        PushUtils.builder.addTag("已登录");
        PushUtils.builder.deleteTag("未登录");
        ApartmentStyle.successfulDataSet(user, this, mApp);
        ApartmentStyle.whetherJump(user.userid, this, fromType);
    }

    @Override
    public void ResultLogInSuccess(User user) {
        loggedIn(user, null);
    }

    @Override
    public void ResultLogInFailure(String exception) {
        cancelDialog();
        // An empty failure message falls back to the generic network-error string.
        toast(StringUtils.isNullOrEmpty(exception) ? getString(R.string.net_error) : exception);
    }

    @Override
    public void ResultPassThirdPartyInfoStart() {
        startDialog();
    }

    /** 第三方账号信息：未绑定手机号时去绑定，否则直接第三方登录 */
    @Override
    public void ResultPassThirdPartyInfoSuccess(passthirdpartyinfoEntity entity) {
        cancelDialog();
        // Only return_result "100" counts as success. Anything else, or a null entity, shows the
        // server's error_reason, or the network-error string when there is none.
        if (entity == null || !"100".equals(entity.return_result)) {
            toast(entity == null || StringUtils.isNullOrEmpty(entity.error_reason) ? getString(R.string.net_error) : entity.error_reason);
            return;
        }
        // A third-party account with no phone must be bound first. BindThirdPhoneActivity gets the
        // openid, nickname, avatar, gender, userid and a "yes"/"no" flag for whether a userid
        // exists. Its result comes back under REGISTER.
        if (StringUtils.isNullOrEmpty(entity.mobilephone)) {
            Intent intent = new Intent(this, BindThirdPhoneActivity.class)
                    .putExtra("bindsoufunid", StringUtils.isNullOrEmpty(entity.userid) ? "no" : "yes")
                    .putExtra("thirdtype", thirdType).putExtra("openid", entity.username)
                    .putExtra("thirdNikename", entity.realname).putExtra("figureurl", entity.avatar)
                    .putExtra("userid", entity.userid).putExtra("gender", entity.sex).putExtra("fromType", fromType);
            startActivityForResultAndAnima(intent, REGISTER);
        } else {
            // The dialog is reopened because it was cancelled at the top of this callback; the
            // third-party login then uses entity.username as the openid.
            startDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("messagename", "AppThirdtypeBindAndLogin");
            map.put("service", StringUtils.getLoadService());
            map.put("v", StringUtils.getLoadV());
            map.put("thirdtype", thirdType);
            map.put("openid", entity.username);
            presenter.RequestPassportThirdLogin(RetrofitManager.buildDESMap(map));
        }
    }

    @Override
    public void ResultPassThirdPartyInfoFailure(String error) {
        cancelDialog();
        toast(getString(R.string.net_error));
    }

    @Override
    public void ResultVerificationCodeSuccess(YzCode bean) {
        toast("验证码已经发到您的手机上，请查看");
        // Starts the resend countdown; the button stays disabled from the click until
        // ResultTimerFinish.
        presenter.RequestTimer();
    }

    @Override
    public void ResultVerificationCodeFailure(String failure) {
        btn_get_code.setEnabled(true);
        toast(failure);
    }

    @Override
    public void ResultTimerCount(String time) {
        btn_get_code.setEnabled(false);
        // Each tick keeps the button disabled and shows the remaining time in its label.
        btn_get_code.setText("重新发送(" + time + ")");
    }

    @Override
    public void ResultTimerFinish() {
        btn_get_code.setEnabled(true);
        btn_get_code.setText("获取验证码");
    }

    @Override
    public void ShowSubmitProgress() {
        Utils.hideSoftKeyBoard(this);
        startDialog();
    }

    @Override
    public void ResultPassportThirdLoginSuccess(User user) {
        // Requires a non-null user with return_result "100"; otherwise the dialog closes and the
        // server's error_reason or a generic error is shown.
        if (user != null && "100".equals(user.return_result)) {
            loggedIn(user, thirdType);
        } else {
            cancelDialog();
            toast(user == null || StringUtils.isNullOrEmpty(user.error_reason) ? getString(R.string.net_error) : user.error_reason);
        }
    }

    @Override
    public void ResultPassportThirdLoginFailure(String meg) {
        cancelDialog();
        toast(getString(R.string.net_error));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册（已登录）或绑定手机后登录成功
        if (requestCode == REGISTER && resultCode == RESULT_OK) {
            // Covers both a finished registration and a finished phone binding, since both use
            // REGISTER. A completed password reset (FORGET) or a cancelled flow leaves this screen
            // open.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void startDialog() {
        if (dialog == null) dialog = Utils.showProcessDialog(mContext);
    }

    private void cancelDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the activity is torn down keeps the dialog window from outliving the
        // activity it belongs to.
        cancelDialog();
        super.onDestroy();
    }
}
