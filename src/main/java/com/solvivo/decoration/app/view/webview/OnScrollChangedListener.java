/*
 * Callbacks that report onScroll, onScrollY and isFinish events with integer values.
 */
package com.solvivo.decoration.app.view.webview;

public interface OnScrollChangedListener {
	void onScroll(int l, int t, int oldl, int oldt);

	void onScrollY(int dy);

	void isFinish(int h);
}
