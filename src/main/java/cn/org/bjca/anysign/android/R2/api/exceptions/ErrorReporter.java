/*
 * Static logging front for the SDK under one tag. Messages pass through String.valueOf, so a null
 * message logs as "null" instead of throwing. fail logs first, then throws an unchecked exception
 * that callers need not declare.
 */
package cn.org.bjca.anysign.android.R2.api.exceptions;

import android.util.Log;

/** Logs the SDK's errors; fail() ends the current call with an IllegalArgumentException. */
public final class ErrorReporter {
	private static final String TAG = "AnySignLogger";

	public static void report(String msg) {
		report(msg, false);
	}

	public static void report(String msg, boolean warning) {
		if (warning)
			Log.w(TAG, String.valueOf(msg));
		else
			Log.e(TAG, String.valueOf(msg));
	}

	public static void report(Throwable e, String msg) {
		Log.e(TAG, String.valueOf(msg), e);
	}

	public static void reportException(Throwable e, String msg) {
		report(e, msg);
	}

	public static void fail(String msg) {
		Log.e(TAG, String.valueOf(msg));
		throw new IllegalArgumentException(msg);
	}
}
