/*
 * Lists gift promotions as cards, each with a title, name, use time, order number, status label,
 * serial number and validity range. Rows are recycled through a ViewHolder, which saves the
 * layout's own text colors and backgrounds when a row is first inflated. Each bind then either
 * greys the card out or restores those saved styles. Because of this, a recycled row does not
 * carry over the look of the gift it showed before.
 */
package com.solvivo.decoration.app.mvp.order.decoration.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.order.decoration.model.Promotion;

import java.util.List;

public class GiftAdapter extends BaseListAdapter<Promotion> {

	/**
	 * The same list is passed to the base class; getItemView reads rows from it directly by
	 * position.
	 */
	private List<Promotion> gifts;


	public GiftAdapter(Context context, List<Promotion> values) {
		super(context, values);
		this.gifts = values;
	}


	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder;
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

			// Captured only on first inflation, while the views still carry the layout's styling,
			// so the else branch below can undo the greyed look later.
			holder.titleColor = holder.title.getTextColors();
			holder.promotionNameColor = holder.promotionName.getTextColors();
			holder.usetimeColor = holder.usetime.getTextColors();
			holder.useorderColor = holder.useorder.getTextColors();
			holder.usestateColor = holder.usestate.getTextColors();
			holder.promotionSNColor = holder.promotionSN.getTextColors();
			holder.periodColor = holder.period.getTextColors();
			holder.topBackground = holder.rl_top.getBackground();
			holder.usestateBackground = holder.usestate.getBackground();
			holder.bottomBackground = holder.ll_bottom.getBackground();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Promotion entity = gifts.get(position);
		holder.title.setText(entity.title);
		holder.promotionName.setText(entity.promotionname);
		holder.usetime.setText("使 用 时 间 ： " + entity.usetime);
		holder.useorder.setText("使用订单号： " + entity.useorder);
		// Status "1" shows as unused, "2" as used and "3" as expired.
		if ("1".equals(entity.isusedstatus)) {
			holder.usestate.setText("未使用");
		} else if ("2".equals(entity.isusedstatus)) {
			holder.usestate.setText("已使用");
		} else if ("3".equals(entity.isusedstatus)) {
			holder.usestate.setText("已过期");
		}
		holder.promotionSN.setText(entity.promotionsn);
		// Example: expirystart A and expiryend B show as 有效期：A至B.
		holder.period.setText("有效期：" + entity.expirystart + "至" + entity.expiryend);


		// The greyed style is applied for used or expired gifts; status "1" restores the layout's
		// original colors and backgrounds on a recycled row.
		if (!"1".equals(entity.isusedstatus)) {
			// Title and promotion name turn grey, the detail lines turn white over the grey bottom
			// band, and the status label gets the bordered shape.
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

		} else {
			holder.title.setTextColor(holder.titleColor);
			holder.promotionName.setTextColor(holder.promotionNameColor);
			holder.usetime.setTextColor(holder.usetimeColor);
			holder.useorder.setTextColor(holder.useorderColor);
			holder.usestate.setTextColor(holder.usestateColor);
			holder.promotionSN.setTextColor(holder.promotionSNColor);
			holder.period.setTextColor(holder.periodColor);
			// Puts back the exact Drawable objects saved at inflation rather than re-reading them
			// from the layout.
			holder.rl_top.setBackgroundDrawable(holder.topBackground);
			holder.usestate.setBackgroundDrawable(holder.usestateBackground);
			holder.ll_bottom.setBackgroundDrawable(holder.bottomBackground);
		}

		return convertView;
	}

	/**
	 * Holds the row's views together with their original ColorStateLists and Drawables; these are
	 * kept per row so each recycled view restores its own styling.
	 */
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

		ColorStateList titleColor, promotionNameColor, promotionSNColor, usetimeColor, useorderColor,
				usestateColor, periodColor;
		Drawable topBackground, usestateBackground, bottomBackground;
	}
}
