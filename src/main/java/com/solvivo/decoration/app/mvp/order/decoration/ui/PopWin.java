/*
 * Builds a bottom popup for a press-and-hold voice recording prompt, inflating one layout and
 * keeping its left image, right animated image and hint text in static fields. Because those
 * fields are static, the last constructed PopWin's views are the ones every static method changes,
 * and a PopWin must be constructed before any of them is called. Each changeImg variant sets the
 * left icon, shows or hides the right image, and sets the hint text for one prompt state.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.voicerecord.VoiceEncoder;

public class PopWin extends PopupWindow {

	private View mMenuView;
	public VoiceEncoder mVoiceEncoder;
	/**
	 * Static, so each new PopWin overwrites these references; the static methods below act on
	 * whichever popup was built last.
	 */
	public static ImageView im_left;
	public static ImageView im_right;
	public static TextView tv_tishi;
	public static AnimationDrawable animationDrawable;

	public PopWin(Activity context, View.OnClickListener itemsOnClick,
			int popViewWidth, int popViewHeight) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.call_pop, null);
		im_left = (ImageView) mMenuView.findViewById(R.id.iv_left);
		im_right = (ImageView)mMenuView.findViewById(R.id.iv_right);
		// The right image starts as the recording animation resource that changVoice later reads
		// back as an AnimationDrawable.
		im_right.setImageResource(R.drawable.record_anim);

		tv_tishi = (TextView) mMenuView.findViewById(R.id.tv_tishi);

		
		// The popup is sized from the caller's width and height rather than from the layout, and
		// is focusable so it takes input while shown.
		this.setContentView(mMenuView);
		this.setWidth(popViewWidth);
		this.setHeight(popViewHeight);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// A fully transparent background, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
	}

	public static void changVoice(int pos) {
		// The pos argument is not read; this only caches the right image's current drawable, cast
		// to AnimationDrawable, in the static field.
		animationDrawable = (AnimationDrawable) im_right.getDrawable();
	}

	public void setVoiceEncoder(VoiceEncoder voiceEncoder) {
		mVoiceEncoder = voiceEncoder;
	}

	/**
	 * Too-short recording state: error icon on the left, animation hidden.
	 */
	public static void changeImg() {
		im_left.setBackgroundResource(R.drawable.res_time_err);
		im_right.setVisibility(View.GONE);
		tv_tishi.setText("录入时间过短");
	}

	/**
	 * Recording state: the animation is shown and the hint says to slide up to cancel.
	 */
	public static void changeImg1() {
		im_left.setBackgroundResource(R.drawable.pop_say);
		im_right.setVisibility(View.VISIBLE);
		tv_tishi.setText("手指上滑 取消添加");
	}

	/**
	 * Cancel-pending state: animation hidden and the hint says releasing will cancel.
	 */
	public static void changeImg2() {
		im_left.setBackgroundResource(R.drawable.say_cancle);
		im_right.setVisibility(View.GONE);
		tv_tishi.setText("松开手指 取消添加");
	}
	
	/**
	 * Same icon and hidden animation as changeImg, but with a timeout hint.
	 */
	public static void changeImg3() {
		im_left.setBackgroundResource(R.drawable.res_time_err);
		im_right.setVisibility(View.GONE);
		tv_tishi.setText("录入时间超时");
	}

}
