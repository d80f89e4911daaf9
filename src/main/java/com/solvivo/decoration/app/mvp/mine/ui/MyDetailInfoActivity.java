/*
 * Rebuilds its header in onResume each time from the stored user. Signed out, it shows the login
 * prompt and stops. Signed in, it shows the name and avatar, then sends three requests whose
 * callbacks set haveDoc and the static haveRedPoint flags. One combined dot on the reply row
 * appears when any flag is set, and CommunityActivity reads and clears flags 1 and 2. When signed
 * out, clicks go to login, except on the apps row. When signed in, the user row opens
 * MyAccountActivity and the other rows open their paired screen.
 */
package com.solvivo.decoration.app.mvp.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.collect.MyCollectActivity;
import com.solvivo.decoration.app.mvp.mine.login.ui.LoginActivity;
import com.solvivo.decoration.app.mvp.mine.model.CouponQrCodeData;
import com.solvivo.decoration.app.mvp.mine.model.MyDocumentaryCommentCountEntity;
import com.solvivo.decoration.app.mvp.mine.mymoney.ui.MyMoneyActivity;
import com.solvivo.decoration.app.mvp.mine.presenter.MyDetailInfoActivity2PresenterImpl;
import com.solvivo.decoration.app.mvp.mine.reply.MyQuestionActivity;
import com.solvivo.decoration.app.mvp.mine.reply.MyReplyActivity;
import com.solvivo.decoration.app.mvp.mine.reply.MyTopicActivity;
import com.solvivo.decoration.app.mvp.mine.reply.entity.Common;
import com.solvivo.decoration.app.mvp.mine.reply.entity.UnReadCountItem;
import com.solvivo.decoration.app.mvp.mine.view.MyDetailInfoActivity2View;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * “我的”标签页：登录或账户入口，以及我的钱、收藏、回复、提问、帖子、预约、推荐应用
 */
