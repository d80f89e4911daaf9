/*
 * Shows the decoration-stage page of the info flow as a list whose rows each hold up to three
 * circle options, built by SecondAdapter from the presenter's stage list. Taps go from the adapter
 * to presenter.recordDecorationStage, and setStage redraws the list from that same list.
 * moveToPage waits on a Timer and then starts the requested page on the UI thread. Skip raises
 * ObtainViewFirst.isSkip and finishes, and onResume closes the page when that flag is set or local
 * info exists.
 */
package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.model.biz.ObtainInfoBiz;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.presenter.ObtainInfoPresenter;
import com.solvivo.decoration.app.other.entity.MyAccountInfo;
import com.solvivo.decoration.app.utils.Utils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ObtainViewSecond extends Activity implements IObtainInfoView {
	private LinearLayout ll_obtain_info_description;
	private TextView tv_obtain_info_subject,tv_obtain_info_indicator;
	private DrawCircleView dcv_prepare,dcv_decorating,dcv_done;
	private ImageView iv_obtain_info_decor;
	private ListView lv_info;
	private SecondAdapter adapter;
	private RelativeLayout rl_obtain_info_basic_stage;
	private Button btn_back;
	private LinearLayout ll_skip;
	private ArrayList<MyAccountInfo> stageList, basicList;
	private ObtainInfoPresenter presenter;
	/**
	 * The Timer runs its tasks on its own background thread, which is why moveToPage hops back to
	 * the UI thread.
	 */
	private Timer timer = new Timer();
	private boolean new_install;
	public static boolean isSkip=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_obtain_two);
		initPresenter();
		initView();
		initData();
		registerListner();
	}
	private void registerListner() {
		ll_skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing and then raising the shared skip flag makes the other pages in the
				// flow close when they resume.
				finish();
				ObtainViewFirst.isSkip=true;
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		ll_obtain_info_description = (LinearLayout) findViewById(R.id.ll_obtain_info_description);
		tv_obtain_info_subject = (TextView) findViewById(R.id.tv_obtain_info_subject);
		lv_info = (ListView) findViewById(R.id.lv_info);
		tv_obtain_info_indicator = (TextView) findViewById(R.id.tv_obtain_info_indicator);
		ll_skip = (LinearLayout)findViewById(R.id.ll_skip);
		btn_back=(Button)findViewById(R.id.btn_back);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reads ObtainViewFirst's flag, not this class's own isSkip, so a skip from any page
		// closes this one when it resumes.
		if(ObtainViewFirst.isSkip||ObtainInfoBiz.getObtainInfoBiz().haveLocalInfo()){
			finish();
		}
	}

	private void initData() {
		// The adapter renders straight from this list, so changes to its items appear after
		// setStage calls notifyDataSetChanged.
		stageList = presenter.getDecorationStageList();
		adapter = new SecondAdapter(presenter, this, stageList);
		lv_info.setAdapter(adapter);
	}

	private void initPresenter() {
		presenter = new ObtainInfoPresenter(this,ObtainInfoBiz.getObtainInfoBiz());
	}
	
	/**
	 * Reads the new_install extra, which is false when the intent does not carry it.
	 */
	private void fetchIntent() {
		Intent intent = getIntent();
		new_install = intent.getBooleanExtra("new_install", false);
		if (new_install) {

		}
	}

	@Override
	public void moveToPage(final int Page, final long waitTime) {
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Starting an activity from the Timer thread is moved onto the main thread through
				// runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent();
						switch (Page) {
						case 0:
							intent.setClass(ObtainViewSecond.this,
									ObtainViewFirst.class);
							break;
						case 1:
							intent.setClass(ObtainViewSecond.this,
									ObtainViewSecond.class);
							break;
						case 2:
							intent.setClass(ObtainViewSecond.this,
									ObtainViewThird.class);
							break;
						case 3:
							intent.setClass(ObtainViewSecond.this,
									ObtainViewForth.class);
							break;
						default:
							break;
						}
						startActivity(intent);
					}
				});
			}
		}, waitTime);
	}

	@Override
	public void setSubjectText(String text, int Duration) {
	}

	@Override
	public void setBasicStage(int position,boolean isChecked) {
		switch (position) {
		case 0:
			dcv_prepare.setChecked(isChecked, true);
			break;
		case 1:
			dcv_prepare.setChecked(isChecked, true);
			break;
		case 2:
			dcv_prepare.setChecked(isChecked, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void setStage() {
		// Rebuilds every row from stageList, because SecondAdapter inflates new rows whenever the
		// list is redrawn.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setApartmentLayout() {
	}

	@Override
	public void setStyle() {
	}

	/**
	 * This page has no save button, so the call has no effect.
	 */
	@Override
	public void setSaveButtonClickable(boolean isClickable) {
	}
	@Override
	public void toastInfo(String text) {
		Utils.toast(this, text);
	}
}
