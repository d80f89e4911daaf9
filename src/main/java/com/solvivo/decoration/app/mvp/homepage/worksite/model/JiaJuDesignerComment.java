/*
 * Serializable designer or foreman rating with a star count, comment text, and the rated user's
 * soufunid and soufunname, all as strings.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.model;

import java.io.Serializable;

/**
 * 设计师和工长点评结果
 */
public class JiaJuDesignerComment implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 星级
	 */
	public String starnum;
	
	/**
	 * 评论内容
	 */
	public String content;
	
	/**
	 * 被评论人的用户id
	 */
	public String soufunid;
	
	/**
	 * 被评论人的名字
	 */
	public String soufunname;

}
