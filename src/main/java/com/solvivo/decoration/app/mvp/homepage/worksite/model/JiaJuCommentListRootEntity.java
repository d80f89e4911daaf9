/*
 * Serializable summary of a worksite's comments: worksite and foreman IDs plus total,
 * with-picture, five-star and four-star counts and Count4, all kept as strings.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.model;

import java.io.Serializable;

/**
 * 工地点评信息，相关统计信息
 */
public class JiaJuCommentListRootEntity implements Serializable {
	

	private static final long serialVersionUID = 1L;
	/**
	 * 工地id
	 */
	public String GongDiID;
	/**
	 * 工长id
	 */
	public String GongZhangID;
	/**
	 * 总共点评的个数
	 */
	public String Count;
	/**
	 * 带图片的点评个数
	 */
	public String Count1;
	/**
	 * 五星评论数
	 */
	public String Count2;
	
	/**
	 * 四星评论数
	 */
	public String Count3;
	
	public String Count4;
	
	@Override
	public String toString() {
		// Counts print as raw strings and need parsing before any arithmetic.
		return "JiaJuCommentListRootEntity [GongDiID=" + GongDiID
				+ ", GongZhangID=" + GongZhangID + ", Count=" + Count
				+ ", Count1=" + Count1 + ", Count2=" + Count2 + ", Count3="
				+ Count3 + ", Count4=" + Count4 + "]";
	}

	
}
