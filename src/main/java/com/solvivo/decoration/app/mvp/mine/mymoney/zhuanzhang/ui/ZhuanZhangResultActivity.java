/*
 * Shows the outcome of a transfer using only the extras of the launching Intent. The success flag
 * chooses the header, the result line and whether an order number is shown, while the payee, bank,
 * card tail and optional note fill the other text views. The record link opens
 * DrawMoneyRecordActivity. Both the return button and the hardware back key set RESULT_OK, so the
 * caller gets the same result however the screen is left.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.zhuanzhang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.ui.DrawMoneyRecordActivity;
import com.solvivo.decoration.app.utils.StringUtils;

/**
 * 转账到银行账户的结果：result "true"/"false"，jine 金额，shoukuan 收款方，yinhang 银行，num 卡号末四位，fuyan 附言，
 * contentOrder 成功时的单号；返回我的钱时 RESULT_OK
 */
public class ZhuanZhangResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.zhuanzhang_result, 1);
        Intent in = getIntent();
        // Only the exact string "true" counts as success; a missing extra or any other text, such
        // as "TRUE", gives the failure texts.
        boolean ok = "true".equals(in.getStringExtra("result"));
        setHeaderBar(ok ? "转账成功" : "转账失败");
        ((TextView) findViewById(R.id.tv_result)).setText(ok ? "已成功提交转账" + in.getStringExtra("jine") + "元" : "转账失败，请稍后重试");
        ((TextView) findViewById(R.id.tv_shoukuanren)).setText(in.getStringExtra("shoukuan"));
        ((TextView) findViewById(R.id.tv_shoukuanbank)).setText(in.getStringExtra("yinhang") + "(尾号" + in.getStringExtra("num") + ")");
        TextView tv_fy = (TextView) findViewById(R.id.tv_fy);
        tv_fy.setText(in.getStringExtra("fuyan"));
        // The note row is hidden when the note is null or empty, so no blank line takes up space.
        tv_fy.setVisibility(StringUtils.isNullOrEmpty(in.getStringExtra("fuyan")) ? View.GONE : View.VISIBLE);
        TextView tv_order = (TextView) findViewById(R.id.tv_order);
        // On failure the text is cleared rather than showing the label next to an order number
        // that was never sent.
        tv_order.setText(ok ? "交易单号：" + in.getStringExtra("contentOrder") : "");
        findViewById(R.id.tv_look).setOnClickListener(this);
        findViewById(R.id.btn_fanhui).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_look) {
            // Opens the record list with the extra "type" set to "5".
            startActivityForAnima(new Intent(mContext, DrawMoneyRecordActivity.class).putExtra("type", "5"));
        } else if (v.getId() == R.id.btn_fanhui) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before the key is passed on, so it is already in place when the back
        // handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }
}
