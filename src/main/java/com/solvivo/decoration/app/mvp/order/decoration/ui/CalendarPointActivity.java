/*
 * Shows an order's construction nodes as a snake-shaped timeline in a grid the code treats as four
 * cells wide. On every resume noteList is emptied and, if a user is logged in, the nodes are
 * requested; otherwise the login page opens, and returning from it resumes the page and tries
 * again. The response is padded to a multiple of four with hidden filler cells and reordered so
 * every second row runs right to left. GridViewAdapter draws each cell from noteList, and
 * setCorner shows the connectors that join one row's end to the next row's start. Nodes that can
 * be rated, or already were, open a rating page or a rating display page when their circle is
 * tapped.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.login.ui.LoginActivity;
import com.solvivo.decoration.app.mvp.order.decoration.entity.CalendarNote;
import com.solvivo.decoration.app.mvp.order.decoration.entity.CalendarNoteBeen;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**节点日历显示页面
 */
public class CalendarPointActivity extends BaseActivity {
	/**
	 * From the intent; sent with the request and forwarded to both node pages.
	 */
	private String orderid = "";
	/**
	 * Default value for the soufunid parameter; a logged-in user's id replaces it in the request.
	 */
	private String soufunid = "";
	/**
	 * Cells in grid order, not response order, filler cells included; the adapter reads only this
	 * list.
	 */
	private ArrayList<CalendarNote> noteList;
	private GridView gv;
	private GridViewAdapter adapter;
	/**
	 * Set in onDestroy so the automatic retry in CalenderNote stops once the page is gone.
	 */
	private boolean isCancelled = false;
	/**
	 * Marker stored in kaigongflag of filler cells; the adapter hides any cell carrying it.
	 */
	private String letItGone="LetItGONE";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must come first: it sets the layout and finds gv, which initData then gives its
		// adapter.
		initView();
		initData();
		
