/*
 * Statistics helper: getInstance fires one tracking request on a throwaway thread, and timeTongji
 * logs how long each named request takes between its steps.
 */
package com.solvivo.decoration.app.other.im.tools;

import com.solvivo.decoration.app.other.im.net.ChatHttpApi;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.HashMap;
import java.util.Map;

/** Statistics: sends a tracking message in the background, and times each request (1 sent, 2 answered, 3 parsed). */
public class TongJiTask {
	/**
	 * Start times by message name, shared by all threads and guarded by synchronizing on the map
	 * itself.
	 */
	private static final Map<String, Long> starts = new HashMap<String, Long>();

	/**
	 * Returns at once; a send failure is only logged, and the caller is never told.
	 */
	public void getInstance(final Map<String, String> map) {
		new Thread() {
			public void run() {
				try {
					ChatHttpApi.getString(map);
				} catch (Exception e) {
					UtilsLog.e("tongji", "send failed " + e);
				}
			}
		}.start();
	}

	public static void timeTongji(String messagename, int step) {
		if (messagename == null) return;
		long now = System.currentTimeMillis();
		synchronized (starts) {
			// A new step 1 for the same name overwrites the earlier start, so only the latest
			// attempt is timed.
			if (step == 1) {
				starts.put(messagename, now);
			} else {
				Long start = starts.get(messagename);
				// Logs only when step 1 was recorded, e.g. started at 1000 ms and answered at 1250
				// ms logs "step 2: 250ms".
				if (start != null) UtilsLog.e("tongji", messagename + " step " + step + ": " + (now - start) + "ms");
				// Step 3 logs and then forgets the start; any other step value leaves the entry in
				// place.
				if (step == 3) starts.remove(messagename);
			}
		}
	}
}
