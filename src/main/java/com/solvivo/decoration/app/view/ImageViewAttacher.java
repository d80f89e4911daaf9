/*
 * Turns on zooming and panning for an ImageView by setting its scale type to MATRIX and building
 * the matrix from two parts: base fits the drawable to the view, and supp holds the user's zoom
 * and pan. Touches go to a ScaleGestureDetector and a GestureDetector, whose handlers change supp
 * and then call apply. apply clamps the image so it is centred or fills the view, and it records
 * whether the left and right edges are showing. That edge state decides when the parent may take a
 * horizontal drag. A layout size change calls update, which refits the image and resets the zoom.
 */
package com.solvivo.decoration.app.view;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: the image is fitted to the view, then pinch or double tap zooms
 * (1x to 3x), drag pans inside the image bounds, a tap goes to the tap listeners and a long press
 * to the view's long-click listener. While zoomed the parent (a pager) does not take the drag
 * until the image edge is reached.
 */
public class ImageViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    private static final float MAX_SCALE = 3f;
    private final ImageView view;
    /**
     * The image matrix is always draw = base followed by supp, rebuilt in apply.
     */
    private final Matrix base = new Matrix(), supp = new Matrix(), draw = new Matrix();
    private final RectF rect = new RectF();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;
    /**
     * These record whether each image edge lies within 1 px of the view edge, which happens when
     * the image is not wider than the view.
     */
    private boolean atLeft = true, atRight = true;
    private OnViewTapListener tapListener;
    private OnViewSingleTapUpListerner singleTapListener;

    public ImageViewAttacher(ImageView imageView) {
        view = imageView;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(this);
        scaler = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The step is clamped so the total scale stays between 1 and MAX_SCALE. At scale
                // 2.5 a factor of 1.5 becomes 1.2, which gives exactly 3; at scale 1 a factor of
                // 0.8 becomes 1.
                float f = Math.max(1f / getScale(), Math.min(d.getScaleFactor(), MAX_SCALE / getScale()));
                supp.postScale(f, f, d.getFocusX(), d.getFocusY());
                apply();
                return true;
            }
        });
        gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaler.isInProgress()) return false;
                // Drag distances are old minus new position, so negating them moves the image with
                // the finger; apply then pulls it back inside the bounds.
                supp.postTranslate(-dx, -dy);
                apply();
                // A drag toward a visible edge (dx below 0 at the left, above 0 at the right) lets
                // the parent intercept again, so a pager can change page.
                if ((dx < 0 && atLeft) || (dx > 0 && atRight)) view.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above scale 1 a double tap resets to the fitted image; otherwise it zooms to 2x
                // around the tap point.
                if (getScale() > 1.01f) supp.reset();
                else supp.postScale(2f, 2f, e.getX(), e.getY());
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) tapListener.onViewTap(view, e.getX(), e.getY());
                if (singleTapListener != null) singleTapListener.onSingleTapUp();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                view.performLongClick();
            }
        });
    }

    /**
     * Reads only the x scale of supp, which is the zoom on top of the fitted size; the fit in base
     * is not included.
     */
    public float getScale() {
        float[] v = new float[9];
        supp.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /** Fits a new image to the view at scale 1. */
    public void update() {
        Drawable d = view.getDrawable();
        int w = view.getWidth(), h = view.getHeight();
        base.reset();
        // With no drawable, an unlaid view or no intrinsic size, base stays the identity.
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        supp.reset();
        apply();
    }

    private void apply() {
        draw.set(base);
        draw.postConcat(supp);
        Drawable d = view.getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            draw.mapRect(rect);
            float w = view.getWidth(), h = view.getHeight();
            // A narrow image is centred; a wide one is shifted to close any gap at the view edges.
            // For a 1000 px view and an 800 px image at left 50, dx is 100 - 50 = 50, so the image
            // sits at 100 to 900.
            float dx = rect.width() <= w ? (w - rect.width()) / 2 - rect.left : rect.left > 0 ? -rect.left : rect.right < w ? w - rect.right : 0;
            // The vertical rule is the same: an image shorter than the view is centred, and a
            // taller one is shifted so no gap shows at the top or bottom.
            float dy = rect.height() <= h ? (h - rect.height()) / 2 - rect.top : rect.top > 0 ? -rect.top : rect.bottom < h ? h - rect.bottom : 0;
            supp.postTranslate(dx, dy);
            draw.set(base);
            draw.postConcat(supp);
            // The 1 px tolerance absorbs float rounding, so an edge counts as reached when it is
            // within a pixel.
            atLeft = rect.left + dx >= -1;
            atRight = rect.right + dx <= w + 1;
        }
        view.setImageMatrix(draw);
    }

    public void setOnViewTapListener(OnViewTapListener l) { tapListener = l; }

    public void setOnViewSingleTapUpListerner(OnViewSingleTapUpListerner l) { singleTapListener = l; }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (view.getDrawable() == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // At the start of each gesture, the parent is blocked from intercepting only when the
            // image is zoomed; an image at scale 1 leaves swipes to the pager.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        }
        scaler.onTouchEvent(ev);
        gestures.onTouchEvent(ev);
        // The listener returns true for every event once a drawable is set, so the view's own
        // click handling never runs; taps and long presses come from the detectors instead.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        // The image is refitted only when the width or height changes, so a layout that merely
        // moves the view keeps the current zoom.
        if (r - l != or - ol || b - t != ob - ot) update();
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public interface OnViewSingleTapUpListerner {
        void onSingleTapUp();
    }
}
