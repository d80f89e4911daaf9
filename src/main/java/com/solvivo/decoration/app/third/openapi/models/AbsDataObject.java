package com.solvivo.decoration.app.third.openapi.models;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据对象基类
 *
 */
public class AbsDataObject implements IParseable {

	/**
	 * Convert the string argument and parse it
	 *
	 * @param parseString the string to be parsed
	 * @return the implementaion of IParseable class
	 */
	@Override
	public Object parse(String parseString) {
		Object ret = null;

		// Null or empty input skips parsing and returns null.
		if (!TextUtils.isEmpty(parseString)) {
			try {
				// Invalid JSON is printed and swallowed, so the caller gets null instead of an
				// exception.
				ret = parse(new JSONObject(parseString));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * Parse the {@code jsonObject} argument
	 *
	 * @param jsonObject the JSONObject to be parsed
	 * @return the implementaion of IParseable class
	 */
	@Override
	public Object parse(JSONObject jsonObject) {
		// This base version always returns null, and subclasses override it to build their object.
		return null;
	}

}