		gv.setOnScrollListener(gvScrolllListener);
	}
	

	private void initData() {
		// Created before onResume first clears it and before the adapter starts counting it.
		noteList = new ArrayList<CalendarNote>();
		noteList.clear();
		adapter = new GridViewAdapter();
		gv.setAdapter(adapter);
	}

	
	private void initView() {
		Analytics.showPageView(UtilsLog.GA + "列表-节点日历列表页");
		setView(R.layout.calendarpointactivity_layout, 3);
		setHeaderBar("节点日历");
		orderid = getIntent().getStringExtra("orderid");
		soufunid = getIntent().getStringExtra("soufunid");
		gv=(GridView) findViewById(R.id.gv_calendar_point);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on every resume because the response handler appends; without this, each return
		// to the page would duplicate the nodes.
		noteList.clear();
		adapter.notifyDataSetChanged();
		getNoteTask();
	}

	@Override
	protected void handleOnClickProgress() {
		getNoteTask();
	}
	
	/**
	 * 请求前判断登录状态
	 */
	private void getNoteTask() {
		// 如果当前用户登录 则执行获取节点日历信息的方法
		if (mApp.getUser_2() != null) {
			CalenderNote();
		} else {
			startActivityForAnima(new Intent(mContext, LoginActivity.class).putExtra("fromType", 0),getParent());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		isCancelled = true;
	}
	
	/**
	 * Rebinds the visible cells whenever scrolling comes to rest.
	 */
	private AbsListView.OnScrollListener gvScrolllListener = new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
					adapter.notifyDataSetChanged();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
	};
	
	/** 节点日历信息列表接口
	 *   orderid,soufunid
	 */
	private void CalenderNote() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "Gethandler_GetNodeCalendar");
		map.put("Method", "GetNodeCalendar");
		map.put("version", "v2.5.0");
		map.put("orderid", orderid);
		map.put("soufunid", soufunid);
		
		// A logged-in user's id replaces the soufunid taken from the intent.
		if (SolvivoApp.getSelf().getUser_2() != null && !StringUtils.isNullOrEmpty(mApp.getUser_2().userid)) {
			map.put("soufunid", mApp.getUser_2().userid);
		}
		RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map),
				OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnRequest(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						onPreExecuteProgress();
					}
				})
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						onExecuteProgressError();
					}

					@Override
					public void onNext(String s) {
						Query<CalendarNote> result = XmlParserManager.getQuery(s,
								CalendarNote.class, "note", CalendarNoteBeen.class, "root");
						if (null != result) {
							onPostExecuteProgress();
							CalendarNoteBeen bean = (CalendarNoteBeen) result.getBean();
							// Only issuccess "1" fills the grid; an empty node list leaves it
							// blank without a message.
							if (bean.issuccess.equals("1")) {
								ArrayList<CalendarNote> list = result.getList();
								if (list.size() > 0) {
									CalendarNote noteFill = new CalendarNote();
									noteFill.kaigongflag = letItGone;
									// Pads to whole rows of four with one shared filler object;
									// for example 6 nodes get 4 - 6 % 4 = 2 fillers, while 8 need
									// none.
									if (list.size() % 4 != 0) {
										int fill=4-list.size() % 4;
										for(int fillnum=0;fillnum<fill;fillnum++){
											list.add(noteFill);	
										}
									}
		
									// Each block of eight cells is two rows: cells 0-3 keep their
									// order, and cells 4-7 take block entries 7, 6, 5, 4, so the
									// second row reads right to left. For 6 nodes n0..n5 padded
									// with fillers F, noteList becomes n0 n1 n2 n3 F F n5 n4,
									// which puts n4 under n3. For each i the inner loop matches at
									// most one j.
									for(int i=0;i<list.size();i++){
										for(int j=0;j<list.size()/8+1;j++){
											if(i==j*8+4){
												noteList.add(list.get(j*8+4+3));
											}else if(i==j*8+5){
												noteList.add(list.get(j*8+5+1));
											}else if(i==j*8+6){
												noteList.add(list.get(j*8+6-1));
											}else if(i==j*8+7){
												noteList.add(list.get(j*8+7-3));
											}else if(i==j*8 || i==j*8+1 || i==j*8+2 || i==j*8+3 ){
												noteList.add(list.get(i));
											}
										}
									}
									adapter.notifyDataSetChanged();
								}
							} else {
								// A failed status shows only the server's message.
								toast(bean.errormessage);
							}
						} else {
							// A null parse result is retried at once while the network is up and
							// the page is alive; with no network the error view is shown instead.
							if (Utils.isNetworkAvailable(mContext)) {
								if (!isCancelled) {
									getNoteTask();
								}
							} else {
								onExecuteProgressError();
							}
						}
					}
				});
	}
	
	/**
	 * Binds noteList cells; each cell shows the node date and name, a circle whose style depends
	 * on node state, and connector pieces chosen by setCorner.
	 */
	private class GridViewAdapter extends BaseAdapter {
		/**
		 * Overwritten on each getView; the click listeners therefore copy noteid and notename into
		 * finals instead of reading this field later.
		 */
		private CalendarNote note;

		@Override
		public int getCount() {
			return noteList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder v=null;
			if (convertView == null) {
				v = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_calendar_point, parent,false);
				v.left_down = (LinearLayout) convertView.findViewById(R.id.left_down);
				v.left_up = (LinearLayout) convertView.findViewById(R.id.left_up);
				v.right_up = (LinearLayout) convertView.findViewById(R.id.right_up);
				v.right_down = (LinearLayout) convertView.findViewById(R.id.right_down);
				v.line_left=convertView.findViewById(R.id.line_left);
				v.line_right=convertView.findViewById(R.id.line_right);
				v.rl_gv_c_p= (RelativeLayout ) convertView.findViewById(R.id.rl_gv_c_p);
				v.tv_value_ball = (TextView) convertView.findViewById(R.id.tv_value_ball);
				v.tv_date_canlender = (TextView) convertView.findViewById(R.id.tv_date_canlender);
				v.tv_name_calender = (TextView) convertView.findViewById(R.id.tv_name_calender);
				convertView.setTag(v);
			} else {
				// A recycled cell is reset to the default look before binding (empty texts,
				// default name color, white inert circle, visible container), because the branches
				// below change only what their own state needs.
				v = (ViewHolder) convertView.getTag();
				v.tv_date_canlender.setText("");
				v.tv_name_calender.setText("");
				v.tv_name_calender.setTextColor(getResources().getColor(R.color.color_686868));
				v.tv_value_ball.setClickable(false);
				v.tv_value_ball.setBackgroundColor(getResources().getColor(R.color.color_ffffffff));
				v.tv_value_ball.setText("");
				v.rl_gv_c_p.setVisibility(View.VISIBLE);
			}
			note = noteList.get(position);
			
			setCorner(position, v);
			
			if (!StringUtils.isNullOrEmpty(note.notedate)) {
				// Shows the date text after the first 年, dropping the year.
				v.tv_date_canlender.setText("" + note.notedate.split("年")[1]);
			}else{
				v.tv_date_canlender.setText("");
			}
			if (!StringUtils.isNullOrEmpty(note.notename)) {
				v.tv_name_calender.setText("" + note.notename);
			}else{
				v.tv_name_calender.setText("");
			}
			
			final String noteid=note.noteid;
			final String notename=note.notename;
			// kaigongflag picks the circle: "0" gray filled and "1" gray empty, both inert; "2"
			// orange empty, opening NodeEvaluationActivity; "3" orange filled with the rating; the
			// filler marker hides the whole cell. Any other value keeps the reset look.
			if (!StringUtils.isNullOrEmpty(note.kaigongflag) && note.kaigongflag.equals("0")) {
				v.tv_value_ball.setClickable(false);
				v.tv_value_ball.setBackgroundResource(R.drawable.calender_gray_full);
			} else if(!StringUtils.isNullOrEmpty(note.kaigongflag) && note.kaigongflag.equals("1")){
				v.tv_value_ball.setClickable(false);
				v.tv_value_ball.setBackgroundResource(R.drawable.calender_gray_empty);
			}else if (!StringUtils.isNullOrEmpty(note.kaigongflag) && note.kaigongflag.equals("2")) {
				v.tv_value_ball.setClickable(true);
				v.tv_value_ball.setBackgroundResource(R.drawable.calender_ore_empty);
				v.tv_value_ball.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Analytics.trackEvent(UtilsLog.GA + "列表-节点日历列表页", "点击", "节点");
						startActivityForAnima(new Intent(mContext,
								NodeEvaluationActivity.class).putExtra("noteId",noteid).
								putExtra("orderId", orderid).putExtra("noteName", notename),getParent());
					}
				});
			}else if (!StringUtils.isNullOrEmpty(note.kaigongflag) && note.kaigongflag.equals("3")) {
				v.tv_name_calender.setTextColor(getResources().getColor(R.color.color_ff9900));
				v.tv_value_ball.setBackgroundResource(R.drawable.calender_ore_full);
				v.tv_value_ball.setClickable(true);
				// Scores "0", "1" and "2" show 差, 中 and 好; a missing score falls back to the gray
				// empty style and the default name color.
				if (!StringUtils.isNullOrEmpty(note.evaluationscore)) {
					if (note.evaluationscore.equals("0")) {
						v.tv_value_ball.setText("差");
					} else if (note.evaluationscore.equals("1")) {
						v.tv_value_ball.setText("中");
					} else if (note.evaluationscore.equals("2")) {
						v.tv_value_ball.setText("好");
					}
				} else {
					v.tv_value_ball.setClickable(false);
					v.tv_value_ball.setBackgroundResource(R.drawable.calender_gray_empty);
					v.tv_name_calender.setTextColor(getResources().getColor(R.color.color_686868));
					v.tv_value_ball.setText("");
					
				}
				//评价信息展示页
				v.tv_value_ball.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Analytics.trackEvent(UtilsLog.GA + "我的订单—节点日历", "点击", "节点圆圈");
						startActivityForAnima(new Intent(mContext,JiedianZhanshiActivity.class).
								putExtra("NoteID",noteid).
								putExtra("OrderID", orderid).putExtra("noteName", notename), getParent());
					}
				});
			}else if(!StringUtils.isNullOrEmpty(note.kaigongflag) && note.kaigongflag.equals(letItGone)){
				// Filler cells keep their grid slot but draw nothing.
				v.rl_gv_c_p.setVisibility(View.GONE);
			}
			return convertView;
		}
		
		
		private class ViewHolder {
			TextView tv_value_ball;
			TextView tv_date_canlender;
			TextView tv_name_calender;
			View line_right,line_left;
			LinearLayout left_down, left_up, right_up, right_down;
			RelativeLayout rl_gv_c_p;
		}
		
		/**
		 * In each block of eight, cell 3 ends a left-to-right row and cell 7 starts the reversed
		 * row below, so they get right_down and right_up; cell 4 ends the reversed row and cell 8
		 * starts the next row, so they get left_down and left_up. Every piece is hidden first so a
		 * recycled cell keeps none.
		 */
		private void setCorner(int position, ViewHolder v) {
			v.line_left.setVisibility(View.VISIBLE);
			v.line_right.setVisibility(View.VISIBLE);
			v.right_down.setVisibility(View.INVISIBLE);
			v.left_down.setVisibility(View.INVISIBLE);
			v.right_up.setVisibility(View.INVISIBLE);
			v.left_up.setVisibility(View.INVISIBLE);
			// Running to row count minus one still marks a connector leaving the last row, and the
			// end check below clears it. With 12 cells (3 rows), i = 0 and 1 mark cells 3, 4, 7, 8
			// and 11, 12, 15, 16; cell 11 then loses right_down because it is the last cell in
			// snake order.
			for(int i=0;i<noteList.size()/4-1;i++){  
				if(position==i*8+3){
					v.right_down.setVisibility(View.VISIBLE);
				}
				if(position==i*8+4){
					v.left_down.setVisibility(View.VISIBLE);
				}
				if(position==i*8+7){
					v.right_up.setVisibility(View.VISIBLE);
				}
				if(position==i*8+8){
					v.left_up.setVisibility(View.VISIBLE);
				}
			}
			// With an even row count the last row runs right to left and the path ends at its
			// leftmost cell, size - 4; with an odd count it ends at size - 1. That end cell loses
			// its outward line and connector; for example, with 8 cells the end is cell 4.
			if(noteList.size()/4%2 == 0){
				if(position==noteList.size()-4){
					v.left_down.setVisibility(View.INVISIBLE);
					v.line_left.setVisibility(View.INVISIBLE);
				}
			}else{
				if(position==noteList.size()-1){
					v.line_right.setVisibility(View.INVISIBLE);
					v.right_down.setVisibility(View.INVISIBLE);
				}
			}
		}
		
	}
	
}
