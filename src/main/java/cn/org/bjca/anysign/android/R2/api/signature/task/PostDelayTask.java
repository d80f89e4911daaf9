/*
 * Runs a timeout for a location lookup. onPreExecute clears the owner's stopped flag, then starts
 * its timer and preparation. doInBackground sleeps in 200 ms steps until the owner stops or the
 * duration runs out. onPostExecute then reports a timeout unless the owner was stopped, marks the
 * location as not fixed and releases the owner.
 */
package cn.org.bjca.anysign.android.R2.api.signature.task;

import android.os.AsyncTask;

import cn.org.bjca.anysign.android.R2.api.core.location.GeoCallback;

final class PostDelayTask extends AsyncTask {
    private final int durationMs;
    private GeoLocator owner;
    private final GeoCallback view;

    PostDelayTask(final GeoLocator owner,
                  final GeoCallback view,
                  final int durationMs) {
        this.owner = owner;
        this.view = view;
        this.durationMs = durationMs;
    }

    // polls every 200 ms until the owner is stopped or the duration has elapsed
    private String waitForDuration() {
        int remaining = durationMs;
        // A duration of 450 sleeps three times, as remaining goes 250, 50, -150; a duration of
        // zero or less returns without sleeping.
        while (!owner.stopped && remaining > 0) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            remaining -= 200;
        }
        return null;
    }

    private void finishTask(String s) {
        // Only a wait that ran out while the owner was still running counts as a timeout.
        if (!owner.stopped)
            view.onGeoTimeout();
        owner.setLocationFixed(false);
        owner.release();
        super.onPostExecute(s);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return waitForDuration();
    }

    @Override
    protected final void onPostExecute(Object o) {
        finishTask((String) o);
    }

    @Override
    protected final void onPreExecute() {
        owner.stopped = false;
        owner.startTimer(view);
        owner.prepare();
        super.onPreExecute();
    }
}
