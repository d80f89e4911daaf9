/*
 * Shows the saved notice history as a pull-to-refresh list, with each notice holding several
 * linked items. On creation, GetStartInfo runs off the main thread: it calls
 * db.updateFtxxmsState(), loads notices from the DAO, converts them into display entities, sorts
 * them by numeric _id and attaches the adapter. Pulling the list runs GetInfoByIdTask with the
 * first entry's _id to fetch more notices. updateListViewUI merges and re-sorts those into the
 * same list and keeps the scroll position. The activity's list field is the very list the adapter
 * reads, so every change to it must be followed by a notify on the adapter.
 */
package com.solvivo.decoration.app.other.im;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.db.NoticelistDao;
import com.solvivo.decoration.app.other.im.entity.DecorationSecretaryContentEntity;
import com.solvivo.decoration.app.other.im.entity.DecorationSecretaryContentItemEntity;
import com.solvivo.decoration.app.other.im.entity.NoticeDesc;
import com.solvivo.decoration.app.other.im.entity.NoticeItem;
import com.solvivo.decoration.app.other.im.ui.PullToLoadListView;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 装修小秘书详情
 */
public class DecorationSecretaryActivity extends BaseActivity implements PullToLoadListView.OnRefreshListener{
	private PullToLoadListView lv;
	private Button btn_back;
	/**
	 * Shared with DecorationSecretaryAdapter by reference and kept sorted ascending by numeric
	 * _id.
	 */
	private ArrayList<DecorationSecretaryContentEntity> list = new ArrayList<DecorationSecretaryContentEntity>();
	private DecorationSecretaryAdapter adapter;
	private DB db = SolvivoApp.getSelf().getDb();
	private NoticelistDao dao = new NoticelistDao();
	/**
	 * Holds the latest refresh task so that a new pull can cancel the one still running.
	 */
	private GetInfoByIdTask task;
	private LinearLayout ll_empty;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setView(R.layout.jiaju_decoration_secretary_list, 1);
		Analytics.showPageView(UtilsLog.GA + "详情-装修小秘书详情页");
		setHeaderBar("装修小秘书");
		findViews();
		registerListener();
		initViews();
		super.onCreate(savedInstanceState);
	}

	private void registerListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				
			}
		});
		lv.setOnRefreshListener(this);
	}


	private void initViews() {
		lv.setSelector(R.drawable.round_corner);
		new GetStartInfo().execute("");
	}

	private void findViews() {
		lv = (PullToLoadListView) findViewById(R.id.lv_deco_secretary_list);
		btn_back = (Button) findViewById(R.id.btn_back);
		// A blank 45dp footer row, so the last entry can scroll clear of the bottom edge.
		ll_empty = new LinearLayout(mContext);
		ll_empty.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, StringUtils.dip2px(45)));
		lv.addFooterView(ll_empty);
	}

	@Override
	public void onRefresh() {
		// Nothing is loaded yet, so there is no _id to page from.
		if(list == null || list.size() <= 0) return;
		if(task != null){
			task.cancel(true);
		}
		task = new GetInfoByIdTask();
		// After the ascending sort, index 0 holds the smallest _id, which becomes the paging key.
		task.execute(list.get(0)._id);
	}

	/**
	 * Maps each NoticeItem to one display entity; a null input gives an empty list. Each
	 * noticeList must be non-null.
	 */
	public ArrayList<DecorationSecretaryContentEntity> NoticeItemListToMyEntity(List<NoticeItem> oriList){
		ArrayList<DecorationSecretaryContentEntity> list = new ArrayList<DecorationSecretaryContentEntity>();
		if(oriList != null){
			for(int i = 0; i < oriList.size(); i++){
				NoticeItem oriEntity = oriList.get(i);
				DecorationSecretaryContentEntity e = new DecorationSecretaryContentEntity();
				e._id = oriEntity._id;
				e.dateTime = oriEntity.time;
				e.itemList = getItemListFromNoticeList(oriEntity.noticeList);
				list.add(e);
			}
		}
		return list;
	}
	
	private ArrayList<DecorationSecretaryContentItemEntity> getItemListFromNoticeList(List<NoticeDesc> noticeList){
		ArrayList<DecorationSecretaryContentItemEntity> list = new ArrayList<DecorationSecretaryContentItemEntity>();
		for(int i = 0; i < noticeList.size(); i++){
			NoticeDesc nE = noticeList.get(i);
			DecorationSecretaryContentItemEntity e = new DecorationSecretaryContentItemEntity();
			e.title =nE.title;
			e.imageUrl = nE.pic;
			e.wapUrl = nE.wapUrl;
			list.add(e);
		}
		return list;
	}
	
	private class GetStartInfo extends AsyncTask<String, String, List<NoticeItem>>{

		@Override
		protected List<NoticeItem> doInBackground(String... params) {
			// Runs on the background thread before the history is read.
			db.updateFtxxmsState();
			return dao.getTenHistoryListString();
		}

		@Override
		protected void onPostExecute(List<NoticeItem> result) {
			list.addAll(NoticeItemListToMyEntity(result));
			Collections.sort(list, new TimeComparator());
			// The adapter gets this same list instance, so later addAll calls show up after
			// notifyDataSetChanged.
			adapter = new DecorationSecretaryAdapter(list, mContext);
			lv.setAdapter(adapter);
			// getCount includes header and footer rows, so this scrolls to the very bottom of the
			// list.
			lv.setSelection((lv.getCount()-1));
			super.onPostExecute(result);
		}
		 
	}
	
	private class GetInfoByIdTask extends AsyncTask<String, String, List<NoticeItem>>{
		@Override
		protected List<NoticeItem> doInBackground(String... params) {
			List<NoticeItem> list = null;
			try {
				// A non-numeric _id or a DAO exception is swallowed here, which leaves the result
				// null.
				list = dao.getTenHistoryListString(Integer.parseInt(params[0]));
			} catch (Exception e) {}
			return list;
		}

		@Override
		protected void onPostExecute(List<NoticeItem> result) {
			updateListViewUI(result);
			// Runs even when result is null, so the refresh indicator is always dismissed.
			lv.onRefreshComplete();
			super.onPostExecute(result);
		}
		 
	}

	
	private void updateListViewUI(List<NoticeItem> result) {
		// A failed fetch leaves the list and the scroll position untouched.
		if (result == null)
			return;
		int oriPos = lv.getFirstVisiblePosition()+1;
		int top = lv.getChildAt(oriPos).getTop();
		// Shifting the saved position by the number of added rows keeps the same row on screen.
		// For example, with oriPos 3 and 10 new rows, the selection becomes 13 at the same top
		// offset.
		int addCount = result.size();
		list.addAll(NoticeItemListToMyEntity(result));
		Collections.sort(list, new TimeComparator());
		adapter.notifyDataSetChanged();
		// keep the previously visible row in place after older items are prepended
		lv.setSelectionFromTop(oriPos + addCount, top);
	}
	
	/**
	 * Parses "yyyy/MM/dd HH:mm:ss" into epoch milliseconds and returns 0 if parsing fails.
	 */
	private long getTimeFromString (String str){
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date;
		long time = 0;
		try {
			date = format.parse(str);
			time = date.getTime();
			UtilsLog.e("获得的time值", time + "");
			
		} catch (ParseException e) {
			UtilsLog.e("获得的time值", "出错");
			e.printStackTrace();
		}
		return time;
	}
	
	
	/**
	 * Orders entries by _id read as a long, in ascending order. For example, "5" against "12"
	 * gives 5-12<0, so it returns -1 and "5" sorts first. If either _id is not numeric, it returns
	 * 0.
	 */
	private class TimeComparator implements Comparator<DecorationSecretaryContentEntity>{

		@Override
		public int compare(DecorationSecretaryContentEntity lhs,DecorationSecretaryContentEntity rhs) {
			int  i = 0 ;
			try {
				 long lhsTime = Long.parseLong(lhs._id);
				 long rhsTime = Long.parseLong(rhs._id);
				 i = (lhsTime-rhsTime)>0 ? 1 : -1;
			} catch (Exception e) {}
			return i;
		}
		
	}
	
}
