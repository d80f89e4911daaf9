/*
 * Adds a bank card, or shows and unbinds an existing one, through AddBankCardActivityPresenterImpl
 * with request maps built by param. Adding is staged. The real name is fetched on open, and bank
 * and branch return from ChoiceBankCardActivity and BankSearchActivity via onActivityResult.
 * Province and city come from two chained list dialogs. Submitting first confirms the SMS code,
 * and only then does ResultGetVerifyCodeConfirmSuccess send addUserBankCard. Unbinding sends
 * deleteUserBankCard, and both add and unbind end in done.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.bank.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.greendao.bean.ZhuanZhangCityList;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.model.UserList;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.presenter.AddBankCardActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.view.AddBankCardActivityView;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.model.UserBankCardList;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加银行卡（type "add"）或查看/解绑已绑定的卡（type "change"，bankInfo 为 UserBankCardList）
 */
public class AddBankCardActivity extends BaseActivity implements AddBankCardActivityView {
    private static final int CHOICE_BANK = 109, BRANCH_BANK = 110;
    private TextView tv_name, tv_bank, tv_place, tv_branch, tv_tel;
    private EditText et_cardnum, et_checkcode;
    private Button btn_sendcheck, btn_submit;
    private AddBankCardActivityPresenterImpl presenter;
    /**
     * Non-null only in change mode; btn_submit uses it to choose unbinding over adding.
     */
    private UserBankCardList bankInfo;
    /**
     * Selections filled by onActivityResult and the place dialogs, each null until chosen; bankId
     * and cityId must both be set before branch search opens.
     */
    private String bankId, provinceId, cityId, branchBankId;
    /**
     * Holds whichever list the latest dialog showed, provinces or cities, so that dialog's click
     * handler indexes the matching entries.
     */
    private ArrayList<ZhuanZhangCityList> places;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_bank_card, 1);
        boolean change = "change".equals(getIntent().getStringExtra("type"));
        setHeaderBar(change ? "银行卡" : "添加银行卡");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        tv_place = (TextView) findViewById(R.id.tv_place);
        tv_branch = (TextView) findViewById(R.id.tv_branch);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        et_cardnum = (EditText) findViewById(R.id.et_cardnum);
        et_checkcode = (EditText) findViewById(R.id.et_checkcode);
        btn_sendcheck = (Button) findViewById(R.id.btn_sendcheck);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        for (View v : new View[]{tv_bank, tv_place, tv_branch, btn_sendcheck, btn_submit}) v.setOnClickListener(this);
        presenter = new AddBankCardActivityPresenterImpl(this);
        // The phone shown and used for codes is always the logged-in user's number from
        // getUser_2().
        tv_tel.setText(mApp.getUser_2().mobilephone);
        if (change) {
            // Change mode expects a UserBankCardList under bankInfo. Its fields fill the form, and
            // the place, branch and code rows are hidden because unbinding needs none of them.
            bankInfo = (UserBankCardList) getIntent().getSerializableExtra("bankInfo");
            tv_name.setText(bankInfo.Name);
            tv_bank.setText(bankInfo.BankName);
            et_cardnum.setText(bankInfo.CardNumber);
            et_cardnum.setEnabled(false);
            for (int id : new int[]{R.id.ll_place, R.id.ll_branch, R.id.ll_check}) findViewById(id).setVisibility(View.GONE);
            tv_bank.setEnabled(false);
            btn_submit.setText("解除绑定");
        } else {
            // Add mode only: fetches the user's real name, which fills tv_name and is later sent
            // as the card holder Name.
            presenter.RequestMyShiMing(param("getUserInfo"));
        }
    }

    /**
     * Builds every request. AccreditID, the user's PassportID, a call timestamp and the given
     * pairs become JSON, are DES-encoded into param, and are sent with returntype 2 and
     * messagename. kv is read in pairs, so param("x", "A", "1", "B") adds only A=1 and drops the
     * trailing B.
     */
    private HashMap<String, String> param(String messagename, String... kv) {
        HashMap<String, String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("PassportID", mApp.getUser_2().userid);
        jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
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
        switch (v.getId()) {
            case R.id.tv_bank:
                startActivityForResultAndAnima(new Intent(mContext, ChoiceBankCardActivity.class), CHOICE_BANK);
                break;
            case R.id.tv_place:
                presenter.RequestMyProviceAndCity(param("getProvinceList"), 1);
                break;
            case R.id.tv_branch:
                // Branch search needs both bank and city; provinceId is always set when cityId is,
                // because the city list is only requested after a province is picked.
                if (bankId == null || cityId == null) {
                    toast("请先选择银行和开户地");
                } else {
                    startActivityForResultAndAnima(new Intent(mContext, BankSearchActivity.class)
                            .putExtra("provinceId", provinceId).putExtra("cityId", cityId).putExtra("bankId", bankId), BRANCH_BANK);
                }
                break;
            case R.id.btn_sendcheck:
                // Disabled until ResultGetVerifyCodeSuccess or ResultGetVerifyCodeFailure enables
                // it again.
                btn_sendcheck.setEnabled(false);
                presenter.RequestGetVerifyCode(param("verifyCodeSend", "MobilePhone", mApp.getUser_2().mobilephone, "Type", "PAYMENT"));
                break;
            case R.id.btn_submit:
                // Checks run in order and stop at the first failure: a bank is chosen, the trimmed
                // card number has at least 12 characters (an 11-digit number is rejected), and a
                // code is entered. Place and branch are not checked here.
                if (bankInfo != null) {
                    presenter.RequestGetDeleteBankCard(param("deleteUserBankCard", "ID", bankInfo.ID));
                } else if (bankId == null) {
                    toast("请选择银行");
                } else if (et_cardnum.getText().toString().trim().length() < 12) {
                    toast("请输入正确的银行卡号");
                } else if (StringUtils.isNullOrEmpty(et_checkcode.getText().toString().trim())) {
                    toast("请输入验证码");
                } else {
                    presenter.RequestGetVerifyCodeConfirm(param("verifyCodeConfirm", "MobilePhone", mApp.getUser_2().mobilephone,
                            "Code", et_checkcode.getText().toString().trim()));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one returning no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == CHOICE_BANK) {
            bankId = data.getStringExtra("bankID");
            tv_bank.setText(data.getStringExtra("bankName"));
        } else if (requestCode == BRANCH_BANK) {
            branchBankId = data.getStringExtra("branchBankID");
            tv_branch.setText(data.getStringExtra("branchBankName"));
        }
    }

    @Override
    public void ResultMyShiMingSuccess(Query<UserList> result) {
        // Only the first entry's RealName is used; an empty result leaves tv_name as it was.
        if (result != null && result.getList() != null && !result.getList().isEmpty()) {
            tv_name.setText(result.getList().get(0).RealName);
        }
    }

    @Override
    public void ResultMyShiMingFailure(String msg) {
        toast(R.string.net_error);
    }

    /** action 1：省份列表，其他：所选省份的城市列表 */
    @Override
    public void ResultMyProviceAndCitySuccess(Query<ZhuanZhangCityList> result, final int action) {
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            toast(R.string.net_error);
            return;
        }
        // Replacing places here lets the same click handler serve both the province dialog and the
        // city dialog.
        places = result.getList();
        String[] names = new String[places.size()];
        for (int i = 0; i < names.length; i++) names[i] = places.get(i).Name;
        new AlertDialog.Builder(this).setTitle(action == 1 ? "选择省份" : "选择城市").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ZhuanZhangCityList place = places.get(which);
                // Picking a province replaces the place text and chains the city request with
                // action 2. Picking a city appends it after a space, so the text reads as the
                // province name followed by the city name.
                if (action == 1) {
                    provinceId = place.ID;
                    tv_place.setText(place.Name);
                    presenter.RequestMyProviceAndCity(param("getCityList", "ProvinceID", provinceId), 2);
                } else {
                    cityId = place.ID;
                    tv_place.append(" " + place.Name);
                }
            }
        }).show();
    }

    @Override
    public void ResultMyProviceAndCityFailure(String msg) {
        toast(R.string.net_error);
    }

    @Override
    public void ResultMyProviceAndCityStart() {
    }

    @Override
    public void ResultGetVerifyCodeSuccess(MyMoneyBaseInfo result) {
        btn_sendcheck.setEnabled(true);
        // Only Content "success" counts as sent; any other reply, or a null result, shows the
        // failure toast.
        toast(result != null && "success".equals(result.Content) ? "验证码已经发到您的手机上，请查看" : "获取验证码失败");
    }

    @Override
    public void ResultGetVerifyCodeFailure(String msg) {
        btn_sendcheck.setEnabled(true);
        toast(R.string.net_error);
    }

    /** 验证码通过后绑定银行卡 */
    @Override
    public void ResultGetVerifyCodeConfirmSuccess(MyMoneyBaseInfo result) {
        // Content must be exactly "true". The add request then carries the form values as they are
        // at this moment, including the displayed bank, branch and name texts.
        if (result == null || !"true".equals(result.Content)) {
            toast("验证码错误");
            return;
        }
        presenter.RequestGetAddBankCard(param("addUserBankCard", "BankID", bankId, "BankName", tv_bank.getText().toString(),
                "CardNumber", et_cardnum.getText().toString().trim(), "Name", tv_name.getText().toString(),
                "ProvinceID", provinceId, "CityID", cityId, "BranchBankID", branchBankId, "BranchBankName", tv_branch.getText().toString()));
    }

    @Override
    public void ResultGetVerifyCodeConfirmFailure(String msg) {
        toast(R.string.net_error);
    }

    private void done(MyMoneyBaseInfo result, String ok, String fail) {
        // Accepts either "success" or "true" as Content, so the delete and add replies share one
        // check; on success the caller receives RESULT_OK and this screen closes.
        if (result != null && ("success".equals(result.Content) || "true".equals(result.Content))) {
            toast(ok);
            setResult(RESULT_OK);
            finish();
        } else {
            toast(fail);
        }
    }

    @Override
    public void ResultGetDeleteBankCardSuccess(MyMoneyBaseInfo result) {
        done(result, "解绑成功", "解绑失败");
    }

    @Override
    public void ResultGetDeleteBankCardFailure(String msg) {
        toast(R.string.net_error);
    }

    @Override
    public void ResultGetAddBankCardSuccess(MyMoneyBaseInfo result) {
        done(result, "添加成功", "添加银行卡失败");
    }

    @Override
    public void ResultGetAddBankCardFailure(String msg) {
        toast(R.string.net_error);
    }
}
