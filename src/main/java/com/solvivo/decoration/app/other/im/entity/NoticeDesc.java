/*
 * One notice entry with a title, a page URL and a picture; toString prints all three.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class NoticeDesc implements Serializable {
	public String title;
	public String wapUrl;
	public String pic;

	@Override
	public String toString() {
		return "NoticeDesc [title=" + title + ", wapUrl=" + wapUrl + ", pic="
				+ pic + "]";
	}
}
