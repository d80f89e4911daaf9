/*
 * Crops the largest centred square from the source and paints it as a circle into an ARGB_8888
 * bitmap of that size, ignoring the requested output size.
 */
package com.solvivo.decoration.app.third.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Crops the bitmap to a centred circle. */
public class GlideCircleTransform extends BitmapTransformation {
    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Centres the square on the source; for example, a 400x300 source gives a size of 300 and
        // an x offset of 50.
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The pool may have no bitmap of this size and config, so a new one is created.
        if (result == null) result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // The id is fixed, so every instance shares one cache key.
        return "GlideCircleTransform";
    }
}
