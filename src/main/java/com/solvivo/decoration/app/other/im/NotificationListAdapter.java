/*
 * Adapter that shows each NoifyEntity as a row with its content text and creation time. The list
 * is held by reference, so the owner changes it and then calls notifyDataSetChanged. getView
 * reuses rows through a ViewHolder kept in the view tag, and changeContent fills the text and
 * shortens the time. A tap on the content logs an analytics event; with a signed-in user it opens
 * the notification's target through NotifyToApp, otherwise it starts login.
 */
package com.solvivo.decoration.app.other.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.CommonMethods;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.third.umpush.NoifyEntity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationListAdapter extends BaseAdapter{

	/**
	 * The caller's list object itself; the constructor stores the reference without copying.
	 */
	private ArrayList<NoifyEntity> list;
	private Context context;
	private SolvivoApp mApp;

	public NotificationListAdapter(ArrayList<NoifyEntity> list,Context context,SolvivoApp mApp){
		this.list = list;
		this.context = context;
		this.mApp = mApp;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the owner re-sorts the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates once per new row and caches the two text views in the tag so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.jiaju_notification_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_date = (TextView)convertView.findViewById(R.id.tv_notification_date);
			viewHolder.tv_content = (TextView)convertView.findViewById(R.id.tv_notification_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		changeContent(viewHolder,position);
		return convertView;
	}

	class ViewHolder{
	    public TextView tv_date;
	    public TextView tv_content;
	}
	private void changeContent(ViewHolder viewHolder,int position) {
		final NoifyEntity e = list.get(position);
		// Null fields are set to empty text so a recycled row never keeps the previous item's
		// values.
		if(e.opcontentmsg ==null){
			viewHolder.tv_content.setText("");
		}else{
			viewHolder.tv_content.setText(e.opcontentmsg);
		}
		if(e.createtime ==null){
			viewHolder.tv_date.setText("");
		}else{
			viewHolder.tv_date.setText(formatTime(e.createtime));
		}
		// A new listener is attached on each bind and captures this position's entity.
		viewHolder.tv_content.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Analytics.trackEvent(UtilsLog.GA+"详情-通知消息详情页", "点击", "消息详情");
				if (checkLogin()) 
				{
					NotifyToApp.notifyToApp(context, e);
				}
			}
		});
	}
	/**
	 * Only text containing a dot is reparsed. For example, "HH:mm:ss.SSS" input loses its
	 * milliseconds. Text without a dot, or text that fails to parse, is returned unchanged.
	 */
	private CharSequence formatTime(String createtime) {
		String time = createtime;
		SimpleDateFormat sdfF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS") ;
		SimpleDateFormat sdfT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
		if(createtime.contains(".")){
			try {
				Date d = sdfF.parse(createtime);
				time = sdfT.format(d); 
			} catch (ParseException e) {
			}
		}
		return time;
	}
	/**
	 * With no user, it calls CommonMethods.loginForResult with request code 200 and returns false,
	 * so the tap opens nothing.
	 */
	protected boolean checkLogin(){
		 if(mApp.getUser_2() == null)
		 {
			CommonMethods.loginForResult(context, 200);
			return false;
		 }
		return true;
	}
}
