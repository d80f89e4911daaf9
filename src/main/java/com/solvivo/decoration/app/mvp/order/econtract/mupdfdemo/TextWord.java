/*
 * Collects one word's characters and grows its box to cover each character's box.
 */
package com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo;

import android.graphics.RectF;

/** One word of a page's text and the box around it. */
class TextWord extends RectF {
	public String w = "";

	public void Add(String c, RectF box) {
		w = w.concat(c);
		// Each call widens this rectangle to the union with the character's box.
		union(box);
	}
}
