/*
 * Grid adapter over MyAccountInfo entries. Each cell shows the entry's Name in a DrawCircleView
 * and is drawn checked from its isclick flag, so changing isclick and refreshing the adapter
 * redraws the selection.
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

/**
 * Apartment layouts in a grid, one circle per item, checked from its isclick flag.
 */
public class ThirdAdapter extends BaseAdapter {
	private IObtainInfoPresenter presenter;
	private Context context;
	private ArrayList<MyAccountInfo> list;

	public ThirdAdapter(IObtainInfoPresenter presenter, Context context, ArrayList<MyAccountInfo> list) {
		this.presenter = presenter;
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh item is inflated on every call, so each cell is rebuilt solely from
		// list.get(position) and carries no state over from an earlier cell.
		View v = LayoutInflater.from(context).inflate(R.layout.item_obtain_four, null, false);
		DrawCircleView dcv0 = (DrawCircleView) v.findViewById(R.id.dcv_0);
		dcv0.setText(list.get(position).Name);
		dcv0.setChecked(list.get(position).isclick, true);
		// The inflated item layout also holds a style check mark; this adapter always hides it.
		v.findViewById(R.id.iv_obtain_info_style_check).setVisibility(View.GONE);
		return v;
	}
}
