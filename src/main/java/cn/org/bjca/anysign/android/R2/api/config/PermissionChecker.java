/*
 * Throws SecurityException only when INTERNET appears in the missing list. A null list, or other
 * missing permissions, pass.
 */
package cn.org.bjca.anysign.android.R2.api.config;

import android.Manifest;

import java.util.ArrayList;

/** The SDK cannot reach its server without INTERNET; the other permissions only cost features. */
public final class PermissionChecker {
	public static void check(ArrayList<String> lack) {
		if (lack != null && lack.contains(Manifest.permission.INTERNET))
			throw new SecurityException("AnySign requires " + Manifest.permission.INTERNET);
	}
}