public class MyDetailInfoActivity extends BaseActivity implements MyDetailInfoActivity2View {
    /** 红点：0 纪录片回复，1 问答新回答，2 论坛新消息 */
    public static Boolean[] haveRedPoint = {false, false, false};
    /**
     * ROWS and SCREENS are parallel arrays: the row at index i opens the activity at index i.
     */
    private static final int[] ROWS = {R.id.rl_money, R.id.rl_collect, R.id.rl_reply, R.id.rl_question, R.id.rl_topic, R.id.rl_appointment, R.id.rl_apps};
    private static final Class<?>[] SCREENS = {MyMoneyActivity.class, MyCollectActivity.class, MyReplyActivity.class, MyQuestionActivity.class,
            MyTopicActivity.class, JiaJuMyAppointmentActivity.class, CommendApplicationsActivity.class};
    private ImageView iv_header, iv_reply_red;
    private TextView tv_nickname;
    private MyDetailInfoActivity2PresenterImpl presenter;
    /**
     * True when the user has any documentary records; every row's screen receives it as the extra
     * "haveDoc".
     */
    private boolean haveDoc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_detail_info, 1);
        setActivityType((byte) 0);
        setHeaderBar("我的");
        // The base header's back button is hidden on this page.
        baseLayout.btn_back.setVisibility(View.INVISIBLE);
        iv_header = (ImageView) findViewById(R.id.iv_header);
        iv_reply_red = (ImageView) findViewById(R.id.iv_reply_red);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        findViewById(R.id.rl_user).setOnClickListener(this);
        for (int id : ROWS) findViewById(id).setOnClickListener(this);
        presenter = new MyDetailInfoActivity2PresenterImpl(this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume rather than once in onCreate, so returning from login, logout or
        // account edits refreshes the header.
        super.onResume();
        User user = mApp.getUser_2();
        if (user == null) {
            tv_nickname.setText("登录/注册");
            iv_header.setImageResource(R.drawable.agent_default);
            // When signed out, the dot is hidden and no requests are sent; the static flags keep
            // their values.
            iv_reply_red.setVisibility(View.INVISIBLE);
            return;
        }
        tv_nickname.setText(StringUtils.isNullOrEmpty(user.nickname) ? user.username : user.nickname);
        displayImage(user.UserImageUrl_new, iv_header, R.drawable.agent_default);
        // Shows the dot from the current flags at once, before the three responses update them.
        showRedPoint();
        HashMap<String, String> ask = new HashMap<>();
        ask.put("messagename", "GetUserAsk");
        ask.put("Userid", user.userid);
        ask.put("accept", "-1");
        // Asks for a single item on the first page; the callback reads only the first item's
        // NewAnswerAll.
        ask.put("Pagesize", "1");
        ask.put("pageIndex", "1");
        ask.put("Asktype", "1");
        ask.put("Source", "6");
        presenter.RequestAskIsHf(ask);
        HashMap<String, String> sq = new HashMap<>();
        sq.put("messagename", "GetUnReadMessageCount");
        sq.put("username", user.username);
        presenter.RequestSqIsHf(sq);
        HashMap<String, String> jlp = new HashMap<>();
        jlp.put("messagename", "Gethandler_MyDocumentaryCommentCount");
        jlp.put("SolvivoID", user.userid);
        presenter.RequestJlpIsHf(jlp);
    }

    private void showRedPoint() {
        // Any one of the three flags is enough to show the single dot.
        iv_reply_red.setVisibility(haveRedPoint[0] || haveRedPoint[1] || haveRedPoint[2] ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // When signed out, every click except rl_apps opens login and returns, including clicks on
        // rl_user.
        if (mApp.getUser_2() == null) {
            if (v.getId() != R.id.rl_apps) {
                startActivityForAnima(new Intent(mContext, LoginActivity.class).putExtra("fromType", 0), getParent());
                return;
            }
        } else if (v.getId() == R.id.rl_user) {
            startActivityForAnima(new Intent(mContext, MyAccountActivity.class), getParent());
            return;
        }
        // Reached for rl_apps when signed out and for any row when signed in; rl_user is not in
        // ROWS, so it opens nothing here.
        for (int i = 0; i < ROWS.length; i++) {
            if (v.getId() == ROWS[i]) {
                startActivityForAnima(new Intent(mContext, SCREENS[i]).putExtra("haveDoc", haveDoc), getParent());
            }
        }
    }

    @Override
    public void ResultAskIsHfSuccess(ArrayList<Common> list) {
        // Flag 1 is set when the first item's NewAnswerAll parses above zero, so "2" gives true
        // and "0" gives false; a null or empty list clears it.
        haveRedPoint[1] = list != null && !list.isEmpty() && StringUtils.parseInt(list.get(0).NewAnswerAll) > 0;
        showRedPoint();
    }

    @Override
    public void ResultAskIsHfFailure(String string) {
    }

    @Override
    public void ResultSqIsHfSuccess(Query<UnReadCountItem> unReadList) {
        boolean red = false;
        if (unReadList != null && unReadList.getList() != null) {
            // Flag 2 is the OR over all items, so counts "0" and "3" give true; a null query or
            // list gives false.
            for (UnReadCountItem item : unReadList.getList()) red |= StringUtils.parseInt(item.Count) > 0;
        }
        haveRedPoint[2] = red;
        showRedPoint();
    }

    @Override
    public void ResultSqIsHfFailure(String string) {
    }

    @Override
    public void ResultJlpIsHfSuccess(MyDocumentaryCommentCountEntity entity) {
        // A null entity leaves both haveDoc and flag 0 unchanged.
        if (entity == null) return;
        haveDoc = StringUtils.parseInt(entity.myrecordcount) > 0;
        // Flag 0 is set when isred is exactly "1" or documentaryunread parses above zero.
        haveRedPoint[0] = "1".equals(entity.isred) || StringUtils.parseInt(entity.documentaryunread) > 0;
        showRedPoint();
    }

    @Override
    public void ResultJlpIsHfFailure(String string) {
    }

    @Override
    public void ResultGetCouponQrCodeDataSuccess(CouponQrCodeData couponQrCodeData) {
    }

    @Override
    public void ResultGetCouponQrCodeDataFailure(String failureString) {
    }

    @Override
    public void ResultGetCouponDataInstanceSuccess(CouponQrCodeData couponQrCodeData) {
    }

    @Override
    public void ResultGetCouponDataInstanceFailure(String failureString) {
    }

    @Override
    public void ResultShowQQgroupSuccess(boolean show_qq_group) {
    }
}
