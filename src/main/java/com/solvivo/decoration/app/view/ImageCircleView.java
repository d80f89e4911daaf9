/*
 * Clips the drawing to a circle centred in the view, with a diameter equal to its shorter side,
 * before the normal ImageView drawing runs. Corners outside the circle stay transparent.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView drawn inside the largest circle that fits it (head portraits). */
public class ImageCircleView extends ImageView {
    private final Path clip = new Path();

    public ImageCircleView(Context context) { super(context); }

    public ImageCircleView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // A 100 by 80 view gets a circle of radius 40 at (50, 40), so 10 px at each side fall
        // outside it.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Save and restore limit the clip to this view's drawing, so the canvas is unchanged for
        // whatever draws next.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
