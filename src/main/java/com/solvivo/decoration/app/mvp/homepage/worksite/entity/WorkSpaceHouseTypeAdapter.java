/*
 * Shows each JiaJuWorksiteHouseType in mValues as one padded TextView row. The constructor fixes
 * the alignment and reads the screen density once. getItemView builds a new row or reuses
 * convertView, then sets the row's color and text from the item.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.TextView;

import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.other.entity.JiaJuWorksiteHouseType;

import java.util.List;

/**
 * 搜索条件adapter
 */
public class WorkSpaceHouseTypeAdapter extends BaseListAdapter<JiaJuWorksiteHouseType> {
	/**
	 * Read only when a row is first built: 0 is left, 1 is centered, and any other value keeps the
	 * default gravity.
	 */
	private int style = 0;
	private float scale;

	/**
	 * @param context
	 * @param values
	 * @param style：0 居左，1 居中
	 */
	public WorkSpaceHouseTypeAdapter(Context context, List<JiaJuWorksiteHouseType> values, int style) {
		super(context, values);
		this.style = style;
		scale = context.getResources().getDisplayMetrics().density;
	}
	
	@Override
	protected View getItemView(View convertView, int position) {
		final JiaJuWorksiteHouseType item = mValues.get(position);
		final TextView txt = (TextView) convertView;
		TextView tView = null;
		
		if (txt ==  null) {
			tView = new TextView(mContext);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			tView.setLayoutParams(params);
			// Converts dp to px: density 2.0 gives 30 px left and 24 px on the other sides; the
			// int cast truncates, so density 1.5 gives 22 and 18.
			tView.setPadding((int)(15*scale), (int)(12*scale), (int)(12*scale), (int)(12*scale));
			if(style == 0){
				tView.setGravity(Gravity.LEFT);
				tView.setGravity(Gravity.CENTER_VERTICAL);
			}else if(style ==1){
				tView.setGravity(Gravity.CENTER);				
			}	
			
		} else {
			tView = txt;
		}
		// Color and text are reset on every call, so a reused row shows this item and not the
		// previous one.
		if(item.checkStatus==0){
			tView.setTextColor(Color.BLACK);
		}else{
			tView.setTextColor(Color.parseColor("#ff9900"));
		}
		tView.setText(item.Name);
		return tView;
	}
}
