/*
 * Fills navigation rows, one per stage, from two parallel lists: data gives the row count and a
 * per-row selected flag, while nodeStageBeen at the same index gives the stage name and its follow
 * count. Each row takes one of three looks: greyed with its count hidden when the count is zero or
 * less, orange when selected, or dark grey otherwise.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.NodeStageBeen;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeNavigationAdapter extends BaseAdapter {

	/**
	 * Sets the row count and holds selection flags; a row counts as selected only when its entry
	 * equals "true".
	 */
	private List<String> data;

	private Context context;
	/**
	 * Read at the same position as data, so it must hold at least data.size() entries or getView
	 * throws.
	 */
	private ArrayList<NodeStageBeen> nodeStageBeen;
	
	public HomeNavigationAdapter(Context context, List<String> data, ArrayList<NodeStageBeen> nodeStageBeen) {
		this.context = context;
		this.data = data;
		this.nodeStageBeen = nodeStageBeen;
	}

	@Override
	public int getCount() {

		return data.size();
	}
	
	@Override
	public Object getItem(int position) {

		return data.get(position);
	}
	
	@Override
	public long getItemId(int position) {

		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// A new row is inflated only when there is nothing to recycle; recycled rows reuse the
			// holder stored in the view's tag.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_navigation_adapter, null);
			viewHolder = new ViewHolder();
			viewHolder.home_documentary_title_name = (TextView) convertView.findViewById(R.id.home_documentary_title_name);
			viewHolder.home_documentary_Chapter = (TextView) convertView.findViewById(R.id.home_documentary_Chapter);
			viewHolder.home_documentary_round = (TextView) convertView.findViewById(R.id.home_documentary_round);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		String d = data.get(position);
		viewHolder.home_documentary_title_name.setText(nodeStageBeen.get(position).nodestagename);
		viewHolder.home_documentary_Chapter.setText("(" + nodeStageBeen.get(position).followcount + "篇)");
		// Chooses the row's look below; for example, followcount "3" gives 3 and a normal row,
		// while "0" gives a greyed row.
		int mFollowcount = StringUtils.parseInt(nodeStageBeen.get(position).followcount);
		//字体大小
		viewHolder.home_documentary_title_name.setTextSize(17);
		viewHolder.home_documentary_Chapter.setTextSize(14);
		// Every branch sets the title colour and the circle background, so a recycled row never
		// keeps the previous row's look. The chapter colour is left alone here because the chapter
		// is hidden.
		if(mFollowcount <= 0){
			int mColor_999999 = context.getResources().getColor(R.color.color_999999);
			//没数据，灰色
			viewHolder.home_documentary_title_name.setTextColor(mColor_999999);
			viewHolder.home_documentary_round.setBackgroundResource(R.drawable.documentary_round1);
			viewHolder.home_documentary_Chapter.setVisibility(View.GONE);
		}else{
			// Shown again explicitly because a recycled row may have been hidden in the greyed
			// branch.
			viewHolder.home_documentary_Chapter.setVisibility(View.VISIBLE);
			if("true".equals(d)){
				int mColor_ff5500 = context.getResources().getColor(R.color.color_ff5500);
				//选中，橘色
				viewHolder.home_documentary_title_name.setTextColor(mColor_ff5500);
				viewHolder.home_documentary_Chapter.setTextColor(mColor_ff5500);
				viewHolder.home_documentary_round.setBackgroundResource(R.drawable.documentary_round2);
			}else{
				int mColor_444444 = context.getResources().getColor(R.color.color_444444);
				viewHolder.home_documentary_title_name.setTextColor(mColor_444444);
				viewHolder.home_documentary_Chapter.setTextColor(mColor_444444);
				viewHolder.home_documentary_round.setBackgroundResource(R.drawable.home_documentary_round_img);
			}
		}
        return convertView;
	}
	  
	public class ViewHolder {
		public TextView home_documentary_title_name; //阶段名
		public TextView home_documentary_Chapter;    //章节
		TextView home_documentary_round;//圆圈
	}

}
