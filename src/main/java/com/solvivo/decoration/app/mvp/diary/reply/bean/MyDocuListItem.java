/*
 * Serializable record of one reply or comment. MyDocuMyListViewAdapter reads it to show a row:
 * identity selects the avatar, soufunid builds the photo URL, and title, commentcontent,
 * questionreplyname and createtime fill the text views.
 */
package com.solvivo.decoration.app.mvp.diary.reply.bean;

import java.io.Serializable;

public class MyDocuListItem implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * This id is a separate field from commentid, documentaryid and followupid; toString lists all
	 * four.
	 */
	public String id;
	/** 施工过程ID或评论ID */
    public String commentid;
	/** 记录贴ID */
    public String documentaryid;
	/** 回复ID */
    public String followupid;
	/** 回复人搜房id */
    public String soufunid;
	/** 回复人身份 */
    public String identity;
	/** 记录贴或评论标题 */
    public String title;
	/** 评论类型 */
    public String commenttype;
	/** 记录贴回复人名字 */
    public String questionreplyname;
	/** 回复内容 */
    public String commentcontent;
    /**
     * The adapter passes this value through StringUtils.getStringDateRemoveSec before showing it,
     * and shows "" when it is null or empty.
     */
    public String createtime;
    @Override
	public String toString() {
		return "MyDocuListItem [id=" + id + ", commentid=" + commentid
				+ ", DocumentaryID=" + documentaryid + ", FollowUpID="
				+ followupid + ", soufunid=" + soufunid + ", identity="
				+ identity + ", title=" + title + ", commenttype=" + commenttype
				+ ", questionreplyname=" + questionreplyname + ", commentcontent="
				+ commentcontent + ", createtime=" + createtime + "]";
	}
}
