/*
 * Feeds a ListView with paid-amount rows, turning each PaidAmount in the caller's list into one
 * inflated row that shows its display name, amount, time and state text. getView reuses recycled
 * rows through a ViewHolder kept in the view's tag, so the findViewById lookups run only once for
 * each inflated row.
 */
package com.solvivo.decoration.app.mvp.order.decoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.decoration.model.PaidAmount;

import java.util.ArrayList;

/**
 * 已付金额列表的适配器
 */
public class PaidAmountAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list by reference rather than a copy. It must be non-null, because
	 * getCount and getItem call it without a check.
	 */
	private ArrayList<PaidAmount> paidAmounts;
	private Context mContext;

	public PaidAmountAdapter(Context mContext, ArrayList<PaidAmount> paidAmounts) {
		this.paidAmounts = paidAmounts;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return paidAmounts.size();
	}

	@Override
	public Object getItem(int position) {
		return paidAmounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.paid_amount_item, null);
			viewHolder.v_line = convertView.findViewById(R.id.v_line);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_orderstate = (TextView) convertView.findViewById(R.id.tv_orderstate);
			viewHolder.tv_ordertime = (TextView) convertView.findViewById(R.id.tv_ordertime);
			viewHolder.tv_signmon = (TextView) convertView.findViewById(R.id.tv_signmon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		PaidAmount paidAmount = paidAmounts.get(position);
		// The divider is hidden on the first row and shown on every other row. Both branches are
		// needed because a recycled row keeps whatever visibility it had at its old position.
		if (position == 0) {
			viewHolder.v_line.setVisibility(View.GONE);
		} else {
			viewHolder.v_line.setVisibility(View.VISIBLE);
		}
		viewHolder.tv_name.setText(paidAmount.displayname);
		viewHolder.tv_signmon.setText(paidAmount.displayamonut);
		viewHolder.tv_ordertime.setText(paidAmount.displaytime);
		viewHolder.tv_orderstate.setText(paidAmount.displaystatename);

		return convertView;
	}

	static class ViewHolder {
		private View v_line;
		private TextView tv_name,tv_orderstate,tv_ordertime,tv_signmon;
	}
}
