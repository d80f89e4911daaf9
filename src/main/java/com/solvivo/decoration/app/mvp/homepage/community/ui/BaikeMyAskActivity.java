/*
 * Runs the ask-a-question screen: the user types a question of up to 100 characters and picks a
 * reward from eight buttons. The Next header action forwards the text, the reward and the incoming
 * currentPage to BaikeSelectTagActivity. initViews must run before initDatas, because initDatas
 * calls getRichInfo, which uses the presenter that initViews builds. The presenter answers through
 * getRichSuccess or onFailure, and the points value it delivers, kept in jifen, both greys out
 * rewards above it and gates each reward button's click. A receiver registered in onStart closes
 * the screen on a publishsuccess broadcast.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.community.model.UserRichExp;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.BaikeMyAskPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.view.IBaikeMyAskView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description:百科我要提问
 */
public class BaikeMyAskActivity extends BaseActivity implements IBaikeMyAskView {

    private Button btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8;
    private EditText et_myAsk;
    private TextView my_score, xuanshang;
    /**
     * Holds btn_1 to btn_8 in that order, so index i pairs with num[i]; handleButton and
     * getRichSuccess address buttons only by this index.
     */
    private ArrayList<Button> buttonlist = new ArrayList<Button>();
    /**
     * Latest text seen by the watcher; handleHeaderEvent reads its length to decide whether the
     * user may move on.
     */
    private CharSequence temp = "";
    //悬赏相关
    private int[] num = {0, 5, 10, 20, 50, 100, 150, 200};
    /**
     * 积分
     */
    private int jifen;
    /**
     * Read from the launching intent and passed on unchanged to BaikeSelectTagActivity.
     */
    private String currentPage;
    /**
     * Set only when the text is cut back to 100 characters; handleHeaderEvent sends the field's
     * text, not this value.
     */
    private String content = "";
    /**
     * Only a hint: handleHeaderEvent recomputes it and also checks the length itself before
     * leaving.
     */
    private boolean isEnoughToJump = false;
    private BaikeMyAskPresenter mBaikeMyAskPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.baike_myask, 3);
        setHeaderBar("我要提问", "下一步");
        setPageId("page1033");//统计
        Analytics.showPageView(UtilsLog.GA + "发布-我要提问发布页");
        // Both branches build the views and request the points. Offline, the error state is shown
        // and handleOnClickProgress is called at once, which checks the network again.
        if (Utils.isNetConn(mContext)) {
            initViews();
            initDatas();
            registerListener();
        } else {
            initViews();
            initDatas();
            onExecuteProgressError();
            handleOnClickProgress();
        }
    }

    private void registerListener() {
        btn_1.setOnClickListener(cListener);
        btn_2.setOnClickListener(cListener);
        btn_3.setOnClickListener(cListener);
        btn_4.setOnClickListener(cListener);
        btn_5.setOnClickListener(cListener);
        btn_6.setOnClickListener(cListener);
        btn_7.setOnClickListener(cListener);
        btn_8.setOnClickListener(cListener);
        et_myAsk.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;
            private int selectionStart;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires before afterTextChanged, so temp already holds the new text
                // when the length checks below run.
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_myAsk.getSelectionStart();
                selectionEnd = et_myAsk.getSelectionEnd();
                // Over 100 characters, the character just before the cursor is removed, so the
                // newest keystroke is dropped and the text stays at 100. The cursor is then put
                // back at the old end of the selection, or at the end of the text if that is shorter.
                if (temp.length() > 100) {
                    toast("只能输入100个字");
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // Setting the text starts this watcher again. If the length is still over
                    // 100, the cut runs again until it is 100 or less.
                    et_myAsk.setText(s);
                    et_myAsk.setSelection(Math.min(tempSelection, et_myAsk.getText().length()));
                    content = et_myAsk.getText().toString().trim();
                }
                // Lengths 1 to 5 leave the flag unchanged. Typing 6 characters sets it true, and
                // deleting back to 3 keeps it true, which is why handleHeaderEvent does not rely
                // on it alone.
                if (temp.length() <= 0) {
                    isEnoughToJump = false;
                } else if (temp.length() > 5) {
                    isEnoughToJump = true;
                }
            }

        });
    }

    View.OnClickListener cListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The event is logged before the points check, so taps that are then rejected are
            // still counted.
            Analytics.trackEvent(UtilsLog.GA + "列表-我要提问发布页", "点击", "选择悬赏值");
            switch (v.getId()) {
                case R.id.btn_1:
                    // Each case returns without change when jifen is below that button's reward in
                    // num. btn_1 costs 0, so only negative points block it. Example: with jifen
                    // 30, btn_4 (20) is accepted and btn_5 (50) is ignored.
                    if (jifen < 0) {
                        return;
                    }
                    handleButton(1);

                    break;
                case R.id.btn_2:
                    if (jifen < 5) {
                        return;
                    }

                    handleButton(2);

                    break;
                case R.id.btn_3:
                    if (jifen < 10) {
                        return;
                    }
                    handleButton(3);

                    break;
                case R.id.btn_4:
                    if (jifen < 20) {
                        return;
                    }
                    handleButton(4);
                    break;
                case R.id.btn_5:
                    if (jifen < 50) {
                        return;
                    }
                    handleButton(5);

                    break;
                case R.id.btn_6:
                    if (jifen < 100) {
                        return;
                    }
                    handleButton(6);

                    break;
                case R.id.btn_7:
                    if (jifen < 150) {
                        return;
                    }

                    handleButton(7);

                    break;
                case R.id.btn_8:
                    if (jifen < 200) {
                        return;
                    }

                    handleButton(8);

                    break;

                default:

                    break;
            }
        }
    };

    private void initViews() {
        // The presenter is created here because getRichInfo, called next from initDatas, needs it.
        mBaikeMyAskPresenter = new BaikeMyAskPresenter(this);
        setMoreView();
        btn_1 = (Button) findViewById(R.id.btn_1);
        btn_2 = (Button) findViewById(R.id.btn_2);
        btn_3 = (Button) findViewById(R.id.btn_3);
        btn_4 = (Button) findViewById(R.id.btn_4);
        btn_5 = (Button) findViewById(R.id.btn_5);
        btn_6 = (Button) findViewById(R.id.btn_6);
        btn_7 = (Button) findViewById(R.id.btn_7);
        btn_8 = (Button) findViewById(R.id.btn_8);

        buttonlist.add(btn_1);
        buttonlist.add(btn_2);
        buttonlist.add(btn_3);
        buttonlist.add(btn_4);
        buttonlist.add(btn_5);
        buttonlist.add(btn_6);
        buttonlist.add(btn_7);
        buttonlist.add(btn_8);
        // The zero-reward button starts disabled, marking it as the current choice in the same way
        // handleButton marks a selection.
        buttonlist.get(0).setEnabled(false);
        et_myAsk = (EditText) findViewById(R.id.et_myAsk);
        my_score = (TextView) findViewById(R.id.my_score);
        xuanshang = (TextView) findViewById(R.id.xuanshang);
        // Styles the header's right-hand Next button, whose tap arrives in handleHeaderEvent.
        int color = getApplication().getResources().getColor(R.color.color_ff6600);
        baseLayout.btn_right1.setTextColor(color);
        baseLayout.btn_right1.setTextSize(18);
    }

    private void initDatas() {
        // May be null if the launcher set no extra; it is forwarded either way.
        currentPage = getIntent().getStringExtra("currentPage");
        getRichInfo();
    }

    @Override
    protected void handleHeaderEvent() {
        // The intent carries the untrimmed field text and the reward text shown in xuanshang.
        Intent intent = new Intent(mContext, BaikeSelectTagActivity.class);
        intent.putExtra("content", et_myAsk.getText().toString());
        intent.putExtra("xuanshang", xuanshang.getText().toString());
        intent.putExtra("currentPage", currentPage);
        // Three outcomes: empty text shows the empty-content toast in the second block; 1 to 5
        // characters show the must-exceed-5 toast and go no further; more than 5 log the tap and
        // open the tag screen. Example: with 3 characters only the toast at the top appears.
        if (temp.length() <= 0) {
            isEnoughToJump = false;
        } else if (temp.length() > 5) {
            isEnoughToJump = true;
        } else if (temp.length() <= 5) {
            toast("输入内容必须超过5个字");
        }

        if (isEnoughToJump && temp.length() > 5) {
            UmengUtil.TrackEvent(mContext, "1803");
            Analytics.trackEvent(UtilsLog.GA + "列表-我要提问发布页", "点击", "下一步");
            startActivityForAnima(intent);
        } else if (temp.length() <= 0) {
            toast("内容不能为空");
        }

    }

    private void handleButton(int n) {
        // Re-enables all eight first so that only one button is disabled at a time.
        for (int i = 0; i < buttonlist.size(); i++) {
            buttonlist.get(i).setEnabled(true);
        }

        // Callers pass 1 to 8. For n = 5 the fifth button is disabled and the reward text becomes
        // 50.
        buttonlist.get(n - 1).setEnabled(false);
        xuanshang.setText(num[n - 1] + "");

    }

    private void getRichInfo() {
        HashMap<String, String> map = new HashMap<>();
        // UserID is sent only when a signed-in user object exists; otherwise the request goes
        // without it.
        if (SolvivoApp.getSelf() != null){
            map.put("UserID",SolvivoApp.getSelf().getUser_2().userid);
        }
        map.put("messagename", "GetUserRichExp");
        map.put("Source", "6");
        // The parameters go through RetrofitManager.buildDESMap before the presenter sends them.
        mBaikeMyAskPresenter.getRich(RetrofitManager.buildDESMap(map));
    }

    @Override
    public void onProgress() {
        // Called by the presenter when the request starts, to show the loading state.
        onPreExecuteProgress();
    }

    @Override
    public void getRichSuccess(Query<UserRichExp> result) {
        // A null result is treated as a network error and leaves the loading state in error.
        if (result != null) {
            int gray68 = getApplication().getResources().getColor(R.color.color_686868);
            // Only the first element of the list is used.
            UserRichExp userRichExp = result.getList().get(0);
            if (!StringUtils.isNullOrEmpty(userRichExp.JIFen)) {
                my_score.setText(userRichExp.JIFen);
                // Integer.parseInt throws NumberFormatException on text that is not a whole
                // number, and nothing here catches it. If JIFen is empty, jifen keeps its previous
                // value, 0 on first load.
                jifen = Integer.parseInt(userRichExp.JIFen);
            }

            // Greys every button whose reward exceeds the points: a loop from 7 down past k greys
            // indices k+1 to 7. Example: jifen 30 falls in 20 to 49, the loop stops above 3, and
            // btn_5 to btn_8 (50 to 200) turn grey. At 200 or more nothing is greyed. Only the
            // colour changes; cListener still does the blocking.
            if (!StringUtils.isNullOrEmpty(userRichExp.JIFen)) {
                if (jifen >= 0 && jifen < 5) {
                    buttonlist.get(1).setTextColor(gray68);
                    buttonlist.get(2).setTextColor(gray68);
                    buttonlist.get(3).setTextColor(gray68);
                    buttonlist.get(4).setTextColor(gray68);
                    buttonlist.get(5).setTextColor(gray68);
                    buttonlist.get(6).setTextColor(gray68);
                    buttonlist.get(7).setTextColor(gray68);
                }
                if (jifen >= 5 && jifen < 10) {
                    for (int i = 7; i > 1; i--) {
                        buttonlist.get(i).setTextColor(gray68);
                    }

                }
                if (jifen >= 10 && jifen < 20) {
                    for (int i = 7; i > 2; i--) {
                        buttonlist.get(i).setTextColor(gray68);
                    }
                }
                if (jifen >= 20 && jifen < 50) {
                    for (int i = 7; i > 3; i--) {
                        buttonlist.get(i).setTextColor(gray68);
                    }
                }
                if (jifen >= 50 && jifen < 100) {
                    for (int i = 7; i > 4; i--) {
                        buttonlist.get(i).setTextColor(gray68);
                    }
                }
                if (jifen >= 100 && jifen < 150) {
                    for (int i = 7; i > 5; i--) {
                        buttonlist.get(i).setTextColor(gray68);
                    }
                }
                if (jifen >= 150 && jifen < 200) {
                    for (int i = 7; i > 6; i--) {
                        buttonlist.get(i).setTextColor(gray68);
                    }
                }

            }
            // The loading state is cleared only on this path.
            onPostExecuteProgress();
        } else {
            toast(R.string.net_error);
            onExecuteProgressError();
        }
    }


    @Override
    public void onFailure() {
        // Called by the presenter when the request fails; shows the error state, from which
        // handleOnClickProgress retries.
        onExecuteProgressError();
    }


    class PublishBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this screen when a broadcast with action publishsuccess arrives.
            BaikeMyAskActivity.this.finish();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered here and removed in onDestroy; the field holds the instance
        // to unregister.
        IntentFilter intentFilter = new IntentFilter("publishsuccess");
        publishBroadCast = new PublishBroadCast();
        registerReceiver(publishBroadCast, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(publishBroadCast);
    }

    private PublishBroadCast publishBroadCast;

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        if (Utils.isNetConn(mContext)) {
            initViews();
            initDatas();
            registerListener();
        } else {
            initViews();
            initDatas();
            onExecuteProgressError();
        }
    }
}
