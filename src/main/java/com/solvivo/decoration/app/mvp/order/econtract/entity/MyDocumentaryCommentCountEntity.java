package com.solvivo.decoration.app.mvp.order.econtract.entity;

/**
 * 个人中心我的跟工记录及评论指数实体
 *
 */
public class MyDocumentaryCommentCountEntity {

	/**
	 * 是否成功：true/false
	 */
	public String	 issuccess;
	
	/**
	 * 红点标识
	 */
	public String	 isred;
	
	/**
	 * 跟工记录未读条数
	 */
	public String	 documentaryunread;
	
	/**
	 * 我的所有跟工记录条数
	 */
	public String	 myrecordcount;
	
	/**
	 * 错误描述
	 */
	public String	 errormessage;
}
