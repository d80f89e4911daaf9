/*
 * Declares three callbacks: one for a line's start, one per word, one for its end.
 */
package com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo;

interface TextProcessor
{
	public void onStartLine();
	public void onWord(TextWord w);
	public void onEndLine();
}
