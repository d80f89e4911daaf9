/*
 * Turns a list of strings into clickable TextViews placed in a RelativeLayout, wrapping them onto
 * new lines like words in a paragraph. The usable width is the screen width minus the left and
 * right margins read from the styled attributes in the constructor. setTextViews measures each
 * label, positions it with left and top margins, and groups the labels per line before adding them
 * as children. Clicks report the string's index to the registered listener through the view tag.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;

import java.util.ArrayList;
import java.util.List;

public class MultiTextViewForBaike extends RelativeLayout{

	/**
	 * Text size is applied only when setTextViews builds the labels, so setTextSize must be called
	 * before it to take effect.
	 */
	private float textSize = 14;
	private int textColor, wordsMargin = 14, wordMargin = 17, lineMargin = 17, textPaddingLeft = 4, textPaddingRight = 4, textPaddingTop = 5, textPaddingBottom = 5;
	private int textBackground;
	private boolean  isSingleLine;
	private int  layout_width;
	private Context context;
	private OnMultipleTVItemClickListener listener;
	public interface OnMultipleTVItemClickListener {
		void onMultipleTVItemClick(View view, int position);
	}

	public void setOnMultipleTVItemClickListener(
			OnMultipleTVItemClickListener listener) {
		this.listener = listener;
	}

	public MultiTextViewForBaike(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultiTextView);
		int marginRight = ta.getDimensionPixelSize(R.styleable.MultiTextView_mtv5_marginRight, 0);
		int marginLeft = ta.getDimensionPixelSize(R.styleable.MultiTextView_mtv4_marginLeft, 0);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Wrapping is based on the full screen width, not on this view's measured width.
		layout_width = dm.widthPixels;
		textBackground = ta.getResourceId(R.styleable.MultiTextView_mtv1_textBackground, 0);
		textColor = ta.getColor(R.styleable.MultiTextView_mtv0_textColor, Color.BLACK);
		isSingleLine = ta.getBoolean(R.styleable.MultiTextView_mtv6_singleLine, false);
		ta.recycle();
		layout_width = layout_width - marginRight - marginLeft;
		// Both gaps come from wordsMargin in dp; with density 2, 14 * 2 + 0.5 = 28.5 becomes 28
		// px.
		wordMargin = dip2px(context, wordsMargin);
		lineMargin = dip2px(context, wordsMargin);
	}

	public void setTextViews(ArrayList<String> dataList, boolean isColorChange)
	{
		int line = 0;
		// Null or empty data returns early and keeps whatever labels were shown before.
		if (dataList == null || dataList.size() == 0)
		{
			return;
		}
		if (getChildCount() > 0)
		{
			removeAllViews();
		}
		SparseArray<List<TextView>> lineMaps = new SparseArray<List<TextView>>();
		ArrayList<TextView> viewList = new ArrayList<TextView>();
		lineMaps.put(0, viewList);
		int x = 0;
		int y = 0;
		int i = 0;
		for (; i < dataList.size(); i++) {
			String str = dataList.get(i);
			TextView tv = new TextView(context);
			tv.setBackgroundResource(textBackground);
			tv.setSingleLine();
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(textSize);
			tv.setTextColor(textColor);
			tv.setText(str);
			// The index is stored as the tag so the shared click handler can report the position
			// without capturing the loop variable.
			tv.setTag((Integer) i);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onMultipleTVItemClick(v, (Integer) v.getTag());
					}
				}
			});
			// Measuring unconstrained gives each label its natural single-line width, which the
			// wrap test below needs before layout happens.
			int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
			tv.measure(w, h);
			int tvh = tv.getMeasuredHeight();
			int tvw = tv.getMeasuredWidth();
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Example: with width 600, x at 500 and a 120 px label, 620 exceeds 600, so the label
			// starts a new line at x 0 and y moves down by its height plus lineMargin.
			if (!isSingleLine && x + tvw > layout_width) {
				x = 0;
				y += tvh + lineMargin;
				line++;
				viewList = new ArrayList<TextView>();
				lineMaps.put(line, viewList);
			}
			lp.leftMargin = x;
			lp.topMargin = y;
			// x moves past the label plus the word gap, so the next label's left margin begins
			// after that gap.
			x += tvw + wordMargin ;
			tv.setLayoutParams(lp);
			viewList.add(tv);
		}
		// Children are added line by line, which is the same order as the input list.
		for (i = 0; i <= line; i++) {
			for (int j = 0; j < lineMaps.get(i).size(); j++) {
				TextView tView2 = lineMaps.get(i).get(j);
				this.addView(tView2);
			}
		}
	}

	public void setTextSize(int textSize)
	{
		this.textSize = textSize ;
	}
	
	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before truncating rounds positive results to the nearest whole number.
		return (int) (pxValue / fontScale + 0.5f);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
