/*
 * Lists the user's community entries: three rows open the question-and-answer, received-reply and
 * own-topic screens. The dots on the first two rows mirror the shared static flags in
 * MyDetailInfoActivity.haveRedPoint at indexes 1 and 2. onResume reapplies them each time the
 * screen comes back, and a click clears the matching flag before leaving.
 */
package com.solvivo.decoration.app.mvp.mine.reply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.ui.MyDetailInfoActivity;

/**
 * 我的回复-装修社区：问答（haveRedPoint[1]）与论坛帖子的回复（haveRedPoint[2]）、我的帖子
 */
public class CommunityActivity extends BaseActivity {
    private View iv_ask_red, iv_receive_red;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_community, 1);
        setHeaderBar("装修社区");
        iv_ask_red = findViewById(R.id.iv_ask_red);
        iv_receive_red = findViewById(R.id.iv_receive_red);
        for (int id : new int[]{R.id.rl_ask, R.id.rl_receive, R.id.rl_topic}) findViewById(id).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift when
        // it appears.
        iv_ask_red.setVisibility(MyDetailInfoActivity.haveRedPoint[1] ? View.VISIBLE : View.INVISIBLE);
        iv_receive_red.setVisibility(MyDetailInfoActivity.haveRedPoint[2] ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_ask:
                // Cleared before the launch, so onResume finds it false on return; nothing in this
                // class sets it again.
                MyDetailInfoActivity.haveRedPoint[1] = false;
                startActivityForAnima(new Intent(mContext, MyAskAndAnswerActivity.class));
                break;
            case R.id.rl_receive:
                MyDetailInfoActivity.haveRedPoint[2] = false;
                startActivityForAnima(new Intent(mContext, MyReceiveActivity.class));
                break;
            case R.id.rl_topic:
                startActivityForAnima(new Intent(mContext, MyTopicActivity.class));
                break;
        }
    }
}
