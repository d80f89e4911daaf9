/*
 * Returns the decoded bitmap untouched, so no pooled bitmap is taken and the output size arguments
 * are ignored.
 */
package com.solvivo.decoration.app.third.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Leaves the bitmap as loaded (no crop or fit), so the view's own scale type applies. */
public class GlideNoTransform extends BitmapTransformation {
    public GlideNoTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return toTransform;
    }

    @Override
    public String getId() {
        // The id is constant, so the cache key is the same for every instance; that matches a
        // result that never varies.
        return "GlideNoTransform";
    }
}
