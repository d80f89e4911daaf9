/*
 * Expandable list adapter for repair detail replies. Each group is the outer bean of a NewQuery
 * entry, and its children are that entry's inner list. setData must be called before the list uses
 * the adapter, because it supplies the context, the data and the ExpandableListView that group
 * binding expands. Group and child rows reuse views through holders kept in view tags. For a
 * non-null entry they load an avatar with Glide and show a name joined with its description in
 * color, or the name alone. Ids are plain positions.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairDetailIn;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairDetailOut;
import com.solvivo.decoration.app.other.entity.NewQuery;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.view.ColorTextView;
import com.solvivo.decoration.app.view.ImageCircleView;

import java.util.ArrayList;

public class MaintenanceDetailsReplyAdpater extends BaseExpandableListAdapter{
	
	/**
	 * Kept by reference, not copied; each group's bean and inner list are read from it on demand.
	 */
	private ArrayList<NewQuery<RepairDetailOut, RepairDetailIn>> myqueryList;
	private Context context;
	private ExpandableListView maintenance_details_list;
	
	/**
	 * Must run before the adapter is attached; it replaces all three references without notifying
	 * observers.
	 */
	public void setData(Context mContext,ArrayList<NewQuery<RepairDetailOut, RepairDetailIn>> queryList,ExpandableListView listView) {
		this.context = mContext;
		this.myqueryList = queryList;
		this.maintenance_details_list = listView;
	}
	
	/**
	 * Caches a child row's avatar, name-and-description and time views.
	 */
	public class ChildrenViewHoider{
		ImageCircleView be_reply_list_user_img;
		ColorTextView be_reply_list_user_name_content;
		TextView be_reply_list_time;
	}
	
	/**
	 * Caches a group row's avatar, name-and-description and time views.
	 */
	public class GroupViewHoider{
		ImageCircleView reply_list_user_img;
		ColorTextView reply_list_user_name_content;
		TextView reply_list_time;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return myqueryList.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions, so they are unique only within one group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChildrenViewHoider childrenViewHoider = null;
		// Holder pattern: a new view has its three child views looked up once and stored as its
		// tag, and a recycled view reuses that tag.
		if (convertView == null) {
			childrenViewHoider = new ChildrenViewHoider();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.maintenance_details_be_reply, null);
			childrenViewHoider.be_reply_list_user_img = (ImageCircleView) convertView.findViewById(R.id.be_reply_list_user_img);
			childrenViewHoider.be_reply_list_user_name_content = (ColorTextView) convertView.findViewById(R.id.be_reply_list_user_name_content);
			childrenViewHoider.be_reply_list_time = (TextView) convertView.findViewById(R.id.be_reply_list_time);
			convertView.setTag(childrenViewHoider);
		}else{
			childrenViewHoider = (ChildrenViewHoider) convertView.getTag();
		}
		if (myqueryList.get(groupPosition).getList() != null) {
			RepairDetailIn repairDetailIn = myqueryList.get(groupPosition).getList().get(childPosition);
			if (repairDetailIn != null) {
				Glide.with(context).load(repairDetailIn.logourl)
						.placeholder(R.drawable.my_icon_default)
						.into(childrenViewHoider.be_reply_list_user_img);
				String user_name = repairDetailIn.totitle;
				// If totitle is "A" and todesc is "done", the text becomes "A: done". It is passed
				// to setSpecifiedTextsColor with the literal 回复, the description and two gray
				// colors. An empty description shows the title alone, and an empty title leaves
				// the text unset.
				if (!StringUtils.isNullOrEmpty(user_name)) {
					String user_content = repairDetailIn.todesc;
					if (!StringUtils.isNullOrEmpty(user_content)) {
						user_name = user_name + ": "+user_content;
						childrenViewHoider.be_reply_list_user_name_content.setSpecifiedTextsColor(
								user_name, "回复", Color.parseColor("#999999"),
								user_content, Color.parseColor("#666666"));
					}else{
						childrenViewHoider.be_reply_list_user_name_content.setText(user_name);
					}
				}
				// The time is set whenever the entry is non-null, even when the title is empty.
				childrenViewHoider.be_reply_list_time.setText(repairDetailIn.createtime);
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null inner list counts as zero children.
		return myqueryList.get(groupPosition).getList() != null ? myqueryList.get(groupPosition).getList().size() : 0 ;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return myqueryList.get(groupPosition).getBean();
	}

	@Override
	public int getGroupCount() {
		return myqueryList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		GroupViewHoider groupViewHoider = null;
		if (convertView == null) {
			groupViewHoider = new GroupViewHoider();
			convertView = LayoutInflater.from(context).inflate(R.layout.maintenance_details_reply, null);
			groupViewHoider.reply_list_user_img = (ImageCircleView) convertView.findViewById(R.id.reply_list_user_img);
			groupViewHoider.reply_list_user_name_content = (ColorTextView) convertView.findViewById(R.id.reply_list_user_name_content);
			groupViewHoider.reply_list_time = (TextView) convertView.findViewById(R.id.reply_list_time);
			convertView.setTag(groupViewHoider);
		}else{
			groupViewHoider = (GroupViewHoider) convertView.getTag();
		}
		
		RepairDetailOut mRepairDetailOut = myqueryList.get(groupPosition).getBean();
		if (mRepairDetailOut != null) {
			Glide.with(context).load(mRepairDetailOut.logourl)
					.placeholder(R.drawable.my_icon_default)
					.into(groupViewHoider.reply_list_user_img);
			
			// Group rows use fromtile and fromdesc the same way, but pass only the description and
			// one color to the coloring call.
			String user_name = mRepairDetailOut.fromtile;
			if (!StringUtils.isNullOrEmpty(user_name)) {
				String user_content = mRepairDetailOut.fromdesc;
				if (!StringUtils.isNullOrEmpty(user_content)) {
					user_name = user_name + ": "+user_content;
					groupViewHoider.reply_list_user_name_content.setSpecifiedTextsColor(
							user_name, user_content, Color.parseColor("#666666"));
				}else{
					groupViewHoider.reply_list_user_name_content.setText(user_name);
				}
			}
			groupViewHoider.reply_list_time.setText(mRepairDetailOut.createtime);
		}
		
		// 保持所有分组展开
		for (int i = 0; i < myqueryList.size(); i++) {
			// Runs on every group bind, over all groups, and depends on the list view passed to
			// setData.
			maintenance_details_list.expandGroup(i);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report as selectable, so the list's child click handling applies to them.
		return true;
	}
	

}
