/*
 * Shows the result of real-name verification from intent extras. Status 1 means success and 2
 * means failure; any other value, 3 by default, views an existing verification. The name and ID
 * number also come from extras. On failure an appeal button opens the appeal screen. The screen
 * returns RESULT_OK after a success or after an appeal is submitted.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.utils.StringUtils;

/**
 * 实名认证结果：status 1 认证成功，2 认证失败（n 为已失败次数，可申诉），3 查看已认证信息
 */
public class RealNameCertificationResultActivity extends BaseActivity {
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_real_name_result, 1);
        // A missing status defaults to 3, the read-only view.
        status = getIntent().getIntExtra("status", 3);
        setHeaderBar(status == 3 ? "实名认证" : "认证结果");
        String name = getIntent().getStringExtra("name");
        String cardnum = getIntent().getStringExtra("cardnum");
        TextView tv_state = (TextView) findViewById(R.id.tv_state);
        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        Button btn_shensu = (Button) findViewById(R.id.btn_shensu);
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        // 身份证号只显示首尾
        if (!StringUtils.isNullOrEmpty(cardnum) && cardnum.length() > 8) {
            // Keeps the first and last four characters with ten asterisks between, whatever the
            // length, so an 18-character number becomes 4 + 10 + 4. Numbers of 8 characters or
            // fewer are shown unmasked.
            cardnum = cardnum.substring(0, 4) + "**********" + cardnum.substring(cardnum.length() - 4);
        }
        ((TextView) findViewById(R.id.tv_cardnum)).setText(cardnum);
        if (status == 2) {
            int n = getIntent().getIntExtra("n", 0);
            // An n of 0 or a missing n omits the count; n = 2 adds "（已失败2次）".
            tv_state.setText("认证失败" + (n > 0 ? "（已失败" + n + "次）" : "") + "，请核对信息后重新认证，或提交申诉");
            btn_ok.setText("重新认证");
            btn_shensu.setVisibility(View.VISIBLE);
        } else {
            tv_state.setText(status == 1 ? "恭喜您，实名认证成功" : "您已通过实名认证");
            btn_ok.setText("完成");
            btn_shensu.setVisibility(View.GONE);
        }
        btn_ok.setOnClickListener(this);
        btn_shensu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_ok) {
            // Only status 1 reports RESULT_OK. In the failure and view cases the button just
            // closes the screen with no result set.
            if (status == 1) setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.btn_shensu) {
            startActivityForResultAndAnima(new Intent(mContext, RenZhengShenSuActivity.class), 106);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 申诉已提交
        if (requestCode == 106 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
