/*
 * Builds a full-width popup with two action buttons, a cancel button and an optional hint line,
 * all taken from one inflated layout. The int argument picks which hint text is shown or hides it,
 * and up to three strings override the button labels. Both action buttons share the caller's click
 * listener, while cancel and a tap above the panel close the popup.
 */
package com.solvivo.decoration.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvivo.decoration.app.R;

public class MiddlePopWindow extends PopupWindow {

	private Button btn_pick_photo, btn_take_photo, btn_cancel;
	private TextView tv_choose;
	private View mMenuView;

	public MiddlePopWindow(Activity context, int shipin, View.OnClickListener itemsOnClick, String... flag) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.forum_middle_pop_window, null);
		btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_cs_take_photo);
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_cs_pick_video);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cs_cancel);
		tv_choose = (TextView) mMenuView.findViewById(R.id.tv_choose);
		// Only the values 0 and 1 show a hint; any other value removes the hint line from the
		// layout.
		if (shipin == 0) {
			tv_choose.setText("横向图片（比例4：3）可获得更好的展示效果");
		} else if (shipin == 1) {
			tv_choose.setText("横向视频（比例4：3）可获得更好的展示效果");
		} else {
			tv_choose.setVisibility(View.GONE);
		}
		// The cases fall through on purpose: three labels set all three buttons, two set the two
		// action buttons, one sets only the first, and none or more than three leave the layout's
		// own labels.
		switch (flag.length) {
		case 3:
			btn_cancel.setText(flag[2]);
		case 2:
			btn_pick_photo.setText(flag[1]);
		case 1:
			btn_take_photo.setText(flag[0]);
		default:
			break;
		}
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// The same listener serves both buttons, so the caller tells them apart by the clicked
		// view's id.
		btn_take_photo.setOnClickListener(itemsOnClick);
		btn_pick_photo.setOnClickListener(itemsOnClick);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(2);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The top of the inner panel marks where the dimmed area ends; lifting a finger
				// above that point closes the popup.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, including those inside the
				// panel area.
				return true;
			}
		});
	}
}
