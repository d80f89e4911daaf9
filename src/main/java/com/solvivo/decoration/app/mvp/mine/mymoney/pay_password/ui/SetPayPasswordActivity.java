/*
 * Screen that sets a first pay password or changes an existing one. On creation it asks the server
 * whether a password exists and keeps the submit button disabled until the answer arrives. That
 * answer decides whether the old-password row and the forgot link are shown. On submit, input is
 * validated locally. Without an existing password the new one is set directly. With one, the old
 * password is verified first, and the change is sent only on a "true" reply. A successful set or
 * change, or a completed reset from the forgot screen, ends with RESULT_OK.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.presenter.SetPayPasswordPresenterImpl;
import com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.view.SetPayPasswordView;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;

import java.util.HashMap;

/**
 * 设置/修改支付密码：未设置时设置新密码，已设置时先验证原密码再修改；成功后 RESULT_OK
 */
public class SetPayPasswordActivity extends BaseActivity implements SetPayPasswordView {
    private EditText et_old_password, et_pay_password, et_pay_password_new;
    private View ll_old_password;
    private TextView tv_forget;
    private Button btn_submit;
    private SetPayPasswordPresenterImpl presenter;
    /** "true" 已设置支付密码 */
    private String isSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_set_pay_password, 1);
        setHeaderBar("支付密码");
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_pay_password = (EditText) findViewById(R.id.et_pay_password);
        et_pay_password_new = (EditText) findViewById(R.id.et_pay_password_new);
        ll_old_password = findViewById(R.id.ll_old_password);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        // Only a non-null reply in ResultGetIsSetUserPayPassword enables the button, since the
        // submit branch depends on isSet.
        btn_submit.setEnabled(false);
        presenter = new SetPayPasswordPresenterImpl(this);
        presenter.getUserPayPasswordIsSet(param("getUserPayPasswordIsSet"));
    }

    /** DES 加密的 param，与其他我的钱页面相同 */
    private HashMap<String, String> param(String messagename, String... kv) {
        // The fields go into a JSON object that is DES-encrypted into the single "param" entry;
        // returntype and messagename travel in clear beside it. Extra fields come as alternating
        // keys and values. For example, param("userPayPasswordSet", "Password", "123456") adds
        // Password=123456.
        HashMap<String, String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("PassportID", mApp.getUser_2().userid);
        jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
        // Pairs are read two at a time while i + 1 stays below the length, so a trailing key
        // without a value is dropped. For example, a kv of length 3 adds only the first pair.
        for (int i = 0; i + 1 < kv.length; i += 2) jMap.put(kv[i], kv[i + 1]);
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("returntype", "2");
        map.put("messagename", messagename);
        return map;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_forget) {
            // Request code 116 is matched in onActivityResult.
            startActivityForResultAndAnima(new Intent(mContext, FindPayPasswordActivity.class), 116);
        } else if (v.getId() == R.id.btn_submit) {
            String password = et_pay_password.getText().toString().trim();
            // The checks run in order and stop at the first failure. First the old password, only
            // when one is set. Then a length of 6 to 20 after trimming. Then whether both new
            // entries match. For example, "12345" fails on length before the match is checked.
            if ("true".equals(isSet) && StringUtils.isNullOrEmpty(et_old_password.getText().toString().trim())) {
                toast("请输入原支付密码");
            } else if (password.length() < 6 || password.length() > 20) {
                toast("请输入6-20位支付密码");
                et_pay_password.requestFocus();
            } else if (!password.equals(et_pay_password_new.getText().toString().trim())) {
                toast("支付密码输入不一致，请重新输入");
                et_pay_password_new.requestFocus();
            } else if ("true".equals(isSet)) {
                presenter.userPayPasswordVerify(param("userPayPasswordVerify", "Password", et_old_password.getText().toString().trim()));
            } else {
                presenter.setUserPayPassword(param("userPayPasswordSet", "Password", password));
            }
        }
    }

    @Override
    public void ResultGetIsSetUserPayPassword(MyMoneyBaseInfo moneyBaseInfo) {
        if (moneyBaseInfo == null) {
            toast(R.string.net_error);
            return;
        }
        // Any Content other than "true" counts as not set, so after a non-null reply isSet is
        // always either "true" or "false".
        isSet = "true".equals(moneyBaseInfo.Content) ? "true" : "false";
        ll_old_password.setVisibility("true".equals(isSet) ? View.VISIBLE : View.GONE);
        // The forgot link follows the old-password row, so it shows only when a password exists.
        tv_forget.setVisibility(ll_old_password.getVisibility());
        setHeaderBar("true".equals(isSet) ? "修改支付密码" : "设置支付密码");
        btn_submit.setEnabled(true);
    }

    private void done(MyMoneyBaseInfo info, String ok) {
        // Both "success" and "true" count as success. A non-null reply with any other Content
        // shows the generic failure text; a null reply shows the network error.
        if (info != null && ("success".equals(info.Content) || "true".equals(info.Content))) {
            toast(ok);
            setResult(RESULT_OK);
            finish();
        } else {
            toast(info == null ? getString(R.string.net_error) : "支付密码设置失败");
        }
    }

    @Override
    public void ResultSetUserPayPassword(MyMoneyBaseInfo moneyBaseInfo) {
        done(moneyBaseInfo, "设置成功");
    }

    @Override
    public void ResultUserPayPasswordChange(MyMoneyBaseInfo moneyBaseInfo) {
        done(moneyBaseInfo, "修改成功");
    }

    @Override
    public void ResultUserPayPasswordVerify(MyMoneyBaseInfo moneyBaseInfo) {
        if (moneyBaseInfo != null && "true".equals(moneyBaseInfo.Content)) {
            // Both fields are read again at this point, so what is sent is their content when the
            // verification reply arrives.
            presenter.userPayPasswordChange(param("userPayPasswordChange", "OldPassword", et_old_password.getText().toString().trim(),
                    "Password", et_pay_password.getText().toString().trim()));
        } else {
            toast(moneyBaseInfo == null ? getString(R.string.net_error) : "当前的支付密码有误");
        }
    }

    @Override
    public void ResultGetVerifyCode(MyMoneyBaseInfo moneyBaseInfo) {
        // Only "success" counts. Any other reply, including a non-null one, shows the network
        // error text.
        toast(moneyBaseInfo != null && "success".equals(moneyBaseInfo.Content) ? "获取验证码成功" : getString(R.string.net_error));
    }

    @Override
    public void ResultGetVerifyCodeConfirm(MyMoneyBaseInfo moneyBaseInfo) {
        // Only a "true" reply is silent; anything else, null included, shows the code error.
        if (moneyBaseInfo == null || !"true".equals(moneyBaseInfo.Content)) toast("验证码错误");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 找回（重置）支付密码完成
        if (requestCode == 116 && resultCode == RESULT_OK) {
            // A reset finished on the forgot screen also reports success to this screen's caller.
            setResult(RESULT_OK);
            finish();
        }
    }
}
