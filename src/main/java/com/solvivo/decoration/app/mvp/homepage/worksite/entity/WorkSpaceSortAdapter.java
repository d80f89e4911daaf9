/*
 * Lists JiaJuSort entries from mValues as TextView rows, reusing convertView when given and
 * otherwise building a padded view aligned by style. Each call then picks the color from
 * checkStatus and the label from Name or regionname.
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
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.List;

public class WorkSpaceSortAdapter extends BaseListAdapter<JiaJuSort> {
	private int style = 0;
	private float scale;
	/**
	 * @param context
	 * @param values
	 * @param style：0 居左，1 居中
	 */
	public WorkSpaceSortAdapter(Context context, List<JiaJuSort> values, int style) {
		super(context, values);
		this.style = style;
		scale = context.getResources().getDisplayMetrics().density;
	}
	
	@Override
	protected View getItemView(View convertView, int position) {
		final JiaJuSort item = mValues.get(position);
		// Rows must be TextViews; any other recycled view type would throw ClassCastException
		// here.
		final TextView txt = (TextView) convertView;
		TextView tView = null;
		
		if (txt ==  null) {
			tView = new TextView(mContext);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			tView.setLayoutParams(params);
			// At density 2.0, padding is 30 px on the left and 24 px on the top, right and bottom.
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
		
		if(item.checkStatus==0){
			tView.setTextColor(Color.BLACK);
		}else{
			tView.setTextColor(Color.parseColor("#ff9900"));
		}
		
		// Both checks run in turn, so when Name and regionname are both non-empty, regionname is
		// written last and is the one shown; for example, Name "A" and regionname "B" yields "B".
		if(!StringUtils.isNullOrEmpty(item.Name)){
			tView.setText(item.Name);	
		}
		if(!StringUtils.isNullOrEmpty(item.regionname)){
			tView.setText(item.regionname);	
		}
		
		return tView;
	}
}
