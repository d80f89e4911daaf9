package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

/**
 * A question entry in the Q&A list; every field, counts included, is kept as text from the reply.
 */
public class AskAndAnswerInfo implements Serializable {
	/**问答 实体类
	 * 
	 */
	private static final long serialVersionUID = 1L;
	
	public String xuanShang;//悬赏
	public String Content; //问题详情
	public String Title; //问题描述
	public String showTagId; //问题显示的类型ID
	public String Tags; //问题所带标签
	public String AskId; //问题ID
	public String State; 
	public String AnswerCount; //回答
	public String AskUserName; //昵称
	public String TotalCount;//回答数量信息
}
