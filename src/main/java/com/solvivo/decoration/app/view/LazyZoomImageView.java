/*
 * ImageView that hands zooming and panning to an ImageViewAttacher created in its constructor,
 * telling it to update each time a new drawable or resource is set so it can fit the new picture.
 * Tap listeners are passed straight through to the attacher.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView whose picture, whenever it arrives, can be zoomed and panned (see ImageViewAttacher). */
public class LazyZoomImageView extends ImageView {
    private final ImageViewAttacher attacher;

    public LazyZoomImageView(Context context) { this(context, null); }

    public LazyZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new ImageViewAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The null check is needed because ImageView's own constructor can set an image from the
        // layout attributes before the attacher field has been assigned.
        if (attacher != null) attacher.update();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) attacher.update();
    }

    /** The image is always fitted by the attacher; other scale types are ignored. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == ScaleType.MATRIX) super.setScaleType(scaleType);
    }

    public void setOnViewTapListener(ImageViewAttacher.OnViewTapListener l) { attacher.setOnViewTapListener(l); }

    public void setOnViewSingleTapUpListerner(ImageViewAttacher.OnViewSingleTapUpListerner l) {
        attacher.setOnViewSingleTapUpListerner(l);
    }
}
