/*
 * Draws 27 index labels in equal slots down its height and maps each touch's y position to a slot.
 * onTouchEvent computes the slot and passes the index, label and coordinates to the listener for
 * down, move and up. The same slot formula appears in onDraw and in the touch handling, so the
 * drawn letters and the touch targets line up.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Side bar of index letters (A to Z, then "#"); touching it reports the letter under the finger. */
public class IndexBarView extends View {
    private static final String[] INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * The default text size of 12 dp and the grey colour can be changed later through the setters.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexTouchListener onIndexTouchListener;

    public IndexBarView(Context context) { this(context, null); }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xff444444);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setOnIndexTouchListener(OnIndexTouchListener l) { onIndexTouchListener = l; }

    /** Letter size in px. */
    public void setTextSize(int px) {
        paint.setTextSize(px);
        invalidate();
    }

    /**
     * Color.parseColor takes strings such as "#ff0000" and throws IllegalArgumentException for an
     * unknown format.
     */
    public void setTextColor(String color) {
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal share of the height: 540 px gives 20 px per slot.
        float h = (float) getHeight() / INDEX.length;
        for (int i = 0; i < INDEX.length; i++) {
            // Subtracting half of (descent + ascent) moves the baseline so the glyph is centred
            // vertically in its slot rather than sitting on the slot's middle line.
            canvas.drawText(INDEX[i], getWidth() / 2f, h * i + h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // For a 540 px bar, y = 100 gives 100 * 27 / 540 = 5, which is "F". Clamping keeps a
        // finger dragged above or below the bar on "A" or "#", and Math.max(1, ...) avoids
        // dividing by zero before layout.
        int index = Math.max(0, Math.min(INDEX.length - 1, (int) (e.getY() * INDEX.length / Math.max(1, getHeight()))));
        // The view returns true even with no listener, so it keeps the touch stream and goes on
        // receiving move events.
        if (onIndexTouchListener == null) return true;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onIndexTouchListener.onDown(e.getX(), e.getY(), index, INDEX[index], e.getRawX(), e.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                onIndexTouchListener.onMove(e.getX(), e.getY(), index, INDEX[index], e.getRawX(), e.getRawY());
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is reported as an up event, so the listener always gets an end to the
            // gesture.
            case MotionEvent.ACTION_CANCEL:
                onIndexTouchListener.onUp(e.getX(), e.getY(), index, INDEX[index], e.getRawX(), e.getRawY());
                break;
        }
        return true;
    }

    public interface OnIndexTouchListener {
        void onDown(float x, float y, int index, String indexString, float rawX, float rawY);

        void onMove(float x, float y, int index, String indexString, float rawX, float rawY);

        void onUp(float x, float y, int index, String indexString, float rawX, float rawY);
    }
}
