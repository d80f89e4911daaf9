/*
 * The constructor swaps the private scroller of ViewPager through reflection for one with a
 * quintic ease-out curve and a scalable duration. startAutoScroll posts a runnable that turns the
 * page and posts itself again every interval ms until stopAutoScroll. dispatchTouchEvent sets
 * paused while a finger is down, so the runnable skips page turns without ending its chain.
 */
package com.solvivo.decoration.app.view.HorizontalScrollViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/** Pager (banner) that moves to the next page every interval ms while auto scroll runs; a touch pauses it. */
public class AutoScrollViewPager extends FangViewPager {
    private int interval = 3000;
    private boolean autoScroll, paused;
    private double durationFactor = 1;
    /**
     * The runnable posts itself again even while paused, so turning resumes after the touch ends.
     * Modulo makes the last page wrap to the first: with 4 pages, page 3 goes to 0.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Once stopAutoScroll has cleared the flag, a runnable that is already queued ends the
            // chain without posting again.
            if (!autoScroll) return;
            if (!paused && getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) { this(context, null); }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // If the field is missing or cannot be set, the exception is only printed. The default
            // scroller then stays in place, and setScrollDurationFactor has no effect.
            Field f = ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            f.set(this, new Scroller(context, new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    // Quintic ease-out, (t-1)^5 + 1: it starts fast and ends slowly, and t = 0.5
                    // already gives 0.96875.
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            }) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // The duration ViewPager asks for is scaled: a 600 ms scroll at factor 2 takes
                    // 1200 ms.
                    super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAutoScroll(int delayMillis) {
        autoScroll = true;
        // Removing any pending run first means repeated calls never start two chains.
        removeCallbacks(next);
        postDelayed(next, delayMillis);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(next);
    }

    public void setInterval(int interval) { this.interval = interval; }

    /** Page change animations take factor times their usual time. */
    public void setScrollDurationFactor(double factor) { durationFactor = factor; }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Pausing here, before children handle the event, also covers touches that child views
        // consume.
        if (action == MotionEvent.ACTION_DOWN) paused = true;
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) paused = false;
        return super.dispatchTouchEvent(ev);
    }
}
