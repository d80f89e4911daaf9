/*
 * Holds the response to a flower or reply action: the success flag, error message, and the same
 * comment details and timing strings as DiaryCommentResult. Nothing here validates or converts the
 * values.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.model.bean;

/**
 * 献花回复评论评论的返回
 * 
 */
public class SendFlowerProgress {
	/** 
	 * 是否成功（标识执行结果，取True或False） 
	 */
	public String issuccess;
	/** 
	 * 错误信息（当执行失败时有信息显示） 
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
		// Prints only issuccess and errormessage under the label DecorateDiaryDeletProgress, so
		// comment fields and timings never appear in this output.
		return "DecorateDiaryDeletProgress [issuccess=" + issuccess
				+ ", errormessage=" + errormessage + "]";
	}
	private static final long serialVersionUID = 1L;
}
