/*
 * Shows bank search results in a list hosted by BankSearchActivity and hands a tapped result to
 * that activity's jumpToListActicity. The adapter must be given through setAdapter before the view
 * is created, because onViewCreated installs whatever adapter is held at that moment. A touch
 * listener on the list watches for short upward drags and asks the registered OnViewDoneListner to
 * hide the soft keyboard while the activity's input manager reports itself active.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.bank.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.solvivo.decoration.app.mvp.mine.mymoney.bank.adapter.BankSearchListAdapter;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.model.BankInfo;
import com.solvivo.decoration.app.utils.Analytics;

public class BankSearchListFragment extends ListFragment {

	private ListView listView;
	private BankSearchListAdapter bankSearchWordAdapter;
	/**
	 * Set in onCreate by casting the host, so this fragment can only be attached to a
	 * BankSearchActivity; any other host throws ClassCastException.
	 */
	private BankSearchActivity bankSearchActivity;

	public void setOnViewDoneListner(OnViewDoneListner mOnViewDoneListner) {
		this.onViewDoneListner = mOnViewDoneListner;
	}

	OnViewDoneListner onViewDoneListner;

	/**
	 * Optional callback the host supplies to hide the keyboard; when none is set, drags do
	 * nothing.
	 */
	public interface OnViewDoneListner {
		void hideSoftInput();
	}

	public void setAdapter(BankSearchListAdapter adpter) {
		this.bankSearchWordAdapter = adpter;
	}

	public BankSearchListAdapter getAdapter() {
		return this.bankSearchWordAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bankSearchActivity = (BankSearchActivity) this.getActivity();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Footer rows are ignored: with 12 rows and 1 footer, position 11 returns early.
		if (listView.getFooterViewsCount() > 0
				&& position >= listView.getCount()
						- listView.getFooterViewsCount()) {
			return;
		}
		if (position - listView.getHeaderViewsCount() >= 0) {
			Analytics.trackEvent("搜房-7.3.0-选择支行页", "点击", "搜索结果");
			// Adapter index excludes headers, e.g. 1 header and tapped position 3 gives item 2.
			int tempPosition = position - listView.getHeaderViewsCount();
			BankInfo bankInfo = bankSearchWordAdapter.getPosition(tempPosition);
			bankSearchActivity.jumpToListActicity(bankInfo);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = getListView();
		// The listener always returns false, so the list still scrolls and receives clicks
		// normally.
		listView.setOnTouchListener(new SearchListOntouchListener());
		setListAdapter(bankSearchWordAdapter);
	}

	class SearchListOntouchListener implements
			android.view.View.OnTouchListener {

		float lastX;
		float lastY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			float moveX = 0;
			float moveY = 0;
			boolean isDirect = false;
			float x = event.getX();
			float y = event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				lastX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				moveY = Math.abs(y - lastY);
				moveX = Math.abs(x - lastX);
				// Screen y grows downward, so isDirect is true for a downward finger move and
				// false for an upward one.
				isDirect = y > lastY;
				lastY = y;
				lastX = x;
				// 向上滑动时隐藏软键盘
				if (moveX < 2 && moveY > 2 && !isDirect) {
					try {
						if (bankSearchActivity.imManager.isActive()
								&& onViewDoneListner != null) {
							onViewDoneListner.hideSoftInput();
						}
					} catch (Exception e) {
						// Any exception is only printed, and the touch is still passed on.
						e.printStackTrace();
					}
				}
				break;
			}
			return false;
		}
	}
}
