/*
 * Renders the JiaJuWorksitePrice items of mValues as single TextView rows. It creates a view when
 * convertView is null and reuses it otherwise, then colors and labels the row from the item.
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

import java.util.List;

public class WorkSpacePriceAdapter extends BaseListAdapter<JiaJuWorksitePrice> {
	private int style = 0;
	private float scale;
	/**
	 * @param context
	 * @param values
	 * @param style：0 居左，1 居中
	 */
	public WorkSpacePriceAdapter(Context context, List<JiaJuWorksitePrice> values, int style) {
		super(context, values);
		this.style = style;
		scale = context.getResources().getDisplayMetrics().density;
	}
	
	@Override
	protected View getItemView(View convertView, int position) {
		final JiaJuWorksitePrice item = mValues.get(position);
		// Because of this cast, any convertView handed back must be a TextView; only TextViews are
		// created here.
		final TextView txt = (TextView) convertView;
		TextView tView = null;
		
		if (txt ==  null) {
			tView = new TextView(mContext);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			tView.setLayoutParams(params);
			// Padding scales with density: at 3.0 it is 45 px on the left and 36 px on the other
			// sides.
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
		
		// A checkStatus of 0 gives black text; any other value, negative ones included, gets
		// #ff9900.
		if(item.checkStatus==0){
			tView.setTextColor(Color.BLACK);
		}else{
			tView.setTextColor(Color.parseColor("#ff9900"));
		}
		tView.setText(item.Name);
		return tView;
	}
}
