/*
 * Declares what a signature pad offers callers: clearing, undo and redo of strokes, checks for
 * content and stroke count, and building or saving a signature bitmap.
 */
package cn.org.bjca.anysign.android.R2.api.canvas;

import android.graphics.Bitmap;

public interface SignControl {

	void clearSignature();
	
	void undoStroke();
	
	void redoStroke();
	
	void recycle();
	
	boolean hasContent();

    Bitmap createSignBitmap(int actualSignW, int actualSignH, int bgColor, String textWaterMark);

    void saveSignature();

    Bitmap getSignBitmap();
		
	int getStrokeCount();
}
