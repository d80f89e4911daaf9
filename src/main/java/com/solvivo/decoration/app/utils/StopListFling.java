/*
 * Stops a list's fling with a zero-distance smooth scroll, which replaces the running fling.
 */
package com.solvivo.decoration.app.utils;

import android.widget.AbsListView;

/** 让正在惯性滑动的列表停下 */
public class StopListFling {
	public static void Stop(AbsListView listView) {
		listView.smoothScrollBy(0, 0);
	}
}
