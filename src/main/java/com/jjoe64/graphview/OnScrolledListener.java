/*
 * Declares one no-argument, no-result callback method, OnScrolled, for implementers.
 */
package com.jjoe64.graphview;

public interface OnScrolledListener {
	public	void OnScrolled();
}
