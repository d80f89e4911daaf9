/*
 * Wraps private SharedPreferences files named by `shareName`, with string and long get/set, clear,
 * and whole-object save and load through reflection on public String fields. Writes use commit, so
 * each setter returns only after the file is written. setEntryForShare and getEntryForShare form a
 * pair: one file holds one object.
 */
package com.solvivo.decoration.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/** SharedPreferences 读写：shareName 为文件名，key 为键 */
public class ShareUtils {
	private final Context context;

	public ShareUtils(Context context) {
		// Keeps the application context when there is one, so this helper does not hold an
		// Activity.
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	private SharedPreferences sp(String shareName) {
		return context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
	}

	public void setStringForShare(String shareName, String key, String value) {
		sp(shareName).edit().putString(key, value).commit();
	}

	public String getStringForShare(String shareName, String key) {
		// A missing key reads as "", and in getLongForShare as 0, so a stored empty string or zero
		// cannot be told from a missing one.
		return sp(shareName).getString(key, "");
	}

	public void setLongForShare(String shareName, String key, long value) {
		sp(shareName).edit().putLong(key, value).commit();
	}

	public long getLongForShare(String shareName, String key) {
		return sp(shareName).getLong(key, 0);
	}

	/**
	 * Returns every entry of the file, whatever its value type, not only integers.
	 */
	public Map<String, ?> getShareForMapIntegerValue(String shareName) {
		return sp(shareName).getAll();
	}

	public void clearShare(String shareName) {
		sp(shareName).edit().clear().commit();
	}

	/** 把对象的公有 String 字段存为一份 */
	public void setEntryForShare(String shareName, Object entry) {
		// Clears first, so the file holds only this object's fields and keys left by an earlier
		// object are gone.
		SharedPreferences.Editor editor = sp(shareName).edit().clear();
		try {
			for (Field f : entry.getClass().getFields()) {
				// Only public, non-static String fields count, including inherited ones, because
				// getFields returns public members only.
				if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
					editor.putString(f.getName(), (String) f.get(entry));
				}
			}
		} catch (Exception e) {
			// A failure partway still commits the fields put so far.
			e.printStackTrace();
		}
		editor.commit();
	}

	/** 读出 setEntryForShare 存的对象，没有存过时为 null */
	public <T> T getEntryForShare(String shareName, Class<T> clazz) {
		SharedPreferences sp = sp(shareName);
		// An empty file means nothing was saved, and the result is null.
		if (sp.getAll().isEmpty()) return null;
		try {
			// Needs a public no-arg constructor; otherwise the exception is caught and the result
			// is null. Fields without a stored key keep their constructor values.
			T entry = clazz.newInstance();
			for (Field f : clazz.getFields()) {
				if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers()) && sp.contains(f.getName())) {
					f.set(entry, sp.getString(f.getName(), null));
				}
			}
			return entry;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
