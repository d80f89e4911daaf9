/*
 * Lists an order's amount records, one row per OrderAmount, showing its name, amount, time and
 * state. Rows are recycled through a ViewHolder stored as the view tag. The amount is formatted
 * through the R.string.yuan resource, with displayamount as its argument.
 */
package com.solvivo.decoration.app.mvp.order.decoration.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderAmount;

import java.util.List;

public class OrderMoneyAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows and to format the amount string.
	 */
	private Activity mContext;
	private List<OrderAmount> orderAmounts;

	public OrderMoneyAdapter(Activity context, List<OrderAmount> orderAmounts) {
		this.orderAmounts = orderAmounts;
		this.mContext = context;
	}

	static class ViewHolder {
		private TextView tv_number;
		private TextView tv_ordertime;
		private TextView tv_orderstate;
		private TextView tv_signmon;
		private View v_viewline;
	}

	@Override
	public int getCount() {
		return orderAmounts.size();
	}

	@Override
	public Object getItem(int position) {
		return orderAmounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (contentView == null) {
			// Inflated with a null parent, so the layout_* attributes on the row's root view are
			// not applied.
			contentView = LayoutInflater.from(mContext).inflate(R.layout.order_money_item, null);
			viewHolder = new ViewHolder();

			viewHolder.v_viewline = contentView.findViewById(R.id.v_viewline);
			viewHolder.tv_number =  (TextView) contentView.findViewById(R.id.tv_number);
			viewHolder.tv_signmon =  (TextView) contentView.findViewById(R.id.tv_signmon);
			viewHolder.tv_ordertime =  (TextView) contentView.findViewById(R.id.tv_ordertime);
			viewHolder.tv_orderstate =  (TextView) contentView.findViewById(R.id.tv_orderstate);
			contentView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}

		OrderAmount orderAmount = orderAmounts.get(position);
		// Both branches set visibility because a recycled first-row view may come back at another
		// position; the separator is hidden only at position 0.
		if (position == 0){
			viewHolder.v_viewline.setVisibility(View.GONE);
		}else {
			viewHolder.v_viewline.setVisibility(View.VISIBLE);
		}
		viewHolder.tv_number.setText(orderAmount.displayname);
		viewHolder.tv_signmon.setText(mContext.getString(R.string.yuan, orderAmount.displayamount));
		viewHolder.tv_ordertime.setText(orderAmount.displaytime);
		viewHolder.tv_orderstate.setText(orderAmount.displaystate);

		return contentView;
	}
}
