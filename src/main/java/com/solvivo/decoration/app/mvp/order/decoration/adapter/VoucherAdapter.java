/*
 * Renders used-coupon rows through the shared BaseListAdapter, which supplies the inflater and
 * calls getItemView for each position. Each row shows the coupon's title, its amount after a
 * currency sign, the use time, the order number, the state, the serial number and a validity
 * range.
 */
package com.solvivo.decoration.app.mvp.order.decoration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.order.decoration.model.UsedCoupon;

import java.util.List;

/**
 * 礼券列表适配器
 */
public class VoucherAdapter extends BaseListAdapter<UsedCoupon> {
	private List<UsedCoupon> coupons;

	public VoucherAdapter(Context context, List<UsedCoupon> values) {
		super(context, values);
		// Keeps the same list that was handed to the superclass, so positions here index the same
		// items.
		coupons = values;
	}

	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_voucheroffset, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.couponamount = (TextView) convertView.findViewById(R.id.tv_couponamount);
			holder.usetime = (TextView) convertView.findViewById(R.id.tv_usetime);
			holder.useorder = (TextView) convertView.findViewById(R.id.tv_useorder);
			holder.usestate = (TextView) convertView.findViewById(R.id.tv_usestate);
			holder.couponsn = (TextView) convertView.findViewById(R.id.tv_couponsn);
			holder.period = (TextView) convertView.findViewById(R.id.tv_period);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UsedCoupon entity = coupons.get(position);
		holder.title.setText(entity.title);
		holder.couponamount.setText("￥"+entity.couponamount);
		holder.usetime.setText("使 用 时 间 ： "+entity.usetime);
		holder.useorder.setText("使用订单号： "+entity.useorder);
		holder.usestate.setText(entity.usestate);
		holder.couponsn.setText(entity.couponsn);
		// Only the first ten characters of each expiry value are shown, joined by 至. Both values
		// must be non-null and at least ten characters long, or substring throws.
		holder.period.setText("有效期："+entity.expirystart.substring(0, 10)+"至"+entity.expiryend.substring(0, 10));

		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView couponamount;
		TextView usetime;
		TextView useorder;
		TextView usestate;
		TextView couponsn;
		TextView period;
	}

}
