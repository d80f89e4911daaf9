/*
 * Describes one reply in a diary comment thread: the sender and receiver's identity names,
 * nicknames and ids, plus the sender's avatar url, the text and the time, all as public strings.
 * Nothing is derived; every value is whatever was assigned.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.model.bean;

import java.io.Serializable;

/**
 * 回复评论
 */
@SuppressWarnings("serial")
public class DecorateReplyComment  implements Serializable {
	private static final long serialVersionUID = 1L;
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
	 * 回复人头像url 
	 */
	public String logourl;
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

	
	@Override
	public String toString() {
		// Output is labelled OrderReplyComment and prints logourl under the key fromuserlogUrl, so
		// searching logs by this class or field name will not match.
		return "OrderReplyComment [commentid=" + commentid + ", isreply="
				+ isreply + ", formidentityname=" + formidentityname
				+ ", fromusername=" + fromusername + ", fromsoufunid="
				+ fromsoufunid + ", fromuserlogUrl=" + logourl
				+ ", toidentityname=" + toidentityname + ", tousername="
				+ tousername + ", tosoufunid=" + tosoufunid + ", commentdesc="
				+ commentdesc + ", commentdatestr=" + commentdatestr + "]";
	}



}
