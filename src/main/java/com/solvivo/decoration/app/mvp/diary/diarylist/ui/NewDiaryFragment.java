/*
 * Shows a paged list of diary entries in a pull-to-refresh, load-more list, fetching pages through
 * a presenter and drawing each entry with a nested adapter. onViewCreated builds the list, creates
 * the presenter, asks for page 1 and registers a broadcast receiver that onDestroy unregisters;
 * the presenter replies through setResult and callbackTimeUpdate. pageNo, isRefresh and isLoadMore
 * are shared state: the list listeners set them before a request, and setResult reads them to
 * choose which progress and error UI to show, then clears the flags. A refresh also requests an
 * update count since a time kept in activity preferences, which callbackTimeUpdate rewrites on
 * success.
 */
package com.solvivo.decoration.app.mvp.diary.diarylist.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.HomeJiLuPianInfo;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.HomeJiLuPianListInfo;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.HomeJiLuPianListJson;
import com.solvivo.decoration.app.mvp.diary.diarydetail.ui.HomeDocumentaryDetailsPageActivity;
import com.solvivo.decoration.app.mvp.diary.diarylist.presenter.GetDiaryListPresenter;
import com.solvivo.decoration.app.mvp.diary.diarylist.presenter.GetDiaryListPresenterImpl;
import com.solvivo.decoration.app.mvp.diary.diarylist.view.NewDiaryListener;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.AutoListView;
import com.solvivo.decoration.app.view.ImageCircleView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NewDiaryFragment extends BaseFragment implements
		View.OnClickListener, NewDiaryListener {
	/**
	 * Root view inflated in onCreateView; initView finds every child view through it, so it must
	 * be set before onViewCreated runs.
	 */
	private View view;
	private AutoListView autoListView;
	private MyAdapter myAdapter;
	/**
	 * Next page to request. Starts at 1, is reset to 1 by pull-to-refresh, and is advanced only by
	 * setResult after a non-empty page arrives.
	 */
	private int pageNo = 1;
	/**
	 * Rows shown by the list, handed to MyAdapter; setResult and the broadcast receiver change it
	 * in place and then call notifyDataSetChanged.
	 */
	private ArrayList<HomeJiLuPianListInfo> infoLists = new ArrayList<HomeJiLuPianListInfo>();
	/**
	 * Last page received; its size is passed to setResultSize so the list can tell whether a full
	 * page came back.
	 */
	private ArrayList<HomeJiLuPianListInfo> list;
	/**
	 * True while a pull-to-refresh request is pending; setResult resets it.
	 */
	private boolean isRefresh;
	/**
	 * True while a load-more request is pending; setResult resets it.
	 */
	private boolean isLoadMore;
	private TextView tv;
	
	private boolean isGetDataSuccess = false;
	
	/**
	 * Current time in yyyy-MM-dd HH:mm:ss, written by getTime.
	 */
	private String newTime;
	private String time;
	private  SharedPreferences prefs;
	private String twoDayBeforeTime;
	private final  int LOGINNEWDIARY = 24687;
	private boolean isClickAddDiary;
	GetDiaryListPresenter mPresenter;
	/**
	 * Keeps the activity as mContext, which the adapter, receiver registration and unregistration
	 * all use.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = setView(LayoutInflater.from(getActivity()) , R.layout.homejilupian_activitity , 2);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Analytics.showPageView(UtilsLog.GA + "装修日记最新列表页");
			initView();
			mPresenter = new GetDiaryListPresenterImpl(this);
			// The first request runs with both flags false, so onProgress shows the full-page
			// progress for it.
			getNewDiaryList();
			IntentFilter filter = new IntentFilter();
			filter.addAction("MYDIARYLISTDATA");
			// Registered on mContext; onDestroy must unregister with the same context.
			mContext.registerReceiver(myDiaryBroadCast, filter);
		}
	private void initView() {
		isGetDataSuccess = false;
		isClickAddDiary = false;
		autoListView = (AutoListView) view.findViewById(R.id.autoListView);
		autoListView.setFullLoadAuto(false);
		// Page size 10 matches the PageSize sent in getNewDiaryList; the two must be changed
		// together.
		autoListView.setPageSize(10);
		tv = (TextView)view.findViewById(R.id.tv);
		list = new ArrayList<HomeJiLuPianListInfo>();		
		tv.setClickable(true);
		autoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Restarting at page 1 makes setResult clear infoLists before adding the new rows.
				pageNo = 1;
				isRefresh = true;
				isGetDataSuccess = false;
				getNewDiaryList();
				// Only a refresh asks for the update count; the first load and load-more do not.
				getUdpateTimeTask();
			}
		});
		autoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
			
			@Override
			public void onLoad() {
				// Uses the current pageNo, which setResult has already moved one past the last
				// page loaded.
				isLoadMore = true;
				getNewDiaryList();
			}
		});
		autoListView.setOnLoadFullListener(new AutoListView.OnLoadFullListener() {
			
			@Override
			public void onLoadFull() {
				toast("没有更多数据了");
			}
		});
		myAdapter = new MyAdapter(mContext, infoLists);
		autoListView.setAdapter(myAdapter);
	}
	/**
	 * Returns the stored "time" preference, or, if none is stored, the current time minus two days
	 * in the same yyyy-MM-dd HH:mm:ss format.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getTime() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
		 newTime = sDateFormat.format(new java.util.Date());
		// Also assigns prefs, which SetTime needs before it can write.
		prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
		String myTime = prefs.getString("time", "");
		UtilsLog.i("myTime", myTime);
		if(StringUtils.isNullOrEmpty(myTime)){
			 // No stored time yet: default to two days ago
			 ParsePosition pos = new ParsePosition(0);
			 // Parsing the just-formatted string drops milliseconds, so the result is whole
			 // seconds.
			 Date dt = sDateFormat.parse(newTime,pos);
			 Calendar rightNow = Calendar.getInstance();
			 rightNow.setTime(dt);
			 // Calendar.add normalises the date, so subtracting two days from the 1st of a month
			 // lands in the previous month.
			 rightNow.add(Calendar.DAY_OF_MONTH, -2);
			 Date dt1=rightNow.getTime();
			 myTime = sDateFormat.format(dt1);
		}
		return myTime;
	}
	/**
	 * Saves the current time as "time" so the next refresh counts updates since now. It uses
	 * prefs, which getTime assigns in getUdpateTimeTask before the request whose reply leads here;
	 * commit writes synchronously.
	 */
	@SuppressLint("SimpleDateFormat")
	private void SetTime(){
		SharedPreferences.Editor edit = prefs.edit();
		SimpleDateFormat  sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
		String oldTime = sDateFormat.format(new java.util.Date());
		edit.putString("time",oldTime);
		edit.commit();
		UtilsLog.i("SetTime", oldTime);
	}
	@Override
	protected void handleOnClickProgress() {
		super.handleOnClickProgress();
		getNewDiaryList();
	}
	/**
	 * The full-page progress is shown only for a first or retried load; refresh and load-more rely
	 * on the list's own header and footer indicators.
	 */
	@Override
	public void onProgress() {
		if(!isRefresh && !isLoadMore)
		onPreExecuteProgress();	
	}

	/**
	 * Handles one page reply. On success with a list, page 1 replaces all rows and moves pageNo
	 * from 1 to 2; later pages are appended and advance pageNo only if non-empty. An empty later
	 * page leaves pageNo unchanged, so the next load-more asks for the same page again.
	 */
	@Override
	public void setResult(HomeJiLuPianListJson result) {
		if(result != null){
			if (!isRefresh && !isLoadMore)
				onPostExecuteProgress();
			ArrayList<HomeJiLuPianListInfo>  infoList = result.documentarylist;
			if("1".equals(result.issuccess)){
				isGetDataSuccess = true;
			if(infoList != null){
				list = infoList;
				if(pageNo == 1){
					pageNo ++ ;
					infoLists.clear();
					infoLists.addAll(infoList);
					autoListView.onLoadComplete();
					autoListView.setResultSize(list.size());
				}else if(pageNo != 1){
					infoLists.addAll(infoList);
					autoListView.onLoadComplete();
					autoListView.setResultSize(list.size());
					if(infoList.size() == 0){
						autoListView.onLoadComplete();
						toast("没有更多数据了");
					}else{
						pageNo ++ ;
					}
				}
				myAdapter.notifyDataSetChanged();
			}else{
				// issuccess is "1" but documentarylist is null: shows the error state and the
				// server message, or a default toast when there is none.
				onExecuteProgressError();
				if(!StringUtils.isNullOrEmpty(result.errormessage)){
					toast(result.errormessage);
				}else{
					toast("刷新失败");
				}
			}
			}else{
				// Failure reply. With a server message the error page shows unless loading more;
				// without one it shows only for a first load. Either way the list footer is marked
				// as failed.
				if(!StringUtils.isNullOrEmpty(result.errormessage)){
					if (!isLoadMore){
						onExecuteProgressError();
						toast(R.string.net_error);
					}
					autoListView.onLoadFail();
				}else{
					if(!isLoadMore && !isRefresh){
						onExecuteProgressError();
						toast(R.string.net_error);
					}
					autoListView.onLoadFail();
				}
			}
		}else{
			// A null reply (no response) shows the error page unless this was a load-more, where
			// only the footer fails.
			if(!isLoadMore){
				onPreExecuteProgress();
				onExecuteProgressError();
			}
			autoListView.onLoadFail();
		}
		// Runs on every path, so the flags are always cleared and the next request counts as a
		// first load unless a listener sets them again.
		autoListView.onComplete();
		isRefresh = false;
		isLoadMore = false;
	}

	@Override
	public void callbackTimeUpdate(HomeJiLuPianInfo result) {
		if(result != null && "1".equals(result.IsSuccess)){
			SetTime();
			int num = StringUtils.parseInt(result.UpdateCount);
			if(num > 0){
				tv.setVisibility(View.VISIBLE);
				tv.setText(num+"条更新");
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
						tv.setVisibility(View.GONE);
					}
				}, 5000);
			}else{
				tv.setVisibility(View.GONE);
			}
		}
	}
	private void getUdpateTimeTask() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "DocumentUpdateCount");
		map.put("Version", "v3.3.0");
		// The request asks for updates since the time getTime returns.
		map.put("lastTime", getTime());
		mPresenter.updateTime(map);
	}
	private void getNewDiaryList() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "zxrjList_new");
		map.put("dataformat", "json");
		map.put("CityName", "");
		map.put("type", "0");
		// PageIndex follows pageNo, so the page asked for is the one setResult has not loaded yet.
		map.put("PageIndex",""+pageNo);
		map.put("PageSize", "10");
		mPresenter.getDiaryList(map);
	}
	/**
	 * Binds one row per entry in infoLists; width is the screen width, used to size the cover
	 * image.
	 */
	public class MyAdapter extends BaseListAdapter<HomeJiLuPianListInfo> {
		private int width = UtilsVar.screenWidth;

		public MyAdapter(Context context, List<HomeJiLuPianListInfo> values) {
			super(context, values);
		}

		@Override
		protected View getItemView(View convertView , final int position) {
			viewHolder viewHolder = null;
			// Inflates and finds child views only for a new row; a reused row gets its views back
			// from the holder stored as its tag.
			if(convertView == null){
				convertView  = LayoutInflater.from(mContext).inflate(R.layout.homejilupian_lv_item, null);
				viewHolder = new viewHolder();
				viewHolder.imageView_tupian = (ImageView) convertView.findViewById(R.id.imageView_tupian);
				viewHolder.imageView_white = (ImageCircleView) convertView.findViewById(R.id.imageView_white);
				viewHolder.imageView_photo = (ImageCircleView) convertView.findViewById(R.id.imageView_photo);
				viewHolder.tv_eye_num = (TextView) convertView.findViewById(R.id.tv_eye_num);
				viewHolder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
				viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				viewHolder.tv_title = (TextView) convertView.findViewById(R.id.textView_title);
				viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				viewHolder.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
				viewHolder.tv_style = (TextView) convertView.findViewById(R.id.tv_style);
				viewHolder.rel_base = (RelativeLayout) convertView.findViewById(R.id.rel_base);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (viewHolder) convertView.getTag();
			}
			final HomeJiLuPianListInfo listInfo = mValues.get(position);

			// Cover height is 9/16 of screen width: a 1080 px screen gives 1080 * 9 / 16 = 607 px
			// after integer division.
			viewHolder.imageView_tupian.getLayoutParams().height = width * 9 / 16;
			viewHolder.imageView_tupian.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Every clickable part of a row opens the detail page with the same extras;
					// "mymposition" is the row index as a string, which the broadcast receiver
					// later reads to find the row.
					startActivityForAnima(new Intent(mContext , HomeDocumentaryDetailsPageActivity.class)
					.putExtra("mymposition", position+"")
					.putExtra("documentaryid", listInfo.id)
					.putExtra("owerSolvivoId", listInfo.ownersoufunid)
					.putExtra("notesTitle", listInfo.titile));
				}
			});
			if(!StringUtils.isNullOrEmpty(listInfo.headimg)){
				Glide.with(mContext.getApplicationContext()).load(listInfo.headimg).placeholder(R.drawable.default_home_c).into(viewHolder.imageView_tupian);
			}else{
				Glide.with(mContext).load(R.drawable.default_home_c).into(viewHolder.imageView_tupian);
			}
			if(!StringUtils.isNullOrEmpty(listInfo.ownerlogo)){
				Glide.with(mContext).load(listInfo.ownerlogo).placeholder(R.drawable.owner_img).dontAnimate().dontTransform().into(viewHolder.imageView_photo);
			}else{
				viewHolder.imageView_photo.setImageDrawable(getResources().getDrawable(R.drawable.owner_img));
			}
			viewHolder.imageView_photo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Analytics.trackEvent(UtilsLog.GA + "房天下装修-3.0.0-家纪录片列表页","点击", "头像");
					startActivityForAnima(new Intent(mContext,HomeDocumentaryDetailsPageActivity.class)
					.putExtra("mymposition", position+"")
					.putExtra("documentaryid", listInfo.id)
					.putExtra("owerSolvivoId", listInfo.ownersoufunid)
					.putExtra("notesTitle", listInfo.titile));
				}
			});
			// View count: up to 9999 shows the raw text; 10000 to 1000000 shows whole 万 units with
			// "+" when there is a remainder (25000 gives "2万+", 30000 gives "3万", 1000000 gives
			// "100万"); anything above shows a fixed "100万+".
			if(!StringUtils.isNullOrEmpty(listInfo.pageview)){
				int pageview = StringUtils.parseInt(listInfo.pageview);
				if(pageview <= 9999){
					viewHolder.tv_eye_num.setText("浏览："+listInfo.pageview.trim());
				}else if(pageview >= 10000 && pageview <= 1000000){
					int total = pageview / 10000;
					if(pageview %10000 == 0){
						viewHolder.tv_eye_num.setText("浏览："+total+"万");
					}else{
						viewHolder.tv_eye_num.setText("浏览："+total+"万+");
					}
				}else if(pageview > 1000000){
					viewHolder.tv_eye_num.setText("浏览：100万+");
				}	
			}else{
				viewHolder.tv_eye_num.setText("浏览：0");
			}
			if(!StringUtils.isNullOrEmpty(listInfo.titile)){
				// Titles over 18 characters are cut to their first 18 followed by "...".
				if(listInfo.titile.length() > 18){
					viewHolder.tv_title.setText(listInfo.titile.substring(0, 18)+"...");
				}else{
					viewHolder.tv_title.setText(listInfo.titile) ; 
				}
			}else{
				viewHolder.tv_title.setText("");
			}
			viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Analytics.trackEvent(UtilsLog.GA + "房天下装修-3.0.0-家纪录片列表页","点击", "标题");
					startActivityForAnima(new Intent(mContext , HomeDocumentaryDetailsPageActivity.class)
					.putExtra("documentaryid", listInfo.id)
					.putExtra("mymposition", position+"")
					.putExtra("owerSolvivoId", listInfo.ownersoufunid)
					.putExtra("notesTitle", listInfo.titile));
				}
			});
			// The price tag appears only for totals of at least 1000, since smaller amounts would
			// show as 0.0万.
			if(listInfo.totalamount  >= 1000){
				viewHolder.tv_price.setVisibility(View.VISIBLE);
				String mprice = getPrice(listInfo.totalamount);
				viewHolder.tv_price.setText("#"+mprice);
			}else{
				viewHolder.tv_price.setVisibility(View.GONE);
			}
			viewHolder.tv_price.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Analytics.trackEvent(UtilsLog.GA + "房天下装修-3.0.0-家纪录片列表页","点击", "总价");
					startActivityForAnima(new Intent(mContext , HomeDocumentaryDetailsPageActivity.class)
					.putExtra("documentaryid", listInfo.id)
					.putExtra("mymposition", position+"")
					.putExtra("owerSolvivoId", listInfo.ownersoufunid)
					.putExtra("notesTitle", listInfo.titile));
				}
			});
			if(!StringUtils.isNullOrEmpty(listInfo.roomstylename)){
				viewHolder.tv_size.setVisibility(View.VISIBLE);
				viewHolder.tv_size.setText("#"+listInfo.roomstylename.trim());
			}else{
				viewHolder.tv_size.setVisibility(View.GONE);
			}
			viewHolder.tv_size.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Analytics.trackEvent(UtilsLog.GA + "房天下装修-3.0.0-家纪录片列表页","点击", "居室");
					startActivityForAnima(new Intent(mContext , HomeDocumentaryDetailsPageActivity.class)
					.putExtra("documentaryid", listInfo.id)
					.putExtra("mymposition", position+"")
					.putExtra("owerSolvivoId", listInfo.ownersoufunid)
					.putExtra("notesTitle", listInfo.titile));
				}
			});
			if(listInfo.designstyle != null && !StringUtils.isNullOrEmpty(listInfo.designstyle.trim())){
				viewHolder.tv_style.setVisibility(View.VISIBLE);
				viewHolder.tv_style.setText("#"+listInfo.designstyle.trim());
			}else{
				viewHolder.tv_style.setVisibility(View.GONE);
			}
			if(!StringUtils.isNullOrEmpty(listInfo.cityname)){
				viewHolder.tv_city.setText("#"+listInfo.cityname);
			}else{
				viewHolder.tv_city.setText("");
			}
			viewHolder.tv_content.setText(listInfo.summary);
			viewHolder.tv_style.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Analytics.trackEvent(UtilsLog.GA + "房天下装修-3.0.0-家纪录片列表页","点击", "风格");
					startActivityForAnima(new Intent(mContext , HomeDocumentaryDetailsPageActivity.class)
					.putExtra("documentaryid", listInfo.id)
					.putExtra("mymposition", position+"")
					.putExtra("owerSolvivoId", listInfo.ownersoufunid)
					.putExtra("notesTitle", listInfo.titile));
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Formats an amount in 万 with one decimal, truncating rather than rounding: 125800 gives 12
	 * and 125800 % 10000 / 1000 = 5, so "12.5万"; 1000 gives "0.1万".
	 */
	private String getPrice(double price) {
		int WPrice = (int) ((price/10000)); //整数部分     
        int QPrice = (int) (price%10000/1000);//小数部分     
        String ss = WPrice + "." + QPrice + "万";
		return ss;
	}
	/**
	 * Removes a row after the detail page reports a delete, information change or edit. All three
	 * types do the same thing: remove only when the position is in range and the row at it still
	 * has the broadcast's diary id, which guards against the list having changed since the page
	 * opened.
	 */
	private BroadcastReceiver myDiaryBroadCast = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String type = intent.getStringExtra("type");
			String bPosition = intent.getStringExtra("mymposition");
			String mDiaryid = intent.getStringExtra("diaryid");
			// -1 marks that no position came with the broadcast, and skips any removal.
			int iPosition = -1;
			if(!StringUtils.isNullOrEmpty(bPosition)){
				iPosition = StringUtils.parseInt(bPosition);
			}
			if(!StringUtils.isNullOrEmpty(type)){
				if("isDelete".equals(type)){
					if(iPosition != -1 && infoLists != null && infoLists.size() > iPosition){
						if(!StringUtils.isNullOrEmpty(mDiaryid) && mDiaryid.equals(infoLists.get(iPosition).id)){
							infoLists.remove(iPosition);
							myAdapter.notifyDataSetChanged();
						}
					}
				}else if("isModifyInformation".equals(type)){
					if(iPosition != -1 && infoLists != null && infoLists.size() > iPosition){
						if(!StringUtils.isNullOrEmpty(mDiaryid) && mDiaryid.equals(infoLists.get(iPosition).id)){
							infoLists.remove(iPosition);
							myAdapter.notifyDataSetChanged();
						}
					}
				}else if("isEditSuccess".equals(type)){
					if(iPosition != -1 && infoLists != null && infoLists.size() > iPosition 
							&& !StringUtils.isNullOrEmpty(mDiaryid) && mDiaryid.equals(infoLists.get(iPosition).id)){
						infoLists.remove(iPosition);
						myAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	};

	/**
	 * Handler created with the fragment, used to hide the update banner after a delay.
	 */
	Handler h = new Handler();
	
	
	/**
	 * Holds one row's views so getItemView finds them once per inflated row.
	 */
	public class viewHolder{
		ImageCircleView imageView_white;
		RelativeLayout rel_base;
		ImageCircleView imageView_photo;
		ImageView imageView_tupian;
		TextView tv_city;
		TextView tv_eye_num;//眼睛+数字
		TextView tv_content;
		TextView tv_title;
		TextView tv_size;
		TextView tv_style;
		TextView tv_price;
	}
    /**
     * Unregisters the receiver registered in onViewCreated on the same mContext.
     */
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	mContext.unregisterReceiver(myDiaryBroadCast);
    }
}
