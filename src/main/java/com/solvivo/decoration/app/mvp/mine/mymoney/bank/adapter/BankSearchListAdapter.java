/*
 * Lists bank entries by branch name, one textview_item row each, keeping the row's single TextView
 * directly in the view tag so recycled rows skip the lookup; getPosition gives callers the
 * BankInfo behind a row.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.bank.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.model.BankInfo;

import java.util.List;

public class BankSearchListAdapter extends BaseListAdapter<BankInfo> {
	
	public BankSearchListAdapter(Context context, List<BankInfo> values) {
		super(context, values);
	}

	@Override
	protected View getItemView(View convertView, int position) {
		TextView view;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.textview_item, null);
			view=(TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(view);
		}else{
			view= (TextView) convertView.getTag();
		}
		
		BankInfo bankInfo=mValues.get(position);
		view.setText(bankInfo.BranchBankName);
		return convertView;
	}
	/**
	 * Returns the BankInfo at that index, not a position.
	 */
	public BankInfo getPosition(int position) {
		return mValues.get(position);
	}
}
