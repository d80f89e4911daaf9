/*
 * Binds RecordInfo items to list rows built from record_item, for two kinds of record chosen by
 * currentTag. getItemView picks the row builder from the tag. getHSview reuses a recycled row
 * through a viewHS holder stored in the view's tag, resets every field, then fills only the fields
 * the record supplies. The tag also decides which sign is shown before the amount.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.RecordInfo;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends BaseListAdapter<RecordInfo> {
	List<RecordInfo> RecordInfoList = new ArrayList<RecordInfo>();
	/**
	 * Fixed at construction: 0 shows amounts with a plus sign, and 1 uses the same row builder
	 * with a minus sign.
	 */
	private int currentTag;

	public RechargeAdapter(Context context, List<RecordInfo> list, int currentTag) {
		super(context, list);
		this.currentTag = currentTag;
	}

	@Override
	protected View getItemView(View convertView, int position) {
		View view = null;
		RecordInfo info = mValues.get(position);
		if (info != null) {
			// Only tags 0 and 1 build a row; for any other tag, or a null item, view stays null.
			switch (currentTag) {
			case 0:
				view = getHSview(convertView, position, info, currentTag);
				break;
			case 1:
				view = getHSview(convertView, position, info, currentTag);
				break;
			default:
				break;
			}

		}
		return view;
	}

	private View getHSview(View convertView, int position, RecordInfo info,
			int currentTag) {
		viewHS holder;
		if (convertView == null) {
			holder = new viewHS();
			convertView = mInflater.inflate(R.layout.record_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_tilte);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
			holder.tv_sequenceId = (TextView) convertView.findViewById(R.id.tv_sequenceId);

			convertView.setTag(holder);
		} else {
			holder = (viewHS) convertView.getTag();
		}
		// Fields are cleared first and then set only when present.
		String createTime = "";
		// A recycled row still holds the previous item's text, so without this reset a field
		// missing here would show stale data.
		holder.tv_time.setText("");
		holder.tv_description.setText("");
		holder.tv_sequenceId.setText("");
		holder.tv_title.setText("");
		holder.tv_money.setText("");

		holder.tv_time.setTextColor(Color.GRAY);
		if (!StringUtils.isNullOrEmpty(info.CreateTime)) {
			// Needs at least 19 characters: the 'T' between date and time becomes a space, and
			// everything past the seconds is cut off before formatting.
			String timeString=info.CreateTime.replace("T", " ").substring(0, 19);
			 createTime = StringUtils.getStringDateRemoveSec(timeString);
		holder.tv_time.setText(createTime);
		}
		 

		if (!StringUtils.isNullOrEmpty(info.Description)) {
			holder.tv_description.setText(info.Description);
		}
		if (!StringUtils.isNullOrEmpty(info.SequenceID)) {
			holder.tv_sequenceId.setText(info.SequenceID);
		}
		if (!StringUtils.isNullOrEmpty(info.Title)) {
			holder.tv_title.setText(info.Title);
		}

		if (!StringUtils.isNullOrEmpty(info.MoneyQuantity)) {
			String money = StringUtils.formatNumber2(Double
					.parseDouble(info.MoneyQuantity));
			if (currentTag == 0) {
				holder.tv_money.setText("+" + money);
			} else {
				holder.tv_money.setText("-" + money);
			}
		}

		return convertView;
	}

	public class viewHS {
		TextView tv_title;
		TextView tv_money;
		TextView tv_time;
		TextView tv_description;
		TextView tv_sequenceId;
	}

}
