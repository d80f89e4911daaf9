/*
 * ImageView that keeps its own Matrix: fit centers the whole picture at the largest scale that
 * fits, and it runs again whenever the drawable or the view size changes. zoomTo and
 * postTranslateDur change the same matrix. getScale reads its current X scale, so any new picture
 * or resize undoes a zoom.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.other.im.entity.Chat;

import java.io.File;

/**
 * Album picture of a chat image, fitted to the view and zoomed/moved by the album flipper through
 * its image matrix (getScale is the image's scale on screen).
 */
public class MM_Album_ImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    /**
     * Scale at which the whole picture fits; zoomTo keeps scales between this and 4 times it.
     */
    private float fitScale = 1;

    public MM_Album_ImageView(Context context) { this(context, null); }

    public MM_Album_ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Shows the chat's local picture, else loads its url while loadingView shows. */
    public void setAlbumImage(Chat chat, final View loadingView) {
        // A local file wins over the url; the bitmap is decoded at full size.
        if (chat.dataname != null && new File(chat.dataname).isFile()) {
            setImageBitmap(BitmapFactory.decodeFile(chat.dataname));
            loadingView.setVisibility(GONE);
        } else if (chat.message != null && chat.message.length() > 0) {
            // The placeholder is shown first, so if the load fails it stays visible while the
            // loading view is hidden.
            setImageResource(R.drawable.detail_loading_bg);
            loadingView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(chat.message).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    setImageBitmap(bitmap);
                    loadingView.setVisibility(GONE);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    loadingView.setVisibility(GONE);
                }
            });
        } else {
            loadingView.setVisibility(GONE);
        }
    }

    /**
     * Every way of setting an image ends in setImageDrawable, including setImageBitmap and
     * setImageResource, so fit runs for each new picture.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        // ImageView's constructor can set a drawable before the matrix field exists, so matrix can
        // be null here; fit also waits for a picture and a laid-out width.
        if (getImageWidth() <= 0 || getWidth() == 0 || matrix == null) return;
        // Smaller of the two ratios, e.g. view 1080x1920 and picture 2000x1000 give min(0.54,
        // 1.92) = 0.54.
        fitScale = Math.min(getWidth() / (float) getImageWidth(), getHeight() / (float) getImageHeight());
        matrix.setScale(fitScale, fitScale);
        // Centers the leftover space; in that example the picture is 1080x540, so it shifts by (0,
        // (1920 - 540) / 2 = 690).
        matrix.postTranslate((getWidth() - fitScale * getImageWidth()) / 2, (getHeight() - fitScale * getImageHeight()) / 2);
        setImageMatrix(matrix);
    }

    public int getImageWidth() { return getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth(); }

    public int getImageHeight() { return getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight(); }

    /**
     * Reads MSCALE_X, which equals the on-screen scale because the matrix is only scaled and
     * translated, never rotated.
     */
    public float getScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /** Zooms to scale (kept between the fitted size and 4 times it) around (centerX, centerY). */
    public void zoomTo(float scale, float centerX, float centerY) {
        // Clamped, e.g. with fitScale 0.54, a request for 3 becomes 2.16 and a request for 0.3
        // becomes 0.54.
        scale = Math.max(fitScale, Math.min(fitScale * 4, scale));
        // postScale multiplies, so the ratio to the current scale is applied; from 0.54 to 2.16
        // that is a factor of 4.
        float f = scale / getScale();
        matrix.postScale(f, f, centerX, centerY);
        // When the scaled picture is no larger than the view on an axis, it is re-centered on that
        // axis so no off-center gap shows.
        if (scale * getImageWidth() <= getWidth() || scale * getImageHeight() <= getHeight()) {
            float[] v = new float[9];
            matrix.getValues(v);
            // Moves X from its current offset to the centered one; an axis where the picture is
            // larger than the view is left as postScale put it.
            float dx = scale * getImageWidth() <= getWidth() ? (getWidth() - scale * getImageWidth()) / 2 - v[Matrix.MTRANS_X] : 0;
            float dy = scale * getImageHeight() <= getHeight() ? (getHeight() - scale * getImageHeight()) / 2 - v[Matrix.MTRANS_Y] : 0;
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    /** Moves the picture dy pixels down over durationMs. */
    public void postTranslateDur(final float dy, int durationMs) {
        // Animates from 0 to dy; a negative dy moves the picture up.
        ValueAnimator a = ValueAnimator.ofFloat(0, dy).setDuration(durationMs);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float done;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float now = (Float) animation.getAnimatedValue();
                // Only the change since the last frame is applied, so the total move is exactly dy
                // however many frames run.
                matrix.postTranslate(0, now - done);
                done = now;
                setImageMatrix(matrix);
            }
        });
        a.start();
    }
}
