/*
 * Shows stored notification messages from ChatNoticelistDao in a pull-to-load list sorted by
 * `_ID`. When the screen opens, GetStartInfoTask calls dao.updateState(), loads the first batch,
 * attaches the adapter and scrolls to the last row. A pull calls onRefresh, which asks the DAO for
 * rows relative to the smallest loaded `_ID` and merges them while keeping the viewed row on
 * screen. If nothing has loaded yet, the pull restarts the first load instead. `list` is the
 * adapter's own backing list and is only changed in onPostExecute on the UI thread.
 */
package com.solvivo.decoration.app.other.im;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.other.im.db.ChatNoticelistDao;
import com.solvivo.decoration.app.other.im.ui.PullToLoadListView;
import com.solvivo.decoration.app.third.umpush.NoifyEntity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotificationListActivity extends BaseActivity implements PullToLoadListView.OnRefreshListener {
	private Button btn_back;
	private PullToLoadListView lv_notification;
	/**
	 * This same instance is handed to the adapter, so addAll followed by notifyDataSetChanged is
	 * what makes rows appear.
	 */
	private ArrayList<NoifyEntity> list = new ArrayList<NoifyEntity>();
	private NotificationListAdapter adapter;
	private ChatNoticelistDao dao = new ChatNoticelistDao();
	/**
	 * Both task handles are kept so onRefresh can cancel a pending load before starting a new one.
	 */
	private GetInfoByIdTask task;
	private AsyncTask<String, String, List<NoifyEntity>> startTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.jiaju_notification_list,1);
		Analytics.showPageView(UtilsLog.GA + "详情-通知消息详情页");
		setHeaderBar("通知消息");
		findViews();
		registerListeners();
        initViews();
	}

	private void findViews() {
		lv_notification = (PullToLoadListView) findViewById(R.id.lv_notification_list);
		btn_back = (Button) findViewById(R.id.btn_back);
		// The adapter is built here but only attached to the list view once the first load
		// finishes.
		adapter = new NotificationListAdapter(list, mContext, mApp);
	}

	private void initViews() {
		lv_notification.setSelector(R.drawable.round_corner);
		startTask = new GetStartInfoTask().execute("");
	}

	private void registerListeners() {
		btn_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				NotificationListActivity.this.finish();
				NotificationListActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		lv_notification.setOnRefreshListener(this);
	}

	private void updateListViewUI(List<NoifyEntity> result) {
		int oriPos = lv_notification.getFirstVisiblePosition() + 1;
		int top = lv_notification.getChildAt(oriPos).getTop();
		// The restore shift assumes every new row sorts ahead of the kept row. With first visible
		// position 0 and 5 rows added, the row at position 1 is reselected at position 6 with its
		// old top offset.
		int addCount = result.size();
		
		list.addAll(result);
		// Ascending order keeps the smallest `_ID` at index 0, which onRefresh uses as the paging
		// key.
		Collections.sort(list, new IDComparator());

		adapter.notifyDataSetChanged();
		
		// keep the previously visible row in place after prepending older entries
		lv_notification.setSelectionFromTop(oriPos + addCount, top);
	}
	
	@Override
	public void onRefresh() {	
		if (task != null) {
			task.cancel(true);
		}
		if (list.size() != 0) {
			task = new GetInfoByIdTask();
			// The key is the oldest loaded id. GetInfoByIdTask narrows it to int with intValue
			// before calling the DAO.
			task.execute(Long.valueOf(list.get(0)._ID));
		} else {						
			if (startTask != null) {
				startTask.cancel(true);
			}
			startTask = new GetStartInfoTask().execute("");
		}
	}

	/**
	 * Never returns 0: equal ids compare as -1. Ids 7 and 3 give 7-3 > 0, so the result is 1 and 3
	 * sorts before 7.
	 */
	private class IDComparator implements Comparator<NoifyEntity>{
		@Override
		public int compare(NoifyEntity lhs, NoifyEntity rhs) {
			long lhsTime = lhs._ID;
			long rhsTime = rhs._ID;
			return lhsTime - rhsTime > 0L ? 1 : -1;
		}
		
	}
	
	private class GetInfoByIdTask extends AsyncTask<Long, String, List<NoifyEntity>> {

		@Override
		protected List<NoifyEntity> doInBackground(Long... params) {
			return dao.getTenDate(params[0].intValue());
		}
		
		@Override
		protected void onPostExecute(List<NoifyEntity> result) {
			updateListViewUI(result);
			// Ends the pull indicator after the rows are merged.
			lv_notification.onRefreshComplete();
			super.onPostExecute(result);
		}
		
	}		

	private class GetStartInfoTask extends AsyncTask<String, String, List<NoifyEntity>>{

		@Override
		protected List<NoifyEntity> doInBackground(String... params) {
			dao.updateState();
			return dao.getFristTenDate();
		}

		@Override
		protected void onPostExecute(List<NoifyEntity> result) {
			list.addAll(result);
			Collections.sort(list, new IDComparator());
		
			adapter.notifyDataSetChanged();
			lv_notification.setAdapter(adapter);
			// Jumps to the last row, which holds the highest `_ID`.
			lv_notification.setSelection(lv_notification.getCount()-1);
			lv_notification.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	
}
