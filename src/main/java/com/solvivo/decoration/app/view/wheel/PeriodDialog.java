/*
 * Shows a dialog with a non-cyclic wheel of five fixed period labels and reports the chosen label
 * through PerioListener when the confirm button is pressed. onCreate inflates the layout, sizes
 * the wheel area from the width and height passed in, and installs the adapter. A change listener
 * records the wheel's new index in position, and onClick reads that index back through the adapter
 * before dismissing. Cancel dismisses without calling the listener.
 */
package com.solvivo.decoration.app.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;

/**
 * 选择期数对话框
 * 
 */
public class PeriodDialog extends Dialog implements
		android.view.View.OnClickListener {

	private boolean scrolling = false;// 时间轮是否处于滑动状态（是否滑动）
	private WheelView timeview;// 时间轮
	public Button softInfo = null;
	public Button softInfoButton = null;
	private Context context = null;
	private LocaWheelAdapter<String> time_adapter = null;// 时间对象
	private Button btn_sure = null;// 确定按钮
	private Button btn_cancel = null;// 取消按钮

	/**
	 * Starts at 0, so confirming without moving the wheel reports the first label.
	 */
	private int position;// 当前时间轮所选中的值
	private int width;// 布局宽度
	private int height;// 用于计算布局高度

	private PerioListener lis;

	private String title;// 标题

	private TextView title_tv;

	/**
	 * Shared by every instance and passed to each constructor's super call.
	 */
	private static int theme = R.style.myDialog;// 当前dialog样式

	private LinearLayout date_layout;

	public PeriodDialog(Context context, PerioListener lis) {
		super(context, theme);
		this.context = context;
		this.lis = lis;
	}

	public PeriodDialog(Context context, PerioListener lis,
			int width, int height, String title) {
		super(context, theme);
		this.context = context;
		this.lis = lis;
		this.width = width;
		this.title = title;
		this.height = height;
	}

	public PeriodDialog(Context context, String string) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiaju_time_select_wheel);
		btn_sure = (Button) findViewById(R.id.time_confirm_btn);
		btn_sure.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.time_cancel_btn);
		btn_cancel.setOnClickListener(this);
		date_layout = (LinearLayout) findViewById(R.id.time_selelct_layout);
		// The wheel area takes the given width and a third of the given height plus 10, e.g. a
		// height of 900 gives 310 pixels.
		LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(
				width, height / 3 + 10);
		date_layout.setLayoutParams(lparams_hours);
		title_tv = (TextView) findViewById(R.id.time_diaolog_title_tv);
		title_tv.setText(title);
		timeview = (WheelView) findViewById(R.id.time);
		final String[] str = { "1 期", "2 期", "3 期", "4 期", "5 期" };
		
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Each change rebuilds and reinstalls the adapter from the same array before
				// storing the new index.
				if (!scrolling) {
					// 设置时间轮时间
					updateTimes(timeview, str);
					position = newValue;
				}
			}
		};
		timeview.addChangingListener(listener);
		updateTimes(timeview, str);
		timeview.setVisibleItems(5);

	}

	private void updateTimes(WheelView time, String[] str) {
		time_adapter = new LocaWheelAdapter<String>(str);
		timeview.setAdapter(time_adapter);
		timeview.setCyclic(false);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.time_confirm_btn:
			// 点击确定按钮
			if (lis != null) {
				// getItem returns null for an index outside the array, and that null is what the
				// listener would receive.
				lis.refreshTimeUI(time_adapter.getItem(position));
			}
			dismiss();
			break;
		case R.id.time_cancel_btn:
			// 点击取消按钮
			dismiss();
			break;

		default:
			break;
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 选择时间后的监听器
	 * 
	 */
	public interface PerioListener {
		/**
		 * 刷新UI
		 * 
		 */
		void refreshTimeUI(String period);
	}

}
