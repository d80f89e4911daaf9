/*
 * Turns each JiaJuWorksiteStage in mValues into a TextView row. Layout, padding and gravity are
 * applied only to newly made views, while color and Name text are applied on every call.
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

public class WorkSpaceStageAdapter extends BaseListAdapter<JiaJuWorksiteStage> {
	private int style = 0;
	private float scale;
	/**
	 * @param context
	 * @param values
	 * @param style：0 居左，1 居中
	 */
	public WorkSpaceStageAdapter(Context context, List<JiaJuWorksiteStage> values, int style) {
		super(context, values);
		this.style = style;
		// Density is captured once, so padding uses the value from the constructor's context.
		scale = context.getResources().getDisplayMetrics().density;
	}
	
	@Override
	protected View getItemView(View convertView, int position) {
		final JiaJuWorksiteStage item = mValues.get(position);
		final TextView txt = (TextView) convertView;
		TextView tView = null;
		
		if (txt ==  null) {
			tView = new TextView(mContext);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			tView.setLayoutParams(params);
			tView.setPadding((int)(15*scale), (int)(12*scale), (int)(12*scale), (int)(12*scale));
			// style 1 centers in both directions; any value other than 0 or 1 leaves gravity
			// untouched.
			if(style == 0){
				tView.setGravity(Gravity.LEFT);
				tView.setGravity(Gravity.CENTER_VERTICAL);
			}else if(style ==1){
				tView.setGravity(Gravity.CENTER);				
			}	
			
		} else {
			tView = txt;
		}
		
		// Setting a color on both branches stops a recycled row from keeping its previous
		// highlight.
		if(item.checkStatus==0){
			tView.setTextColor(Color.BLACK);
		}else{
			tView.setTextColor(Color.parseColor("#ff9900"));
		}
		tView.setText(item.Name);
		return tView;
	}
}
