/*
 * Lists city search results by name in the item_switch_city row, with its index label hidden. The
 * type T is generic, but each item is cast to CityInfo, so the list must hold CityInfo objects.
 */
package com.solvivo.decoration.app.mvp.homepage.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.other.entity.CityInfo;

import java.util.ArrayList;

/**
 * Rows of the city search results (CityInfo); the list's item click picks the city.
 */
public class CitySwitchSearchResultAdapter<T> extends BaseListAdapter<T> {

	public CitySwitchSearchResultAdapter(Context context, ArrayList<T> list) {
		super(context, list);
	}

	@Override
	protected View getItemView(View convertView, int position) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_switch_city, null);
			// The index label is hidden only when a row is inflated; recycled rows keep it hidden.
			convertView.findViewById(R.id.tv_switch_city_item_index).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tv_switch_city_item_name)).setText(((CityInfo) mValues.get(position)).CityName);
		return convertView;
	}
}
