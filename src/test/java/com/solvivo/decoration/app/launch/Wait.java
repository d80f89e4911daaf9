/*
 * Polls a condition up to 100 times, idling the main looper and then sleeping 100 ms each time, so
 * until gives false after about 10 s; idleFor advances looper time instead of real time.
 */
package com.solvivo.decoration.app.launch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper (and its delayed tasks) until the condition holds, while the stand-in answers on other threads. */
final class Wait {
	static boolean until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return true;
			Thread.sleep(100);
		}
		return false;
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}
}
