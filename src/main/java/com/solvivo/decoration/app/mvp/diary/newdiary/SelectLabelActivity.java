/*
 * Shows the labels of one diary stage in two tag groups, hot and other, and returns the one label
 * the user picks. onCreate sets up views and listeners and reads the stage id and preselected
 * label id from the intent; onResume, and the error state's retry, fetch the stage's labels. Each
 * reply rebuilds both adapters, splits labels by their ishot flag, hides empty groups and
 * preselects the label matching the passed id. Selecting in one group resets the other, and the
 * header button returns the chosen id and name with RESULT_OK.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.SelectLabelInfo;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.view.flowlayout.FlowTagLayout;
import com.solvivo.decoration.app.view.flowlayout.OnTagSelectListener;
import com.solvivo.decoration.app.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelectLabelActivity extends BaseActivity {
	private FlowTagLayout mFlowTagLayout_hot, mFlowTagLayout_other;
	private Button btn_right1;
	private LayoutInflater mInflater;
	List<SelectLabelInfo.LabelInfo> mLabelInfos = new ArrayList<>();
	List<SelectLabelInfo.LabelInfo> mHotLabels = new ArrayList<>();
	List<SelectLabelInfo.LabelInfo> mOtherLabels = new ArrayList<>();
	/**
	 * Stage whose labels are requested; comes from the "stageid" extra.
	 */
	private String nodestageid;
	/**
	 * Chosen label id: starts as the "labelid" extra and is overwritten by each tag selection.
	 */
	private String nodelabelid;
	/**
	 * Only set by a tag selection, so finishing without one returns the original id with a null
	 * name.
	 */
	private String nodelabelname;
	private RelativeLayout rl_top;
	private RelativeLayout rl_center;
	/**
	 * Initial adapters let initView attach something before the first reply; each successful load
	 * swaps in new ones.
	 */
	private TagAdapter<SelectLabelInfo.LabelInfo> mTagAdapterHot = new TagAdapter<>(this);
	private TagAdapter<SelectLabelInfo.LabelInfo> mTagAdapterOther = new TagAdapter<>(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_select_label, 3);
		setHeaderBar("选择标签", "完成");
		initView();
		initListener();
		Intent intent = getIntent();
		nodestageid = intent.getStringExtra("stageid");
		nodelabelid = intent.getStringExtra("labelid");
		mInflater = LayoutInflater.from(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		getLabelFromNet();
	}

	@Override
	protected void handleOnClickProgress() {
		super.handleOnClickProgress();
		getLabelFromNet();
	}

	private void getLabelFromNet() {
		HashMap<String, String> map = new HashMap<>();
		map.put("id", nodestageid);
		map.put("method", "GetStageByID");
		map.put("messagename", "GetStageByID");
		// User id and name are sent only when a user is logged in; otherwise the request goes
		// without them.
		if (SolvivoApp.getSelf().getUser_2() != null) {
			map.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
			map.put("soufunname", SolvivoApp.getSelf().getUser_2().username);
		}
		map.put("dataformat", "json");
		map.put("returntype", "1");
		RetrofitManager.builder().getApiInterface().getDiaryLabel(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map)).subscribeOn(Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
			@Override
			public void call(Long aLong) {
				onPreExecuteProgress();
			}
		}).subscribe(new Observer<SelectLabelInfo>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				toast(R.string.net_error);
				onExecuteProgressError();
			}

			@Override
			public void onNext(SelectLabelInfo selectLabelInfo) {
				// A null reply or any result other than 1 is treated like a network error.
				if (selectLabelInfo != null && selectLabelInfo.result == 1) {

					onPostExecuteProgress();
					// New lists and adapters are built from scratch so a reload does not append to
					// tags left from the previous resume.
					mLabelInfos = selectLabelInfo.data;
					// Reloaded on every resume, so start from empty lists
					mHotLabels.clear();
					mOtherLabels.clear();
					mTagAdapterHot = new TagAdapter<>(SelectLabelActivity.this);
					mFlowTagLayout_hot.setAdapter(mTagAdapterHot);
					mTagAdapterOther = new TagAdapter<>(SelectLabelActivity.this);
					mFlowTagLayout_other.setAdapter(mTagAdapterOther);
					// Labels with ishot == 1 go to the hot group, every other value to the other
					// group.
					for (SelectLabelInfo.LabelInfo i : mLabelInfos) {
						if (i.ishot == 1) {
							mHotLabels.add(i);
						} else {
							mOtherLabels.add(i);
						}
					}

					// An empty group has its whole section hidden; a group with labels is shown
					// again, since an earlier load may have hidden it.
					if (mHotLabels.isEmpty()) {
						rl_top.setVisibility(View.GONE);
					} else {
						rl_top.setVisibility(View.VISIBLE);
						mTagAdapterHot.onlyAddAll(mHotLabels);
					}
					if (mOtherLabels.isEmpty()) {
						rl_center.setVisibility(View.GONE);
					} else {
						rl_center.setVisibility(View.VISIBLE);
						mTagAdapterOther.onlyAddAll(mOtherLabels);
					}
					// Preselects the first tag whose id equals the passed label id; with hot ids
					// [a, b] and labelid b, index 1 is selected. The other group is searched the
					// same way.
					for (int i = 0; i < mHotLabels.size(); i++) {
						if (mHotLabels.get(i).id.equals(nodelabelid)) {
							mFlowTagLayout_hot.setDefaultSelection(i);
							Log.d("testtest", "ii --- " + i);
							break;
						}
					}
					for (int i = 0; i < mOtherLabels.size(); i++) {
						if (mOtherLabels.get(i).id.equals(nodelabelid)) {
							mFlowTagLayout_other.setDefaultSelection(i);
							Log.d("testtest", "ii2 --- " + i);
							break;
						}
					}
				} else {
					toast(R.string.net_error);
					onExecuteProgressError();
				}
			}
		});
	}

	private void initListener() {
		// Returns whatever label id and name are current, picked or passed in, then closes.
		btn_right1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.putExtra("labelid", nodelabelid);
				intent.putExtra("labelname", nodelabelname);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private void initView() {
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		rl_center = (RelativeLayout) findViewById(R.id.rl_center);
		btn_right1 = baseLayout.btn_right1;
		btn_right1.setTextSize(16);
		btn_right1.setTextColor(getResources().getColor(R.color.color_ff6600));
		mFlowTagLayout_hot = (FlowTagLayout) findViewById(R.id.fl_hot);
		mFlowTagLayout_hot.setTagCheckedMode(1);
		mFlowTagLayout_hot.setAdapter(mTagAdapterHot);
		mFlowTagLayout_hot.setOnTagSelectListener(new OnTagSelectListener() {
			@Override
			public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
				if (selectedList != null && selectedList.size() > 0) {
					StringBuilder sb = new StringBuilder();
					for (int i : selectedList) {
						SelectLabelInfo.LabelInfo item = (SelectLabelInfo.LabelInfo) parent.getAdapter().getItem(i);
						if (item != null) {
							nodelabelid = item.id;
							nodelabelname = item.stagename;
						}
					}
				}
				// Clearing the other group keeps one selection across both groups, matching the
				// single id and name that are returned.
				mFlowTagLayout_other.resetData();
			}
		});
		mFlowTagLayout_other = (FlowTagLayout) findViewById(R.id.fl_other);
		mFlowTagLayout_other.setTagCheckedMode(1);
		mFlowTagLayout_other.setAdapter(mTagAdapterOther);
		mFlowTagLayout_other.setOnTagSelectListener(new OnTagSelectListener() {
			@Override
			public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
				if (selectedList != null && selectedList.size() > 0) {
					StringBuilder sb = new StringBuilder();
					for (int i : selectedList) {
						SelectLabelInfo.LabelInfo item = (SelectLabelInfo.LabelInfo) parent.getAdapter().getItem(i);
						if (item != null) {
							nodelabelid = item.id;
							nodelabelname = item.stagename;
						}
					}
				}
				mFlowTagLayout_hot.resetData();
			}
		});
	}

}
