/*
 * Holds one entry of a comment list as public string fields, with no logic beyond a toString that
 * joins them into one line. It is Serializable, and every value, flags and times included, stays
 * text as received, so callers parse what they need.
 */
package com.solvivo.decoration.app.mvp.diary.comment.entity;

import java.io.Serializable;

public class DocumentaryCommentList implements Serializable {
	public String id;
	public String commentid;
	public String commenttype;
	public String soufunid;
	public String title;
	public String titlereply;
	public String commentcontent;
	public String createtime;
	public String iscurrent;
	public String identity;
	public String beaskorreply;
	public String betruename;
	@Override
	public String toString() {
		return "DocumentaryCommentList [id=" + id + ", commentid=" + commentid + ", commenttype=" + commenttype
				+ ", soufunid=" + soufunid + ", title=" + title + ", titlereply=" + titlereply + ", commentcontent="
				+ commentcontent + ", createtime=" + createtime + ", iscurrent=" + iscurrent + ", identity=" + identity
				+ ", beaskorreply=" + beaskorreply + "]";
	}
	
}
