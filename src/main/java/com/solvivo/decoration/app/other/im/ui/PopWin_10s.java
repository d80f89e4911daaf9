/*
 * Popup window showing the call_pop_10s layout at a size the caller gives, animated with the
 * AnimBottom style over a fully transparent background; callers update its countdown text through
 * tv_last_time.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvivo.decoration.app.R;

public class PopWin_10s extends PopupWindow {
	public TextView tv_last_time;
	private View mMenuView;
	public static ImageView im_left;
	public static ImageView im_right;

	public PopWin_10s(Activity context, View.OnClickListener itemsOnClick, int width,
			int height) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.call_pop_10s, null);
		// The countdown label is the view with id tv_last_5s; the rest of the constructor only
		// configures the window around the inflated layout.
		tv_last_time = (TextView) mMenuView.findViewById(R.id.tv_last_5s);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(width);
		// 设置弹出窗体的高
		this.setHeight(height);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

}
