/*
 * Abstract drawing view that takes touch input in pen or eraser mode. Subclasses supply the paint,
 * origin, clip rectangle, preset points, region capture and clearing. The base class adds only
 * constructors and the dip-adjustment contract from DipAdjustable.
 */
package cn.org.bjca.anysign.android.R2.api.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Custom view for drawing with your finger.
 */
public abstract class SignView extends View implements DipAdjustable {

    /**
     * Two drawing modes, switched through setDrawMode and read back with getDrawMode.
     */
    public enum DrawMode{
        MODE_PEN,
        MODE_ERASER
    }

    /**
     * The three constructors mirror View's, so the view can be created in code or inflated from a
     * layout with attributes and a default style.
     */
    public SignView(Context context) {
        super(context);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void setPaint(Paint paint);

    public abstract void setOrigin(Point leftCorner);

    public abstract void setClipRect(Rect rect);

    public abstract void handleTouch(MotionEvent event);

    public abstract void setDrawMode(DrawMode drawMode);

    public abstract void setPoints(float[] initPoints);

    /**
     * Returns a bitmap of the given rectangle of the drawn content.
     */
    public abstract Bitmap captureRegion(Rect rect);

  public abstract void clearCanvas();

  public abstract void onTouchRelease(MotionEvent event);

  public abstract Paint getPaint();

  public abstract Paint getEraserPaint();

  public abstract Bitmap getPenBitmap();

  public abstract Bitmap getEraserBitmap();

  public abstract DrawMode getDrawMode();
}
