/*
 * Test helper that fakes a tap as a down and an up event dispatched through the view's root, at a
 * point worked out from the view's place in the window. touchWord polls the main looper until a
 * shown view carries exactly the word, then taps the middle of its text.
 */
package com.solvivo.decoration.app;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** A finger down and up through the window, where the user sees a word or a picture. */
public final class Finger {
	/** Touches the centre of v. */
	public static void touch(View v) {
		touchAt(v, v.getWidth() / 2f);
	}

	/** Touches the middle of a text's first line: a wide TextView's centre may lie past its words. */
	public static void touchText(TextView t) {
		touchAt(t, t.getTotalPaddingLeft() + (t.getLayout().getLineLeft(0) + t.getLayout().getLineRight(0)) / 2);
	}

	/** Waits until root shows exactly this word, then touches it. */
	public static void touchWord(View root, String word) throws Exception {
		ArrayList<View> found = new ArrayList<>();
		// Up to 100 rounds, 100 ms apart, give the screen about 10 s to show the word.
		// findViewsWithText also matches parts of texts, so the filter keeps only views of
		// non-zero height whose text equals the word.
		for (int i = 0; i < 100 && found.isEmpty(); i++) {
			ShadowLooper.idleMainLooper();
			root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
			found.removeIf(v -> !v.isShown() || v.getHeight() == 0 || !word.equals(((TextView) v).getText().toString()));
			if (found.isEmpty()) Thread.sleep(100);
		}
		if (found.isEmpty()) throw new AssertionError("no " + word + " on screen");
		touchText((TextView) found.get(0));
	}

	/** Touches v halfway down, x from its left edge. */
	public static void touchAt(View v, float x) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + v.getHeight() / 2f, 0));
		ShadowLooper.idleMainLooper();
	}
}
