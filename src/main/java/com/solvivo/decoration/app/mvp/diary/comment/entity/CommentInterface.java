/*
 * Holds one comment result as public string fields, with flags and times kept as text: titles,
 * ids, a success flag and error message, and three creation-time strings. It is Serializable, and
 * toString joins part of the fields into one line.
 */
package com.solvivo.decoration.app.mvp.diary.comment.entity;

import java.io.Serializable;

public class CommentInterface implements Serializable{
	public String title;
	public String betruename;
	public String commenttype;
	public String identity;
	public String beaskorreply;
	public String titlereply;
	public String id;
	public String commentid;
	public String issuccess;
	public String errormessage;
	public String createtimestyle1;
	public String createtimestyle2;
	public String createtimestyle3;
	@Override
	public String toString() {
		return "CommentInterface [title=" + title + ", titlereply="+ titlereply +", id=" + id + ", commentid=" + commentid + ", issuccess="
				+ issuccess + ", errormessage=" + errormessage + ", createtimestyle1=" + createtimestyle1
				+ ", createtimestyle2=" + createtimestyle2 + ", createtimestyle3=" + createtimestyle3 + "]";
	}
}
