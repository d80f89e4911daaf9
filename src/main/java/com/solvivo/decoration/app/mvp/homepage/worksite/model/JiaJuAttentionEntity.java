/*
 * Serializable follow result: a success flag, the follower and followed user IDs, and an error
 * message, all held as strings with no logic.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.model;

import java.io.Serializable;

/**
 * 关注返回类
 */
public class JiaJuAttentionEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 是否成功
	 */
	public String IsSuccess;
	/**
	 * 关注人的用户ID
	 */
	public String SolvivoId;
	/**
	 * 被关注人的用户ID
	 */
	public String BeiGzSolvivoId;
	
	/**
	 * 错误信息
	 */
	public String ErrorMsg;
	
	
}
