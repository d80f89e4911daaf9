/*
 * Binds payment-method choices to list rows, showing each entity's name and description, plus a
 * tick image when its isselected flag is true. Tapping a row only reports the row's position to
 * the OnPayMethodSelectListner set through setOnPayMethodSelectListner. The adapter never changes
 * isselected itself, so the caller must update the flags and refresh the list to move the tick.
 * The listener has to be set before any row is tapped, since onClick calls it without a check.
 */
package com.solvivo.decoration.app.mvp.order.decoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.decoration.model.PayMethodEntity;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.List;

public class PayMethodListAdappter extends BaseAdapter {
	private Context context;
	private List<PayMethodEntity> lists;
	private OnPayMethodSelectListner Onpaymethodselectlistner;

	public PayMethodListAdappter(Context context, List<PayMethodEntity> gl_arr) {
		this.context = context;
		lists = gl_arr;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing, but getItem and getView still expect a
		// non-null list.
		return lists == null ? 0 : (lists.size());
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = (RelativeLayout) LayoutInflater.from(context).inflate(
					R.layout.paymethod_select_item, null);
			holder = new ViewHolder();
			holder.all = (RelativeLayout) convertView.findViewById(R.id.all);
			holder.paymethodselect_tx_top = (TextView) convertView
					.findViewById(R.id.paymethodselect_tx_top);
			holder.paymethodselect_tx_bottom = (TextView) convertView
					.findViewById(R.id.paymethodselect_tx_bottom);
			holder.selete_iv = (ImageView) convertView
					.findViewById(R.id.selete_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PayMethodEntity entity = lists.get(position);
		// A null entry skips binding, so its row keeps the texts and click handler it was inflated
		// or last bound with.
		if (entity != null) {
			// Missing or empty text is set to an empty string so that a recycled row does not keep
			// showing the previous method's text.
			if (!StringUtils.isNullOrEmpty(entity.PaymentName)) {
				holder.paymethodselect_tx_top.setText(entity.PaymentName);
			}else{
				holder.paymethodselect_tx_top.setText("");
			}
			if(!StringUtils.isNullOrEmpty(entity.PaymentDesc)){
				holder.paymethodselect_tx_bottom.setText(entity.PaymentDesc);
			}else{
				holder.paymethodselect_tx_bottom.setText("");
			}
			if(entity.isselected){
				holder.selete_iv.setVisibility(View.VISIBLE);
			}else{
				holder.selete_iv.setVisibility(View.GONE);
			}
			// A new listener is attached on every bind so the captured position matches the row
			// now shown. For example, a view recycled from row 5 to row 0 reports 0.
			holder.all.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Onpaymethodselectlistner.onPayMethodSelect(position);
				}
			});
		}
		return convertView;
	}
	public void setOnPayMethodSelectListner(OnPayMethodSelectListner Onpaymethodselectlistner){
		this.Onpaymethodselectlistner=Onpaymethodselectlistner;
	}
	public interface OnPayMethodSelectListner{
		void onPayMethodSelect(int position);
	}

	static class ViewHolder {
		public RelativeLayout all;
		public TextView paymethodselect_tx_top;
		public TextView paymethodselect_tx_bottom;
		public ImageView selete_iv;
	}

}
