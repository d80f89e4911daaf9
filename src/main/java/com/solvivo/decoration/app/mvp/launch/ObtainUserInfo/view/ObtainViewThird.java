/*
 * Shows the apartment-layout page of the info flow as a grid filled by ThirdAdapter from the
 * presenter's layout list. Tapping a cell passes its position to presenter.recordApartmentLayout;
 * the grid only changes when setApartmentLayout or setStage refreshes the adapter. moveToPage
 * opens a page by index after a delay, using a Timer and the UI thread. Skip raises
 * ObtainViewFirst.isSkip, and onResume finishes the page when that flag is set or local info
 * exists.
 */
package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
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

public class ObtainViewThird extends Activity implements IObtainInfoView {
	private LinearLayout ll_obtain_info_description;
	private TextView tv_obtain_info_subject,tv_obtain_info_indicator;
	private DrawCircleView dcv_prepare,dcv_decorating,dcv_done;
	private ImageView iv_obtain_info_decor;
	private ListView lv_info;
	private ThirdAdapter adapter;
	private RelativeLayout rl_obtain_info_basic_stage;
	private GridView gv_info;
	private Button btn_back;
	private LinearLayout ll_skip;
	private ArrayList<MyAccountInfo> stageList, basicList,layoutList;
	private ObtainInfoPresenter presenter;
	private Timer timer = new Timer();
	private boolean new_install;
	public static boolean isSkip=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_obtain_three);
		// The presenter must exist before initData reads its list, and the views must be found
		// before registerListner attaches listeners to them.
		initPresenter();
		initView();
		initData();
		registerListner();
	}
	private void registerListner() {
		ll_skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// The shared skip flag is raised after finish so every page of the flow closes as
				// it comes back to the front.
				ObtainViewFirst.isSkip=true;
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gv_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is used as the index into layoutList; the click itself changes no
				// view here.
				presenter.recordApartmentLayout(position);
			}
		});
	}

	private void initView() {
		ll_obtain_info_description = (LinearLayout) findViewById(R.id.ll_obtain_info_description);
		tv_obtain_info_subject = (TextView) findViewById(R.id.tv_obtain_info_subject);
		gv_info = (GridView) findViewById(R.id.gv_info);
		// A transparent selector suppresses the default highlight on tapped grid cells.
		gv_info.setSelector(new ColorDrawable(0));
		tv_obtain_info_indicator = (TextView) findViewById(R.id.tv_obtain_info_indicator);
		if(ObtainInfoPresenter.isthreepage){
			// With isthreepage set, this page is labelled as the second of three.
			tv_obtain_info_indicator.setText("2/3");
		}
		ll_skip = (LinearLayout)findViewById(R.id.ll_skip);
		btn_back=(Button)findViewById(R.id.btn_back);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Closes the page once the flow was skipped from any page or the info already exists
		// locally.
		if(ObtainViewFirst.isSkip||ObtainInfoBiz.getObtainInfoBiz().haveLocalInfo()){
			finish();
		}
	}

	private void initData() {
		// The adapter keeps this list reference, so later changes to its items show after a
		// refresh.
		layoutList = presenter.getApartmentLayoutList();
		adapter = new ThirdAdapter(presenter, this, layoutList);
		gv_info.setAdapter(adapter);
	}

	private void initPresenter() {
		presenter = new ObtainInfoPresenter(this,ObtainInfoBiz.getObtainInfoBiz());
	}

	@Override
	public void moveToPage(final int Page, final long waitTime) {
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs off the main thread, so the intent is built and started
				// inside runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent();
						switch (Page) {
						case 0:
							intent.setClass(ObtainViewThird.this,
									ObtainViewFirst.class);
							break;
						case 1:
							intent.setClass(ObtainViewThird.this,
									ObtainViewSecond.class);
							break;
						case 2:
							intent.setClass(ObtainViewThird.this,
									ObtainViewThird.class);
							break;
						case 3:
							intent.setClass(ObtainViewThird.this,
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
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setApartmentLayout() {
		// Both refresh callbacks redraw the same grid adapter from layoutList.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setStyle() {
	}

	@Override
	public void setSaveButtonClickable(boolean isClickable) {
	}
	@Override
	public void toastInfo(String text) {
		Utils.toast(this, text);
	}
}
