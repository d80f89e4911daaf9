/*
 * Clips the normal ImageView drawing to a rounded rectangle that is rebuilt from the current size
 * on every draw.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView clipped to a rectangle with rounded corners (radius in px, 5dp by default). */
public class RoundCornerImageView extends ImageView {
    private final Path clip = new Path();
    /**
     * Corner radius in pixels, protected so subclasses can set it; the 5 dp default is 15 px at
     * density 3.
     */
    protected float radius;

    public RoundCornerImageView(Context context) { this(context, null); }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 5 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The save and restore pair limits the clip to this view's image drawing, so it does not
        // affect what the canvas draws afterwards.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
