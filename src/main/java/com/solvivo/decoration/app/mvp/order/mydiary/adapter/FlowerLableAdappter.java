/*
 * Adapter for a list of FolwerlablemodelList entries that shows each entry's lablename as a label
 * whose selected state and text colour follow its isclick flag. Rows are recycled, and each keeps
 * a ViewHolder stored as its tag.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.other.entity.FolwerlablemodelList;

import java.util.ArrayList;

public class FlowerLableAdappter extends BaseAdapter {

	private ArrayList<FolwerlablemodelList> lists;
	private Context context;

	public FlowerLableAdappter(Context context,
			ArrayList<FolwerlablemodelList> gl_arr) {
		super();
		this.context = context;
		this.lists = gl_arr;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows; getItem and getView index the list without this check.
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
		ViewHolder holder = null;
		// Inflates only when no recycled view is given; the holder caches the view lookups so
		// recycled rows skip findViewById.
		if (convertView == null) {
			convertView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.flowerlable_item, null);
			holder = new ViewHolder();
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			holder.ll_grideview = (LinearLayout) convertView.findViewById(R.id.ll_grideview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FolwerlablemodelList info = lists.get(position);

		// A null entry leaves the recycled row showing whatever it held before.
		if (info != null) {
			holder.detail.setText(info.lablename);
			// Both the selected state and the colour are set in both branches, because a reused
			// row may carry the other state.
			if (info.isclick) {
				holder.detail.setSelected(true);
				holder.detail.setTextColor(Color.parseColor("#ff5500"));
			} else {
				holder.detail.setSelected(false);
				holder.detail.setTextColor(Color.parseColor("#666666"));
			}
		}
		return convertView;
	}

	static class ViewHolder {
		//整体的layout
		public LinearLayout ll_grideview;
		//数据的内容
		public TextView detail;

	}

}
