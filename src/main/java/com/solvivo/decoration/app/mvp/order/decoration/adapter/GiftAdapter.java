package com.solvivo.decoration.app.mvp.order.decoration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.order.decoration.model.Promotion;

import java.util.List;

/**
 * Shows the promotion gifts; gifts is the same list given to the base adapter.
 */
public class GiftAdapter extends BaseListAdapter<Promotion> {

	private List<Promotion> gifts;


	public GiftAdapter(Context context, List<Promotion> values) {
		super(context, values);
		this.gifts = values;
	}


	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder;
		// Recycled rows reuse the cached holder; all text is set again below for each position.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_physicalpromotion, null);
			holder = new ViewHolder();

			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.promotionName = (TextView) convertView.findViewById(R.id.tv_promotionname);
			holder.usetime = (TextView) convertView.findViewById(R.id.tv_usetime);
			holder.useorder = (TextView) convertView.findViewById(R.id.tv_useorder);
			holder.usestate = (TextView) convertView.findViewById(R.id.tv_usestate);
			holder.promotionSN = (TextView) convertView.findViewById(R.id.tv_promotionsn);
			holder.period = (TextView) convertView.findViewById(R.id.tv_period);

			holder.rl_top = (RelativeLayout) convertView.findViewById(R.id.rl_top);
			holder.ll_bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Promotion entity = gifts.get(position);
		holder.title.setText(entity.title);
		holder.promotionName.setText(entity.promotionname);
		holder.usetime.setText("使 用 时 间 ： " + entity.usetime);
		holder.useorder.setText("使用订单号： " + entity.useorder);
		// Status "1" is unused, "2" used, "3" expired; any other value leaves the old text on a
		// recycled row.
		if ("1".equals(entity.isusedstatus)) {
			holder.usestate.setText("未使用");
		} else if ("2".equals(entity.isusedstatus)) {
			holder.usestate.setText("已使用");
		} else if ("3".equals(entity.isusedstatus)) {
			holder.usestate.setText("已过期");
		}
		holder.promotionSN.setText(entity.promotionsn);
		holder.period.setText("有效期：" + entity.expirystart + "至" + entity.expiryend);


		// Only the greyed style is applied here, never reset for status "1". A recycled row that
		// was greyed before stays grey for an unused gift.
		if (!"1".equals(entity.isusedstatus)) {
			holder.title.setTextColor(Color.parseColor("#999999"));
			holder.promotionName.setTextColor(Color.parseColor("#999999"));

			holder.usetime.setTextColor(Color.parseColor("#ffffff"));
			holder.useorder.setTextColor(Color.parseColor("#ffffff"));
			holder.usestate.setTextColor(Color.parseColor("#cccccc"));
			holder.promotionSN.setTextColor(Color.parseColor("#ffffff"));
			holder.period.setTextColor(Color.parseColor("#ffffff"));

			holder.rl_top.setBackgroundColor(Color.parseColor("#bbbbbb"));
			holder.usestate.setBackgroundResource(R.drawable.shape_border);
			holder.ll_bottom.setBackgroundColor(Color.parseColor("#cccccc"));

		}

		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView promotionName;
		TextView promotionSN;
		TextView usetime;
		TextView useorder;
		TextView usestate;
		TextView period;

		LinearLayout ll_bottom;
		RelativeLayout rl_top;
	}
}
