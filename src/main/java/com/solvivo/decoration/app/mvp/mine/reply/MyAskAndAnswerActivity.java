/*
 * Puts three tabs over one container. tabs and fragments are parallel arrays, so index i of one
 * matches index i of the other. show(index) marks only the chosen tab as selected and swaps that
 * fragment into the container, and onCreate starts on index 0. The first fragment is handed this
 * activity, and tv_has_answer is public so it can be reached from outside the activity.
 */
package com.solvivo.decoration.app.mvp.mine.reply;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.FragmentBaseActivity;
import com.solvivo.decoration.app.mvp.mine.reply.fragment.MyAnswerFragment;
import com.solvivo.decoration.app.mvp.mine.reply.fragment.MyQuestionFragment;
import com.solvivo.decoration.app.mvp.mine.reply.fragment.NeedMyAnswerFragment;

/**
 * 我的问答：我的提问（有新回答时 tv_has_answer 显示）、我的回答、待我回答 三个标签
 */
public class MyAskAndAnswerActivity extends FragmentBaseActivity {
    public TextView tv_has_answer;
    private TextView[] tabs;
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_ask_answer, 1);
        setHeaderBar("我的问答");
        tv_has_answer = (TextView) findViewById(R.id.tv_has_answer);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_my_ask), (TextView) findViewById(R.id.tv_my_answer), (TextView) findViewById(R.id.tv_need_answer)};
        // Each fragment is created once and reused, so switching back to a tab puts the same
        // instance into the container rather than a new one.
        fragments = new Fragment[]{new MyQuestionFragment(this), new MyAnswerFragment(), new NeedMyAnswerFragment()};
        for (TextView tab : tabs) tab.setOnClickListener(this);
        show(0);
    }

    private void show(int index) {
        for (int i = 0; i < tabs.length; i++) tabs[i].setSelected(i == index);
        // replace detaches whatever fragment fl_ask_answer held, so only one tab's content is
        // attached at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_ask_answer, fragments[index]).commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Matches the clicked view by reference to find its index; clicks on other views switch
        // nothing.
        for (int i = 0; i < tabs.length; i++) if (v == tabs[i]) show(i);
    }
}
