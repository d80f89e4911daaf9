/*
 * Self-animating spinner: each onDraw paints a 270 degree arc starting at the current angle and,
 * while running and visible, advances the angle and schedules the next draw, so the loop lasts
 * only as long as drawing continues. startAnimation sets the flag and invalidates to restart the
 * loop; stopAnimation only clears the flag, leaving the arc still at its last angle.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Page loading spinner: an arc that turns while the animation runs (from the start). */
public class PageLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean running = true;
    private int angle;
    /**
     * Requested size in dp, read in onMeasure; subclasses set it in their constructor before the
     * first measure.
     */
    protected int sizeDp = 48;

    public PageLoadingView(Context context) { this(context, null); }

    public PageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xffff6600);
    }

    public void startAnimation() {
        running = true;
        invalidate();
    }

    public void stopAnimation() {
        running = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (sizeDp * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        // The radius leaves a full stroke width of margin, keeping the round-capped stroke inside
        // the view: a 96 px square gives stroke 8 and radius 40.
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        canvas.drawArc(oval, angle, 270, false, paint);
        if (running && getVisibility() == VISIBLE) {
            // Steps of 8 degrees every 16 ms make one full turn in 45 frames.
            angle = (angle + 8) % 360;
            postInvalidateDelayed(16);
        }
    }
}
