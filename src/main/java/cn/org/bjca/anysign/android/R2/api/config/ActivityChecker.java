/*
 * Throws IllegalStateException listing the activities when the list is non-empty. A null or empty
 * list passes.
 */
package cn.org.bjca.anysign.android.R2.api.config;

import java.util.ArrayList;

/** Activities the SDK starts must be declared in the manifest. */
public final class ActivityChecker {
	public static void check(ArrayList<String> lack) {
		if (lack != null && !lack.isEmpty())
			throw new IllegalStateException("AnySign activities not declared in manifest: " + lack);
	}
}
