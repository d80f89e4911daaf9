/*
 * Binds a list of NoifyEntity notices to rows that show the message text and a shortened time.
 * getView inflates or reuses a row and changeHolder fills it, blanking any empty field so recycled
 * rows never keep stale text. The adapter holds the caller's list itself, so new rows appear when
 * the caller adds to that list and calls notifyDataSetChanged.
 */
package com.solvivo.decoration.app.other.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.third.umpush.NoifyEntity;
import com.solvivo.decoration.app.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DecorationProblemNotificationAdapter extends BaseAdapter {

	private ArrayList<NoifyEntity> list;
	private Context context;

	public DecorationProblemNotificationAdapter(ArrayList<NoifyEntity> list,
			Context context) {
		super();
		this.list = list;
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_deco_problem_notification, null, false);
			holder.v = (View) convertView.findViewById(R.id.v_deco_space);
			holder.vb = (View) convertView.findViewById(R.id.v_deco_space_bottom);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_deco_problem_notification_content);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_deco_problem_notification_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		changeHolder(holder, position);

		return convertView;
	}

	private void changeHolder(ViewHolder holder, int position) {

		if (null != list) {
			NoifyEntity entity = list.get(position);

			if (!StringUtils.isNullOrEmpty(entity.opcontentmsg)) {
				holder.content.setText(entity.opcontentmsg);
			} else {
				holder.content.setText("");
			}

			if (!StringUtils.isNullOrEmpty(entity.createtime)) {
				holder.time.setText(formatTime(entity.createtime));
			} else {
				holder.time.setText("");
			}

		}

		// The top spacer shows only on the first row and the bottom spacer only on the last, so a
		// one-item list shows both.
		if (position == 0) {
			holder.v.setVisibility(View.VISIBLE);
		} else {
			holder.v.setVisibility(View.GONE);
		}
		if (position == list.size() - 1) {
			holder.vb.setVisibility(View.VISIBLE);
		} else {
			holder.vb.setVisibility(View.GONE);
		}

	}

	/**
	 * Picks the parse pattern by whether the string contains ".": values with milliseconds use the
	 * first pattern, others the second. Both are reformatted to month-day hour:minute, which drops
	 * the year and seconds. If parsing fails, the original string is returned unchanged.
	 */
	private CharSequence formatTime(String createtime) {
		String time = createtime;
		SimpleDateFormat sdfF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		SimpleDateFormat sdfN = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdfT = new SimpleDateFormat("MM-dd HH:mm");
		if (createtime.contains(".")) {
			try {
				Date d = sdfF.parse(createtime);
				time = sdfT.format(d);
			} catch (ParseException e) {

			}
		} else {
			try {
				Date d = sdfN.parse(createtime);
				time = sdfT.format(d);
			} catch (ParseException e) {

			}
		}
		return time;
	}

	class ViewHolder {
		View v;
		View vb;
		TextView content;
		TextView time;
	}
}
