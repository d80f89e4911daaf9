/*
 * Reads UMENG_CHANNEL from the app's manifest meta-data; a non-string value is turned into text
 * with toString.
 */
package com.solvivo.decoration.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** 渠道号：清单 meta-data UMENG_CHANNEL，没有时为 "" */
public class ChannelUtil {
	public static String getChannel(Context context) throws PackageManager.NameNotFoundException {
		// The declared exception comes from looking up the app's own package info.
		ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
		return channel == null ? "" : channel.toString();
	}
}
