/*
 * Shows a list of daily topics, each as a full-width 16:9 picture with a title and an optional
 * city label, and opens the topic's web page when the row is tapped. The screen width is read once
 * at construction, which needs an Activity context, and is reused to size every picture. Rows
 * reuse their child views through a holder stored in the view's tag. Each bind sets a fresh click
 * listener tied to that row's topic.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.Dailytopics;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;

public class EverydaySubjectListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Dailytopics> lists;

	/**
	 * Display width in pixels, read only in the constructor and never updated afterward.
	 */
	private int width;

	public EverydaySubjectListAdapter(Context context, ArrayList<Dailytopics> gl_arr) {
		this.context = context;
		this.lists = gl_arr;

		// The cast requires context to be an Activity.
		width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of failing.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.jiaju_everydaysubjectlist_item, null);
			viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic_meiri);
			viewHolder.tv_pic_name = (TextView) convertView.findViewById(R.id.tv_pic_name);
			viewHolder.tv_city = (TextView) convertView.findViewById(R.id.tv_city_meiri);
			viewHolder.ll_meirizhuanti = (LinearLayout) convertView.findViewById(R.id.ll_meirizhuanti);
			
			viewHolder.ll_city_header_home = (LinearLayout) convertView.findViewById(R.id.ll_city_header_home1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Dailytopics entity1 = lists.get(position);
		// Fills the screen width at a 9/16 height; for example, 1080 wide gives 607 high.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width * 9 / 16);
		viewHolder.iv_pic.setLayoutParams(lp);
		// Requests a fixed 800 by 450 load, also 16:9, independent of the view size set above.
		GlideUtils.loadImageViewbySize(context, entity1.topicspic,800,450,  viewHolder.iv_pic,
				R.drawable.loading_jiaju);
		
		UtilsLog.e("topicityname", "返回值城市"+entity1.topiccityname);
		// The city is hidden both when it is missing and when it equals the nationwide name, and
		// shown with its text otherwise; every branch sets both views because rows are recycled.
		if (entity1!=null&&!StringUtils.isNullOrEmpty(entity1.topiccityname)) {
			if (entity1.topiccityname.equals("全国")) {
				viewHolder.tv_city.setVisibility(View.GONE);
				viewHolder.ll_city_header_home.setVisibility(View.GONE);
			}else {
				viewHolder.ll_city_header_home.setVisibility(View.VISIBLE);
				viewHolder.tv_city.setVisibility(View.VISIBLE);
				viewHolder.tv_city.setText(entity1.topiccityname);
			}
			
		}else {
			viewHolder.tv_city.setVisibility(View.GONE);
			viewHolder.ll_city_header_home.setVisibility(View.GONE);
		}
		
		// An empty title leaves the text view as it was.
		if (entity1!=null&&!StringUtils.isNullOrEmpty(entity1.topictitle)) {
			viewHolder.tv_pic_name.setText(entity1.topictitle);
		}
		// A new listener per bind captures this row's final entity1, so a recycled row opens the
		// topic it currently shows.
		viewHolder.ll_meirizhuanti.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.trackEvent(UtilsLog.GA+"列表—每日专题列表页","点击","某一专题展示信息模块");
				Intent intent = new Intent(context, SolviVoBrowserActivity.class);
				intent.putExtra("from", "EverdayTopic");
				// Appends a from parameter, after an ampersand, to the topic URL before passing it
				// to the browser screen.
				intent.putExtra("url", entity1.topicwapurl + "&from=jiajumrzt");
				intent.putExtra("ImageUrl", entity1.topicspic);
				// The header title extra is added only when a title exists.
				if (!StringUtils.isNullOrEmpty(entity1.topictitle)) {
					intent.putExtra("headerTitle", entity1.topictitle);
				}
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	class ViewHolder{
		ImageView iv_pic;
		TextView tv_pic_name;
		TextView tv_city;
		LinearLayout ll_meirizhuanti;
		LinearLayout ll_city_header_home;
	}

}
