/*
 * Reads the display size, and keeps an input view above the soft keyboard by scrolling its
 * container. `keywordsSet` adds a layout listener to `root` that is never removed, so each call
 * adds another listener.
 */
package com.solvivo.decoration.app.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

/** 屏幕尺寸与软键盘遮挡处理 */
public class ScreenUtils {

	public static class Screen {
		public int widthPixels;
		public int heightPixels;
	}

	public static Screen getScreenPix(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Screen screen = new Screen();
		screen.widthPixels = dm.widthPixels;
		screen.heightPixels = dm.heightPixels;
		return screen;
	}

	/** 软键盘弹出时把 root 上移，使 input 露在键盘上方；键盘收起时复原 */
	public static void keywordsSet(final View root, final View input) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				root.getWindowVisibleDisplayFrame(rect);
				int hidden = root.getRootView().getHeight() - rect.bottom;
				if (hidden > root.getRootView().getHeight() / 4) {
					int[] location = new int[2];
					input.getLocationInWindow(location);
					// Input bottom in window coordinates, plus the current scroll, minus the
					// visible bottom gives an absolute scroll target. Input top 900, height 100,
					// scrollY 0, visible bottom 700 gives 300. Once scrolled, the input top is
					// 600, so 600+100+300-700 is again 300, and the value stays stable.
					int scrollHeight = location[1] + input.getHeight() + root.getScrollY() - rect.bottom;
					if (scrollHeight > 0) root.scrollTo(0, scrollHeight);
				} else {
					root.scrollTo(0, 0);
				}
			}
		});
	}
}
