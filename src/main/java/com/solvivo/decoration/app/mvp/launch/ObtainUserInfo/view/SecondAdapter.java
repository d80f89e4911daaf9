/*
 * Packs a flat list of decoration stages into list rows of three circle views each. getCount turns
 * the item count into a row count, and getView for row r fills the cells for items r*3, r*3+1 and
 * r*3+2, hiding any cell past the end of the list. Each visible cell shows its item's Name and
 * isclick state and reports its absolute index to presenter.recordDecorationStage. For example,
 * with 7 stages there are 3 rows, and the last row shows only item 6.
 */
package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.presenter.IObtainInfoPresenter;
import com.solvivo.decoration.app.other.entity.MyAccountInfo;

import java.util.ArrayList;

public class SecondAdapter extends BaseAdapter {
	private IObtainInfoPresenter presenter;
	private Context context;
	private ArrayList<MyAccountInfo> list;
	private int Selected = -1;
	private ArrayList<ViewHolder> holderList = new ArrayList<SecondAdapter.ViewHolder>();
	public SecondAdapter(IObtainInfoPresenter presenter, Context context,ArrayList<MyAccountInfo> list) {
		this.presenter = presenter;
		this.context = context;
		this.list = list;
	}
	public void notifyHolderStateChange(){
		
	}
	// one row holds up to three items
	@Override
	public int getCount() {
		// This is a ceiling division. For 7 items, 7/3 gives 2 and the remainder 1 adds one more
		// row, for 3 rows; 6 items give 2 rows, and an empty list gives 0 rows.
		return list.size()/3+(list.size()%3==0?0:1);
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated every time instead of reusing convertView. Cells hidden with
		// GONE are never made visible again, so a reused row could keep hidden cells.
		View v = LayoutInflater.from(context).inflate(R.layout.item_obtain_two,null, false);
		DrawCircleView dcv0 = (DrawCircleView) v.findViewById(R.id.dcv_0);
		DrawCircleView dcv1 = (DrawCircleView) v.findViewById(R.id.dcv_1);
		DrawCircleView dcv2 = (DrawCircleView) v.findViewById(R.id.dcv_2);
			for (int i = 0; i < 3; i++) {
				switch (i) {
				case 0:
					// The check is on the absolute item index. With 7 items, row 2 shows cell 0
					// (index 6) but hides cell 1, because its index 7 is not below 7.
					if(position*3+i<list.size()){
						dcv0.setText(list.get(position*3).Name);
						dcv0.setChecked(list.get(position*3).isclick, true);
						dcv0.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The click reports the absolute list index, so the first cell of
								// row 1 records item 3.
								presenter.recordDecorationStage(position*3);
							}
						});
					}else{
						dcv0.setVisibility(View.GONE);
					}
					break;
				case 1:
					if(position*3+i<list.size()){
						dcv1.setText(list.get(position*3+1).Name);
						dcv1.setChecked(list.get(position*3+1).isclick, true);
						dcv1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Each cell captures the final position, so its listener keeps the
								// index of the row it was built for.
								presenter.recordDecorationStage(position*3+1);
							}
						});
					}else{
						dcv1.setVisibility(View.GONE);
					}
					break;
				case 2:
					if(position*3+i<list.size()){
						dcv2.setText(list.get(position*3+2).Name);
						dcv2.setChecked(list.get(position*3+2).isclick, true);
						dcv2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The third cell of a row records index position*3+2, for example
								// item 5 for row 1.
								presenter.recordDecorationStage(position*3+2);
							}
						});
					}else{
						dcv2.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
			}
			
		return v;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}

	private class ViewHolder {
		public DrawCircleView dcv0;
		public DrawCircleView dcv1;
		public DrawCircleView dcv2;
	}
	
}
