/*
 * Eager singleton holding one Gson instance that all datagram beans reuse for toJson. Gson
 * instances can be shared across threads.
 */
package cn.org.bjca.anysign.android.R2.api.beans.serialize;

import com.google.gson.Gson;

/** Shared Gson for the datagram beans. */
public final class GsonUtil {
	private static final GsonUtil instance = new GsonUtil();
	private final Gson gson = new Gson();

	public static GsonUtil getInstance() {
		return instance;
	}

	/**
	 * Passing the type tells Gson which declared class to serialize by, rather than the runtime
	 * class of obj.
	 */
	public String getJsonStr(Object obj, Class<?> type) {
		return gson.toJson(obj, type);
	}
}
