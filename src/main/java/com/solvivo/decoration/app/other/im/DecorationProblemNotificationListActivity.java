/*
 * Shows question-and-answer notices stored through ChatWendaNoticelistDao, ten at a time, in an
 * AutoListView backed by DecorationProblemNotificationAdapter. onCreate marks stored notices read,
 * then starts a GetNotificationTask for the first page. Pull-to-refresh reloads the first page,
 * and load-more fetches the page after the last loaded _ID. The list is shared: the adapter
 * displays it, and the task reads its size and last item in the background and changes it on the
 * main thread. Starting a task cancels the one held before, and tapping a row opens the points
 * shop or a question page depending on the entity's Jump value.
 */
package com.solvivo.decoration.app.other.im;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.community.ui.BaikeAskDetailActivity;
import com.solvivo.decoration.app.other.im.db.ChatWendaNoticelistDao;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.third.umpush.NoifyEntity;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class DecorationProblemNotificationListActivity extends BaseActivity {

	// 首次加载或加载更多
	private static final int STATE_NONE = 0;
	// 下拉刷新
	private static final int STATE_REFRESH = 1;

	private ArrayList<NoifyEntity> list;
	private DecorationProblemNotificationAdapter adapter;
	private AutoListView alv_deco_problem_notification;
	protected GetNotificationTask getNotificationTask;
	private ChatWendaNoticelistDao dao;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setView(R.layout.activity_deco_problem_notification, 1);
		setHeaderBar("装修问答");

		list = new ArrayList<NoifyEntity>();
		// initViews must run before initData and registerListener, since the task's result
		// handling needs the adapter and the listeners need the list view it finds.
		initViews();
		initData();
		registerListener();
	}

	private void initData() {
		dao = new ChatWendaNoticelistDao();
		// 更新数据，设置当前被查看状态为已读
		dao.updateState();
		//  第一次加载数据库中的前十条数据
		getNotificationTask = new GetNotificationTask();
		getNotificationTask.execute(STATE_NONE);
	}

	private void registerListener() {
		alv_deco_problem_notification
				.setOnRefreshListener(new AutoListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Cancelling with true means AsyncTask skips the old task's onPostExecute,
						// so only the newest task updates the list and calls onComplete.
						if (null != getNotificationTask) {
							getNotificationTask.cancel(true);
						}
						getNotificationTask = new GetNotificationTask();
						// 刷新操作，实质性重新加载前十条数据
						getNotificationTask.execute(STATE_REFRESH);
					}
				});
		alv_deco_problem_notification.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				if (null != getNotificationTask) {
					getNotificationTask.cancel(true);
				}
				getNotificationTask = new GetNotificationTask();
				// 加载更多 ，实质是加载从当前id开始后面的十条数据
				getNotificationTask.execute(STATE_NONE);
			}
		});
		alv_deco_problem_notification
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

						NoifyEntity entity = (NoifyEntity) parent.getAdapter()
								.getItem(position);
						String jump = entity.Jump;
						// Only "wenda" and "askdetail" jumps do anything; any other value,
						// including null, ignores the tap.
						if ("wenda".equals(jump)) {
							jumpToPointMall();
						} else if ("askdetail".equals(jump)) {
							jumpToAskDetail(entity);
						}
					}
				});

	}

	protected void jumpToAskDetail(NoifyEntity entity) {
		// 百科问答详情
		Intent intent = new Intent();
		// The question id travels as the "id" extra; without one, a toast is shown instead of
		// navigating.
		if(!StringUtils.isNullOrEmpty(entity.orderid)){
		intent.putExtra("id", entity.orderid);
		intent.setClass(mContext, BaikeAskDetailActivity.class);
		startActivityForAnima(intent);
		}else{
			Utils.toast(mContext, "问题id丢失,无法打开问题详情");
		}
	}

	protected void jumpToPointMall() {
		Intent intent = new Intent();
		// The browser receives the points-shop URL plus a project parameter; the logged URL also
		// carries the current city's name and is only written to the log.
		intent.putExtra("url", URLWapConfig.getIntegralshop()
				+ "&project=fangzhuangxiu-app-android");
		 UtilsLog.i("tag", URLWapConfig.getIntegralshop() + "&city="
		 + SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().CityName
		 + "&shop-project=fangzhuangxiu-app-android");
		intent.putExtra("userWapTitle", true);
		intent.putExtra("from", "myPoint");
		intent.putExtra("headerTitle", "积分商城");
		intent.setClass(mContext, SolviVoBrowserActivity.class);
		startActivityForAnima(intent);
	}

	private void initViews() {
		alv_deco_problem_notification = (AutoListView) findViewById(R.id.alv_deco_problem_notification);
		adapter = new DecorationProblemNotificationAdapter(list, mContext);
		alv_deco_problem_notification.setAdapter(adapter);
		// Tells the list view that a full page is 10 rows; the task later reports through
		// setResultSize how many actually arrived.
		alv_deco_problem_notification.setPageSize(10);

	}

	private class GetNotificationTask extends
			AsyncTask<Integer, Void, List<NoifyEntity>> {
		private int state = STATE_NONE;

		@Override
		protected List<NoifyEntity> doInBackground(Integer... params) {

			// state is kept on the task so onPostExecute knows which mode ran.
			state = params[0];
			List<NoifyEntity> result;
			if (state == STATE_REFRESH) {
				// Refresh marks notices read again before reloading the first page.
				dao.updateState();
				result = dao.getFristTenDate();
			} else {
				if (list.size() == 0) {
					result = dao.getFristTenDate();
				} else {
					// Load-more continues from the _ID of the last row shown, cast to int; an
					// empty list falls back to the first page instead.
					int maxId = (int) list.get(list.size() - 1)._ID;
					result = dao.getTenDate(maxId);
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<NoifyEntity> result) {
			// 如果是第一次加载和加载更多状态
			if (result != null) {
				if (state == STATE_NONE) {
					// The toast appears only when rows were already shown and this page came back
					// empty, so an empty first load stays silent.
					if (list.size() > 0 && result.size() < 1) {
						Utils.toast(mContext, "没有更多数据了");
					}
					list.addAll(result);
					adapter.notifyDataSetChanged();
					alv_deco_problem_notification.setResultSize(result.size());
				} else if (state == STATE_REFRESH) {
					list.clear();
					list.addAll(result);
					adapter.notifyDataSetChanged();
				}
			} else {
				// A null result adds nothing; in append mode the list view is told zero rows
				// arrived.
				if (state == STATE_NONE) {
					alv_deco_problem_notification.setResultSize(0);
				}
			}
			// Reached on every outcome of a task that was not cancelled, whether it returned rows,
			// an empty page or null.
			alv_deco_problem_notification.onComplete();
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
