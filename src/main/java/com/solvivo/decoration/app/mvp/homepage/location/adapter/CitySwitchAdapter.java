/*
 * Shows a city list grouped by the first letter of each city's FirstChar, and turns a tap on a
 * city name into the screen's result. The constructor and every notifyDataSetChanged sort the list
 * in place, then give the first city of each letter an index header and record its position in
 * indexMap. getItemView binds each row from that marked list. One shared click listener reads the
 * CityInfo stored on the tapped name view and either hands the city back to the caller or switches
 * the app to it.
 */
package com.solvivo.decoration.app.mvp.homepage.location.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.other.entity.CityInfo;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class CitySwitchAdapter<T> extends BaseListAdapter<T> {
	// 上下文
	private Context mContext;
	private BaseActivity activity;
	// 城市列表
	private ArrayList<CityInfo> mCityInfoList = new ArrayList<CityInfo>();
	// 用来存放第一个字符的索引
	public HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
	// 排序比较器
	private pinyinComparator comparator = new pinyinComparator();

	private onNameClickLisener listener = new onNameClickLisener();
	// 来自页面
	private int fromPage = 0;

	public CitySwitchAdapter(Context context, ArrayList<T> list, BaseActivity activity) {
		super(context, list);
		// The cast keeps the same list object that was passed to super, not a copy, so sorting
		// here reorders the caller's list too.
		this.mCityInfoList = (ArrayList<CityInfo>) list;
		// 获取context
		this.mContext = context;
		this.activity = activity;
		sortCityList();
	}

	public void setFromPage(int fromPage) {
		this.fromPage = fromPage;
	}

	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder = null;
		// A new row is inflated once and its views are cached in a ViewHolder tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_switch_city, null);
			holder = new ViewHolder();
			holder.tv_switch_city_item_name = (TextView) convertView.findViewById(R.id.tv_switch_city_item_name);
			holder.tv_switch_city_item_index = (TextView) convertView.findViewById(R.id.tv_switch_city_item_index);
			holder.v_line = convertView.findViewById(R.id.v_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		changeContent(holder, (CityInfo) mCityInfoList.get(position));
		return convertView;
	}

	private void changeContent(ViewHolder holder, CityInfo cityInfo) {
		// A row with an index shows the letter header and hides the divider line, and any other
		// row shows only the divider, so each letter group opens with one header.
		if (StringUtils.isNullOrEmpty(cityInfo.index)) {
			holder.tv_switch_city_item_index.setVisibility(View.GONE);
			holder.v_line.setVisibility(View.VISIBLE);
		} else {
			holder.tv_switch_city_item_index.setVisibility(View.VISIBLE);
			holder.tv_switch_city_item_index.setText(cityInfo.index);
			holder.v_line.setVisibility(View.GONE);
		}
		holder.tv_switch_city_item_name.setText(cityInfo.CityName);
		// The CityInfo is stored on the name view so the single shared listener can tell which
		// city was tapped.
		holder.tv_switch_city_item_name.setTag(cityInfo);
		holder.tv_switch_city_item_name.setOnClickListener(listener);
	}

	@Override
	public void notifyDataSetChanged() {
		// Sorting again before the base refresh keeps the headers and indexMap in step with cities
		// that were added or changed.
		sortCityList();
		super.notifyDataSetChanged();
	}

	// 对城市列表进行排序
	private void sortCityList() {
		if (mCityInfoList.size() > 0) {
			Collections.sort(mCityInfoList, comparator);
			insertIndex(mCityInfoList);
		}
	}

	// 插入首字母索引
	@SuppressLint("DefaultLocale")
	private void insertIndex(ArrayList<CityInfo> cityInfoList) {
		String mPreIndex = "";
		indexMap.clear();
		for (int i = 0; i < cityInfoList.size(); i++) {
			CityInfo cityInfo = cityInfoList.get(i);
			// Rows without a FirstChar get no header and are left as they are.
			if (cityInfo.FirstChar == null || cityInfo.FirstChar.isEmpty()) {
				continue;
			}
			String curIndex = String.valueOf(cityInfo.FirstChar.charAt(0)).toUpperCase();
			// Sorted FirstChar values baoding, beijing and chengdu give B at position 0, no index
			// at 1 and C at 2, so indexMap holds B at 0 and C at 2.
			if (!mPreIndex.equals(curIndex)) {
				cityInfo.index = curIndex;
				mPreIndex = curIndex;
				indexMap.put(cityInfo.index, i);
			} else {
				// The same CityInfo objects are sorted again on each refresh, so this clears a
				// header that a row may still carry from an earlier order.
				if (cityInfo.index != null) {
					cityInfo.index = null;
				}
			}
		}
	}

	/**
	 * 按FirstChar排序
	 */
	private class pinyinComparator implements Comparator<CityInfo> {

		@Override
		public int compare(CityInfo lhs, CityInfo rhs) {
			// Rows with a null FirstChar sort after all others.
			if (lhs.FirstChar != null && rhs.FirstChar != null) {
				// compareTo is case-sensitive and compares the whole FirstChar string, while the
				// header uses only its first character in upper case.
				return lhs.FirstChar.compareTo(rhs.FirstChar);
			} else if (lhs.FirstChar == null && rhs.FirstChar == null) {
				return 0;
			} else {
				return lhs.FirstChar == null ? 1 : -1;
			}
		}

	}

	public class ViewHolder {
		TextView tv_switch_city_item_name;
		TextView tv_switch_city_item_index;
		View v_line;
	}

	private class onNameClickLisener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			CityInfo cityInfo = (CityInfo) v.getTag();
			// With fromPage 1 the tapped city goes back to the caller as result code 3 under the
			// extra "city". Any other value applies the city app-wide through the city switch
			// manager before closing.
			if (fromPage == 1) {
				Intent intent = new Intent();
				intent.putExtra("city", cityInfo);
				activity.setResult(3, intent);
				activity.finish();
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			} else {
				SolvivoApp.getSelf().getCitySwitchManager().switchCity(cityInfo);
				activity.finish();
			}
		}
	}

}
