/*
 * Shows skip, register and login buttons, and logs each click to the analytics tracker and to
 * Umeng. Register and login open child screens for a result. A RESULT_OK from either is passed up
 * as this screen's own RESULT_OK before it finishes. Skip finishes without setting a result, so
 * the caller gets Android's default RESULT_CANCELED.
 */
package com.solvivo.decoration.app.mvp.launch.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.login.ui.LoginActivity;
import com.solvivo.decoration.app.mvp.mine.login.ui.RegisterActivity;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

/**
 * Login/register entry page. Back is swallowed, so the page leaves only through skip, a login or a
 * register result.
 */
public class FirstEntryActivity extends BaseActivity {
    @BindView(R.id.mfinsh) public Button mfinsh;
    @BindView(R.id.mRegistered) public Button mRegistered;
    @BindView(R.id.mLogin) public Button mLogin;

    /**
     * Request codes that let onActivityResult tell a register result from a login result.
     */
    private int MNEWREGISTER = 11010;
    private int MLOGIN = 11011;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.first_entry, 0);
        setPageId("page1067");
        registerListener();
    }

    private void registerListener() {
        // This activity is the listener for all three buttons, so every click goes through
        // onClick.
        mRegistered.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mfinsh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs before the switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mfinsh:
                Analytics.trackEvent(UtilsLog.GA + "首页-登录注册页", "点击", "跳过");
                UmengUtil.TrackEvent(mContext, "2404");
                finish();
                break;
            case R.id.mRegistered:
                Analytics.trackEvent(UtilsLog.GA + "首页-登录注册页", "点击", "注册");
                UmengUtil.TrackEvent(mContext, "2409");
                Bundle bundle = new Bundle();
                bundle.putInt("RegisterOrForget", 1);
                IntentUtils.ToActivityForResult(this, RegisterActivity.class, bundle, MNEWREGISTER);
                break;
            case R.id.mLogin:  //登录
                Analytics.trackEvent(UtilsLog.GA + "首页-登录注册页", "点击", "登录");
                UmengUtil.TrackEvent(mContext, "2405");
                startActivityForResultAndAnima(new Intent(this, LoginActivity.class).putExtra("fromType", 1), MLOGIN);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the page does not close.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        super.onActivityResult(requestCode, resultCode, arg2);
        // Any result other than RESULT_OK, such as a cancelled register or login, leaves this page
        // open so the user can choose again.
        if (requestCode == MNEWREGISTER) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == MLOGIN) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
