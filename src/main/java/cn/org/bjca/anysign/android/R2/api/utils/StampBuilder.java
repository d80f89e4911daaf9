/*
 * Call setRemoveColor and setExactValue, then start, addFrame and finish. The result is one PNG
 * written to the stream with near-matching pixels turned transparent.
 */
package cn.org.bjca.anysign.android.R2.api.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.io.OutputStream;

/** Writes a stamp image as PNG, the pixels near the remove colour made transparent. */
public final class StampBuilder {
	private int removeColor;
	/**
	 * Defaults to 0, which makes only an exact RGB match transparent.
	 */
	private int exactValue;
	private OutputStream out;
	private Bitmap frame;

	public void setRemoveColor(int color) {
		removeColor = color;
	}

	/** Largest difference per colour channel still taken as the remove colour. */
	public void setExactValue(int value) {
		exactValue = value;
	}

	public void start(OutputStream os) {
		out = os;
	}

	/**
	 * Works on a mutable ARGB copy, so the caller's image is untouched. Alpha is ignored. With
	 * white and exactValue 10, a pixel (250,248,255) becomes transparent. A later call replaces
	 * the stored frame.
	 */
	public void addFrame(Bitmap image) {
		Bitmap b = image.copy(Bitmap.Config.ARGB_8888, true);
		int w = b.getWidth(), h = b.getHeight();
		int[] px = new int[w * h];
		b.getPixels(px, 0, w, 0, 0, w, h);
		for (int i = 0; i < px.length; i++)
			if (Math.abs(Color.red(px[i]) - Color.red(removeColor)) <= exactValue
					&& Math.abs(Color.green(px[i]) - Color.green(removeColor)) <= exactValue
					&& Math.abs(Color.blue(px[i]) - Color.blue(removeColor)) <= exactValue)
				px[i] = Color.TRANSPARENT;
		b.setPixels(px, 0, w, 0, 0, w, h);
		frame = b;
	}

	/**
	 * Flushes but does not close the stream, which the caller still owns. The frame is recycled,
	 * so each addFrame supports one finish.
	 */
	public void finish() throws IOException {
		frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.flush();
		frame.recycle();
	}
}
