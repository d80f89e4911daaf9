/*
 * Confirms that an appeal was submitted. It returns RESULT_OK whether the user taps the return
 * button or presses back, so the calling screen can close too.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;

/**
 * 实名认证申诉已提交；离开时以 RESULT_OK 返回申诉页
 */
public class ShenSuResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_shensu_result, 1);
        setHeaderBar("申诉结果");
        findViewById(R.id.btn_fanhui).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_fanhui) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the result on back but still returns the base class's handling of the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }
}
