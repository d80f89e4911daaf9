/*
 * Holds the server response after posting a reply. It has a success flag and error message, the
 * new comment's details in the same shape as DecorateReplyComment, and the cache and response
 * timing values. Every field is a string, so flags such as issuccess and isreply must be compared
 * as text.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.model.bean;

import java.io.Serializable;

/**
 * 回复后返回的内容
 */
@SuppressWarnings("serial")
public class DiaryCommentResult  implements Serializable {
	/**
	 * A fixed id means adding or removing fields does not change it, so older serialized instances
	 * still load, with new fields left null.
	 */
	private static final long serialVersionUID = 1L;
	 /** 
	 * 是否成功 
	 */
	public String issuccess;
	 /** 
	 * 错误信息 
	 */
	public String errormessage;
	 /** 
	 * 回复id 
	 */
	public String commentid;
	 /** 
	 * 是否需要回复（true:需要回复;false:不需要回复） 
	 */
	public String isreply;
	 /** 
	 * 回复人身份名称 
	 */
	public String formidentityname;
	 /** 
	 * 回复人昵称 
	 */
	public String fromusername;
	 /** 
	 * 回复人id 
	 */
	public String fromsoufunid;
	 /** 
	 * 被回复人身份名称 
	 */
	public String toidentityname;
	 /** 
	 * 被回复人昵称 
	 */
	public String tousername;
	 /** 
	 * 被回复人外部id 
	 */
	public String tosoufunid;
	 /** 
	 * 评论描述 
	 */
	public String commentdesc;
	 /** 
	 * 评论时间 
	 */
	public String commentdatestr;
	 /** 
	 * 回复人头像url 
	 */
	public String logourl;
	 /** 
	 * 缓存时间（秒） 
	 */
	public String cachemessage;
	 /** 
	 * 响应汇总时间（秒） 
	 */
	public String responsetime;

	@Override
	public String toString() {
		// Prints all fifteen data fields in declaration-like order, which makes this the fullest
		// dump among these response beans.
		return "DiaryCommentResult [issuccess=" + issuccess
				+ ", errormessage=" + errormessage + ", commentid="
				+ commentid + ", isreply=" + isreply + ", formidentityname="
				+ formidentityname + ", fromusername=" + fromusername
				+ ", fromsoufunid=" + fromsoufunid + ", toidentityname="
				+ toidentityname + ", tousername=" + tousername
				+ ", tosoufunid=" + tosoufunid + ", commentdesc="
				+ commentdesc + ", commentdatestr=" + commentdatestr
				+ ", logourl=" + logourl + ", cachemessage=" + cachemessage
				+ ", responsetime=" + responsetime + "]";
	}
}
