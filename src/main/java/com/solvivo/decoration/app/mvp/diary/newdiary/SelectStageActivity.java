/*
 * Shows a grid of diary stages fetched from the server and lets the user pick one. The choice is
 * returned in the "stageid" and "stagename" extras when the header's right button is tapped. The
 * stage list reloads on every onResume and on every progress-view retry, and after each load the
 * id from the "stageId" extra highlights the matching stage. Tapping an item records its id and
 * name and moves the highlight; the back header event ends with RESULT_CANCELED.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.SelectStageInfo;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选择阶段
 */
public class SelectStageActivity extends BaseActivity {

	private GridView gv_stage;

	/**
	 * Icons are indexed by grid position. A server list longer than this array reuses its icons
	 * from the start in getView.
	 */
	private int[] resIds ;
	private GridViewAdapter adapter;
	
	private List<SelectStageInfo.StageInfo> list = new ArrayList<SelectStageInfo.StageInfo>();

	private Button btn_right1;
	
	/**
	 * -1 means no item is highlighted; it is set from the incoming id after a load or by a tap.
	 */
	private int selectedIndex = -1;
	/**
	 * Starts as the "stageId" extra and is returned unchanged if the user taps nothing.
	 */
	private String selectedstageid;
	/**
	 * Set only by a tap, so the result carries null here when the stage came only from the
	 * incoming id.
	 */
	private String selectedstagename;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_select_stage, 3);
		setHeaderBar("选择阶段","完成");
		initView();
		initListener();
		// Read before onResume starts the first load, so the match in onNext can see it.
		selectedstageid = getIntent().getStringExtra("stageId");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the stages each time the activity returns to the foreground.
		getStageFromNet();
	}
	
	private void initListener() {
		btn_right1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("stageid", selectedstageid);
				intent.putExtra("stagename",selectedstagename);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private void initView() {
		gv_stage = (GridView) findViewById(R.id.gv_stage);
		resIds = new int[]{R.drawable.selector_stage_icon_1, R.drawable.selector_stage_icon_2, R.drawable.selector_stage_icon_3,
				R.drawable.selector_stage_icon_4, R.drawable.selector_stage_icon_5, R.drawable.selector_stage_icon_6,
				R.drawable.selector_stage_icon_7, R.drawable.selector_stage_icon_8, R.drawable.selector_stage_icon_9,
				R.drawable.selector_stage_icon_10};

		// The adapter reads the outer list field when it binds, so replacing list in onNext and
		// then notifying is enough to refresh the grid.
		adapter = new GridViewAdapter(resIds);
		gv_stage.setAdapter(adapter);

		baseLayout.btn_back.setVisibility(View.VISIBLE);
		btn_right1 = baseLayout.btn_right1;
		btn_right1.setTextSize(16.0f);
		btn_right1.setTextColor(getResources().getColor(R.color.color_ff9900));
	}

	private void getStageFromNet() {
		HashMap<String, String> map = new HashMap<>();
		map.put("method", "GetStage");
		map.put("messagename", "GetStage");
		map.put("version", "v3.4.0");
		// User id and name are added only when getUser_2 returns an object.
		if (SolvivoApp.getSelf().getUser_2() != null) {
			map.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
			map.put("soufunname", SolvivoApp.getSelf().getUser_2().username);
		}
		map.put("dataformat", "json");
		map.put("returntype", "1");

		// The parameter map is passed through buildDESMap for the request and also used to build
		// the cache header. The call runs on an io thread with its callbacks on the main thread,
		// and the progress view is shown when the request starts.
		RetrofitManager.builder().getApiInterface()
				.getDiaryStage(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnRequest(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						onPreExecuteProgress();
					}
				})
				.subscribe(new Observer<SelectStageInfo>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						toast(R.string.net_error);
						onExecuteProgressError();
					}

					@Override
					public void onNext(SelectStageInfo result) {
						// Only result == 1 counts as success; a null body or any other code shows
						// the network error and error state, the same as onError.
						if (result != null && result.result == 1) {
							onPostExecuteProgress();
							list = result.data;
							// Highlights the first stage whose id equals the incoming id; with no
							// match, selectedIndex keeps its previous value.
							for(int i=0;i<list.size();i++){
								if(list.get(i).id.equals(selectedstageid)){
									selectedIndex = i;
									break;
								}
							}
							adapter.notifyDataSetChanged();
						} else {
							toast(R.string.net_error);
							onExecuteProgressError();
						}
					}
				});
	}

	@Override
	protected void handleOnClickProgress() {
		super.handleOnClickProgress();
		getStageFromNet();
	}

	@Override
	protected void handleHeaderEvent() {
		super.handleHeaderEvent();
		setResult(RESULT_CANCELED);
		finish();

	}
	
	class GridViewAdapter extends BaseAdapter {

		int[] mIds;
		ViewHolder holder;
		
		/**
		 * Stores the tapped position in the activity field and redraws every item, so only one
		 * stays highlighted.
		 */
		public void setSelected(int k){
			selectedIndex = k;
			notifyDataSetChanged();
		}

		public GridViewAdapter(int[] resIds) {
			this.mIds = resIds;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectStageActivity.this).inflate(R.layout.item_gv_selectstage, null);
				holder = new ViewHolder();
				holder.ll_item_stage = (LinearLayout) convertView.findViewById(R.id.ll_item_stage);
				holder.iv_stageicon = (ImageView) convertView.findViewById(R.id.iv_stageicon);
				holder.tv_stagename = (TextView) convertView.findViewById(R.id.tv_stagename);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The listener is bound on each call so it captures the current position, even in a
			// recycled view.
			holder.ll_item_stage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SelectStageInfo.StageInfo info = list.get(position);
					selectedstageid = info.id;
					selectedstagename = info.stagename;
					setSelected(position);
				}
			});
			// Icons wrap by modulo: with 10 icons, position 12 uses index 2.
			holder.iv_stageicon.setImageResource(resIds[position % resIds.length]);
			holder.tv_stagename.setText(list.get(position).stagename);
			// The selected item sets the icon selector's selected state and orange text, and every
			// other item is reset to grey, which also clears state left in recycled views.
			if(position == selectedIndex){
				holder.iv_stageicon.setSelected(true);
				holder.tv_stagename.setTextColor(Color.parseColor("#ef7e00"));
			}else{
				holder.iv_stageicon.setSelected(false);
				holder.tv_stagename.setTextColor(Color.parseColor("#666666"));
			}
			return convertView;
		}

		class ViewHolder {
			LinearLayout ll_item_stage;
			TextView tv_stagename;
			ImageView iv_stageicon;
		}
	}
}
