/*
 * Lists vouchers for selection and draws each row in one of two styles, depending on its isChoose
 * flag. Rows are recycled through a ViewHolder. Both branches set every background, icon and text
 * color, so a reused row never keeps the previous voucher's style. Only isChoose equal to 1 counts
 * as chosen; any other value gets the unchosen style.
 */
package com.solvivo.decoration.app.mvp.order.decoration.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.decoration.model.JiaJuChoseVoucherListEntity;

import java.util.List;

public class MyChoseVoucherAdapter extends BaseAdapter {

	/**
	 * Held by reference, so changes to isChoose appear when the list redraws its rows.
	 */
	private List<JiaJuChoseVoucherListEntity> all_voucherlist;
	private Context mContext;
	
	public MyChoseVoucherAdapter(Context context , List<JiaJuChoseVoucherListEntity> all_voucherlist) {
		this.all_voucherlist = all_voucherlist;
		this.mContext = context;
	}
	
	static class ViewHolder{
		TextView tv_voucher_jine;
		TextView tv_voucher_name;
		
		RelativeLayout rl_voucher_info;
		RelativeLayout rl_chose_voucher;
		ImageView iv_chose_voucher;
		LinearLayout ll_left ;
	}

	@Override
	public int getCount() {
		return all_voucherlist.size();
	}

	@Override
	public Object getItem(int position) {
		return all_voucherlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * contentView is null only when there is no row to recycle; the holder is then built once and
	 * stored as the view's tag.
	 */
	@SuppressLint("NewApi")
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (contentView == null) {
			contentView = LayoutInflater.from(mContext).inflate(R.layout.chose_voucher_item, null);
			viewHolder = new ViewHolder();
			
			viewHolder.tv_voucher_jine = (TextView) contentView.findViewById(R.id.tv_chose_voucher_jine);
			viewHolder.tv_voucher_name = (TextView) contentView.findViewById(R.id.tv_chose_voucher_name);
			
			viewHolder.rl_voucher_info = (RelativeLayout) contentView.findViewById(R.id.rl_voucher_info);
			viewHolder.rl_chose_voucher = (RelativeLayout) contentView.findViewById(R.id.rl_chose_voucher);
			
			viewHolder.iv_chose_voucher = (ImageView) contentView.findViewById(R.id.iv_chose_voucher);
			
			viewHolder.ll_left = (LinearLayout) contentView.findViewById(R.id.ll_left);
			
			contentView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
			// Chosen style: orange panels, the chosen icon, and text in the color_ffffffff
			// resource.
			int chose = all_voucherlist.get(position).isChoose;
			if (chose == 1) {
				viewHolder.rl_voucher_info.setBackgroundColor(Color.parseColor("#ffffaa00")); 
				viewHolder.rl_chose_voucher.setBackgroundColor(Color.parseColor("#ffff9900"));
				viewHolder.ll_left.setBackgroundColor(Color.parseColor("#ffffaa00"));
				// setBackground exists from API 16 (JELLY_BEAN), so older devices fall back to
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					viewHolder.iv_chose_voucher.setBackground(mContext.getResources().getDrawable(R.drawable.img_chose_voucher));
				} else {
					viewHolder.iv_chose_voucher.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_chose_voucher));
				}
				viewHolder.tv_voucher_jine.setTextColor(mContext.getResources().getColor(R.color.color_ffffffff));
				viewHolder.tv_voucher_name.setTextColor(mContext.getResources().getColor(R.color.color_ffffffff));
			}else {
				// Unchosen style: white info panel, grey selector area, orange left strip, the
				// unchosen icon, and 0xffff5500 text passed as a raw ARGB int.
				viewHolder.rl_voucher_info.setBackgroundColor(Color.parseColor("#ffffffff")); 
				viewHolder.rl_chose_voucher.setBackgroundColor(Color.parseColor("#ffcccccc"));
				viewHolder.ll_left.setBackgroundColor(Color.parseColor("#ffff9900"));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					viewHolder.iv_chose_voucher.setBackground(mContext.getResources().getDrawable(R.drawable.img_chose_voucher_no));
				} else {
					viewHolder.iv_chose_voucher.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_chose_voucher_no));
				}
				viewHolder.tv_voucher_jine.setTextColor(0xffff5500);
				viewHolder.tv_voucher_name.setTextColor(0xffff5500);
			}
			// Both texts are bound after styling and are the same for either state.
			JiaJuChoseVoucherListEntity choseVoucherEntity = all_voucherlist.get(position);
			viewHolder.tv_voucher_jine.setText(choseVoucherEntity.vouchercontent);
			viewHolder.tv_voucher_name.setText(choseVoucherEntity.vouchername);
		
		
		return contentView;
	}

}
