/*
 * Decodes a raw resource as an animated Movie and redraws it about every 30 ms while visible. Each
 * frame is picked from the time elapsed since setMovieResource was called. When decoding gives
 * null, the resource is set as the background instead, and measuring and drawing fall back to the
 * plain View behaviour.
 */
package com.solvivo.decoration.app.view.faceshow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Plays a GIF resource in a loop (a still picture shows as its background). */
public class GifView extends View {
    private Movie movie;
    private long start;

    public GifView(Context context) { super(context); }

    public GifView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setMovieResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        start = SystemClock.uptimeMillis();
        if (movie == null) setBackgroundResource(resId);
        else setBackgroundDrawable(null);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) return;
        // A zero duration falls back to 1000 ms so the modulo never divides by zero; e.g. 2500 ms
        // elapsed in a 1000 ms movie shows time 500.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((SystemClock.uptimeMillis() - start) % duration));
        // Scales uniformly by the smaller ratio so the whole frame fits; e.g. a 100x50 movie in a
        // 200x200 view scales by 2. Math.max keeps a zero-sized movie from dividing by zero.
        float scale = Math.min(getWidth() / (float) Math.max(1, movie.width()), getHeight() / (float) Math.max(1, movie.height()));
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (getVisibility() == VISIBLE) postInvalidateDelayed(30);
    }
}
