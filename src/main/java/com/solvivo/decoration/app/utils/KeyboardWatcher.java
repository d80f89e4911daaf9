/*
 * Detects the soft keyboard opening and closing by re-measuring the window's visible frame on
 * every global layout of the activity's content view, and tells the listener only about changes.
 * The constructor registers itself, so measuring starts at once; a listener set later still gets
 * the next change, because `shown` is kept up to date without one.
 */
package com.solvivo.decoration.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** 监听软键盘的弹出与收起 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
	private final View rootView;
	private OnKeyboardToggleListener listener;
	private boolean shown;

	public interface OnKeyboardToggleListener {
		void onKeyboardShown(int keyboardSize);

		void onKeyboardClosed();
	}

	public KeyboardWatcher(Activity activity) {
		rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public void setListener(OnKeyboardToggleListener listener) {
		this.listener = listener;
	}

	@Override
	public void onGlobalLayout() {
		Rect rect = new Rect();
		rootView.getWindowVisibleDisplayFrame(rect);
		int height = rootView.getRootView().getHeight();
		int keyboard = height - rect.bottom;
		// The keyboard counts as shown when more than a quarter of the root height is hidden: root
		// 2000, visible bottom 1200 gives 800 > 500, so shown.
		boolean nowShown = keyboard > height / 4;
		if (nowShown != shown && listener != null) {
			if (nowShown) listener.onKeyboardShown(keyboard);
			else listener.onKeyboardClosed();
		}
		// Updated even when no listener is set, so a listener added later is not told about a
		// state that already existed.
		shown = nowShown;
	}
}
