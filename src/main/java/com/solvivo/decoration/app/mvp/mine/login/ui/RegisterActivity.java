/*
 * Runs registration and password reset on one form, with ButterKnife-bound views and
 * RegisterActivityPresenterImpl for the requests. Getting a code takes two steps. The phone is
 * first checked with passpormobileinfo2011, and ResultwhetherRegisterSuccess requests the SMS code
 * only if the registered state fits the mode; the code then starts the countdown. Submitting
 * checks the phone and the password length, then sends appvalidmobilebind or appmobileresetpwd.
 * Success stores the user and hands navigation to ApartmentStyle.
 */
package com.solvivo.decoration.app.mvp.mine.login.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.login.model.YzCode;
import com.solvivo.decoration.app.mvp.mine.login.presenter.RegisterActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.mine.login.view.RegisterActivityView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.third.umpush.PushUtils;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;

import java.util.HashMap;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

/**
 * 注册（RegisterOrForget 为 1）或找回密码（其他值）；注册成功即登录，以 RESULT_OK 返回
 */
public class RegisterActivity extends BaseActivity implements RegisterActivityView {
    @BindView(R.id.cellPhoneNumber) EditText cellPhoneNumber;
    @BindView(R.id.verificationCode) EditText verificationCode;
    @BindView(R.id.password) EditText password;
    @BindView(R.id.invitationCode) EditText invitationCode;
    @BindView(R.id.getVerificationCode) TextView getVerificationCode;
    @BindView(R.id.eyeImg) ImageView eyeImg;
    @BindView(R.id.linear4) View linear4;
    @BindView(R.id.invitationCodeImg) ImageView invitationCodeImg;
    @BindView(R.id.registered) Button registered;
    /**
     * Fixed in onCreate from RegisterOrForget: 1, or no extra at all, means register; any other
     * value means reset.
     */
    private boolean isRegister;
    private boolean showPassword;
    private RegisterActivityPresenterImpl presenter;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRegister = getIntent().getIntExtra("RegisterOrForget", 1) == 1;
        setView(R.layout.activity_register, 1);
        setHeaderBar(isRegister ? "注册" : "找回密码");
        presenter = new RegisterActivityPresenterImpl(this);
        // The invitation-code row and its icon exist only for registration, matching that
        // recommendcode is sent only then.
        linear4.setVisibility(isRegister ? View.VISIBLE : View.GONE);
        invitationCodeImg.setVisibility(isRegister ? View.VISIBLE : View.GONE);
        password.setHint(isRegister ? "请设置密码（6-16位）" : "请设置新密码（6-16位）");
        registered.setText(isRegister ? "注册" : "确认修改");
        // Starts disabled; the text watcher enables it once phone, code and password are all
        // non-empty.
        registered.setEnabled(false);
    }

    @OnTextChanged(value = {R.id.cellPhoneNumber, R.id.verificationCode, R.id.password}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void passwordAfterTextChanged(Editable s) {
        // Only checks that the fields are non-empty; the phone format and password length are
        // checked again on submit.
        registered.setEnabled(cellPhoneNumber.length() > 0 && verificationCode.length() > 0 && password.length() > 0);
    }

    @OnClick(R.id.getVerificationCode)
    void sendYzmOnClick(View v) {
        String phone = cellPhoneNumber.getText().toString().trim();
        if (!StringUtils.validatePhoneNumber(phone)) {
            toast(StringUtils.isNullOrEmpty(phone) ? "请输入手机号码" : "请输入正确的手机号码");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "passpormobileinfo2011");
        map.put("service", StringUtils.getLoadService());
        map.put("mobilephone", phone);
        // Only asks whether the phone is registered; the SMS code is requested in
        // ResultwhetherRegisterSuccess once the answer fits the mode.
        presenter.RequestonWhetherRegister(RetrofitManager.buildDESMap(map));
    }

    @OnClick(R.id.eyeImg)
    void PasswordShowOnClick(View v) {
        showPassword = !showPassword;
        password.setTransformationMethod(showPassword ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // text.
        password.setSelection(password.length());
    }

    @OnClick(R.id.registered)
    void RegisterOnclick(View v) {
        String phone = cellPhoneNumber.getText().toString().trim();
        String pwd = password.getText().toString();
        if (!StringUtils.validatePhoneNumber(phone)) {
            toast("请输入正确的手机号码");
            return;
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            toast("密码为6-16位");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", isRegister ? "appvalidmobilebind" : "appmobileresetpwd");
        map.put("mobilephone", phone);
        // The code itself is not checked here; whether it is right is decided by the server.
        map.put("vcode", verificationCode.getText().toString().trim());
        map.put("pwd", pwd);
        if (isRegister) map.put("recommendcode", invitationCode.getText().toString().trim());
        map.put("service", StringUtils.getLoadService());
        map.put("v", StringUtils.getLoadV(phone));
        map.put("imei", StringUtils.getImei());
        presenter.RequestRegister(RetrofitManager.buildDESMap(map));
    }

    @Override
    public void ShowSubmitProgress() {
        Utils.hideSoftKeyBoard(this);
        if (dialog == null) dialog = Utils.showProcessDialog(mContext);
    }

    private void cancelDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** isFlag 1：手机号已注册 */
    @Override
    public void ResultwhetherRegisterSuccess(int isFlag) {
        // Register needs an unregistered number and reset needs a registered one, with isFlag 1
        // meaning registered. A mismatch shows only a toast and sends no code; for example, reset
        // with isFlag 0 shows the not-registered toast.
        if (isRegister && isFlag == 1) {
            toast("该手机号已注册，请直接登录");
        } else if (!isRegister && isFlag != 1) {
            toast("该手机号未注册");
        } else {
            // The phone is read from the field again, so an edit made while the check was in
            // flight is the number that receives the code.
            String phone = cellPhoneNumber.getText().toString().trim();
            HashMap<String, String> map = new HashMap<>();
            map.put("messagename", "appsendmobilecode");
            map.put("mobilephone", phone);
            map.put("service", StringUtils.getLoadService());
            map.put("v", StringUtils.getLoadV(phone));
            map.put("islimitip", "0");
            map.put("sendvoice", "0");
            // Disabled until ResultVerificationCodeFailure or ResultTimerFinish enables it again.
            getVerificationCode.setEnabled(false);
            presenter.RequestVerificationCode(RetrofitManager.buildDESMap(map));
        }
    }

    @Override
    public void ResultwhetherRegisterFailure(String exception) {
        toast(getString(R.string.net_error));
    }

    @Override
    public void ResultwhetherRegisterProgress() {
        Utils.hideSoftKeyBoard(this);
    }

    @Override
    public void ResultVerificationCodeSuccess(YzCode bean) {
        toast("验证码已经发到您的手机上，请查看");
        presenter.RequestTimer();
    }

    @Override
    public void ResultVerificationCodeFailure(String exception) {
        getVerificationCode.setEnabled(true);
        toast(exception);
    }

    @Override
    public void ResultRegisterSuccess(User user) {
        cancelDialog();
        toast(isRegister ? "注册成功" : "密码修改成功");
        PushUtils.builder.addTag("已登录");
        PushUtils.builder.deleteTag("未登录");
        // Register and reset success both run the same logged-in path: push tags swapped, user
        // stored, then whetherJump with fromType fixed at 0 rather than a caller's value.
        ApartmentStyle.successfulDataSet(user, this, mApp);
        ApartmentStyle.whetherJump(user.userid, this, 0);
    }

    @Override
    public void ResultRegisterFailure(String exception) {
        cancelDialog();
        toast(exception);
    }

    @Override
    public void ResultTimerCount(String time) {
        getVerificationCode.setEnabled(false);
        getVerificationCode.setText("重新发送(" + time + ")");
    }

    @Override
    public void ResultTimerFinish() {
        getVerificationCode.setEnabled(true);
        getVerificationCode.setText("获取验证码");
    }

    @Override
    protected void onDestroy() {
        cancelDialog();
        super.onDestroy();
    }
}
