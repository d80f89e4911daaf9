/*
 * Serializable result of a reply request, holding the titles, the Id and commentid, and the
 * issuccess code with its errormessage, all as public strings.
 */
package com.solvivo.decoration.app.mvp.diary.reply.bean;

import java.io.Serializable;

public class MyDocuReplayEntity implements Serializable{
	
	private static final long serialVersionUID = 1L;
    public String title;
    public String titlereply;
    public String Id;
    public String commentid;
    /*是否回复成功*/
    public String issuccess;
    public String errormessage;
	@Override
	public String toString() {
		return "MyDocuReplayEntity [title=" + title + ", titlereply=" + titlereply
				+ ", Id=" + Id + ", commentid=" + commentid + ", issuccess="
				+ issuccess + ", errormessage=" + errormessage + "]";
	}
}
