/*
 * Formats times as text, mainly as relative labels measured against the current clock.
 */
package com.solvivo.decoration.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** 时间格式化 */
public class TimeUtils {

	public static String getStringDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** 相对时间：刚刚、x分钟前、x小时前、昨天，更早为 MM-dd（跨年为 yyyy-MM-dd） */
	public static String getDateString1(Date date) {
		long diff = System.currentTimeMillis() - date.getTime();
		// Future times give a negative diff, so they also show as 刚刚.
		if (diff < 60 * 1000L) return "刚刚";
		if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + "分钟前";
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
		// Day-of-year difference is only used within one year, so the last day of a year seen on
		// the first day of the next falls through to yyyy-MM-dd, not 昨天.
		int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
		// More than an hour ago on the same day shows whole hours: 90 minutes → 1小时前.
		if (sameYear && days == 0) return diff / (60 * 60 * 1000L) + "小时前";
		if (sameYear && days == 1) return "昨天";
		return new SimpleDateFormat(sameYear ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(date);
	}
}
