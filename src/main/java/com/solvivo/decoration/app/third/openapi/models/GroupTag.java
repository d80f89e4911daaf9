package com.solvivo.decoration.app.third.openapi.models;

import org.json.JSONObject;

/**
 * Defining information about a user's relation to a group.
 *
 */
public class GroupTag {
	public String tag;

	/**
	 * Null input returns null. Otherwise a new GroupTag is returned with tag unset.
	 */
	public static GroupTag parse(JSONObject obj) {
		if (obj == null) {
			return null;
		}

		GroupTag tag = new GroupTag();
		return tag;
	}
}
