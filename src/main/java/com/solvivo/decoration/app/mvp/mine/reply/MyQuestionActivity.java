/*
 * Hosts a MyQuestionFragment inside the fl_myquestion container under a header bar, logging a page
 * view on create and a back event on each key press.
 */
package com.solvivo.decoration.app.mvp.mine.reply;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.FragmentBaseActivity;
import com.solvivo.decoration.app.mvp.mine.reply.fragment.MyQuestionFragment;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.UtilsLog;

public class MyQuestionActivity extends FragmentBaseActivity {
private FragmentManager manager;
private FrameLayout fl_myquestion;
private MyQuestionFragment mFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.jiaju_my_questions, 1);
		Analytics.showPageView(UtilsLog.GA + "列表-我的提问列表页");
		init();
	}

	private void init() {
		setHeaderBar("我的提问");

		fl_myquestion = (FrameLayout) findViewById(R.id.fl_myquestion);

		// The fragment is placed by a replace transaction that is also pushed on the back stack,
		// so popping the back stack removes it from the container.
		mFragment = new MyQuestionFragment(null);
		manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.fl_myquestion, mFragment);
		transaction.addToBackStack(null);
		// commit only schedules the transaction, so the fragment attaches after this line rather
		// than at it.
		transaction.commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Analytics.trackEvent(UtilsLog.GA + "列表-我的提问列表页", "点击", "返回");

		return super.onKeyDown(keyCode, event);
	}
}
