/*
 * Holds one list entry as strings. It combines the ids of the comment, the diary and its follow-up
 * with the names and texts of two people in a reply exchange. It also carries the diary title and
 * its publish time.
 */
package com.solvivo.decoration.app.mvp.mine.reply.entity;

import java.io.Serializable;

public class MyDocuAtMeListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String commentid;
	public String documentaryid;
	public String followupid;
	public String soufunid;
	public String identity;
	public String title;
	public String createtime;
	public String questionreplyname;// @第一个人
	public String questionreplycontent;
	public String commentname;// 第二个人
	public String commentcontent;
	public String commenttype;
	
	/**
	 * Declared after commenttype, but toString prints it after documentarytitle, so the log order
	 * differs from the declaration order.
	 */
	public String followupheadimg;
	public String documentarytitle;
	public String documentarycreatetime;/* 文档发布时间,也就是日记的发布时间 */
	public String type;

	@Override
	public String toString() {
		return "MyDocuAtMeListItem [id=" + id + ", commentid=" + commentid
				+ ", documentaryid=" + documentaryid + ", followupid="
				+ followupid + ", soufunid=" + soufunid + ", identity="
				+ identity + ", title=" + title + ", createtime=" + createtime
				+ ", questionreplyname=" + questionreplyname
				+ ", questionreplycontent=" + questionreplycontent
				+ ", commentname=" + commentname + ", commentcontent="
				+ commentcontent + ", documentarytitle=" + documentarytitle
				+ ", followupheadimg=" + followupheadimg
				+ ", documentarycreatetime=" + documentarycreatetime
				+ ", type=" + type + "]";
	}

}
