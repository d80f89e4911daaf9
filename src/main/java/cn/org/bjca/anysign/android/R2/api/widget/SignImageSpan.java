/*
 * ImageSpan that keeps its bitmap and a mutable index field that callers set.
 */
package cn.org.bjca.anysign.android.R2.api.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/** One handwritten character in the text, with its place among the characters. */
public class SignImageSpan extends ImageSpan {
	public int index;
	public final Bitmap bitmap;

	public SignImageSpan(Context context, Bitmap bitmap) {
		super(context, bitmap);
		this.bitmap = bitmap;
	}
}
