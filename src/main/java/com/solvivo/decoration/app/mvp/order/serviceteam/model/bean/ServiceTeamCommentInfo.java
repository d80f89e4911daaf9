/*
 * One comment shown on a person's detail page, held as ten public string fields with no logic. It
 * is Serializable, so it can be stored or passed with Java serialization.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

import java.io.Serializable;

/**
 * 人员详情页评论数据
 */
public class ServiceTeamCommentInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	public String evaluateid;
	public String projectid;
	public String userlogo;
	public String username;
	/**
	 * starscount and likecount are strings. Callers convert them and must handle null or
	 * non-numeric text themselves.
	 */
	public String starscount;
	public String content;
	public String createtime;
	public String likecount;
	public String liketype;
	public String lableliststr;


	/**
	 * Prints the ten fields in declaration order.
	 */
	@Override
	public String toString() {
		return "ServiceTeamCommentInfo [evaluateid=" + evaluateid + ", projectid=" + projectid
				+ ", userlogo=" + userlogo + ", username=" + username
				+ ", starscount=" + starscount + ", content=" + content
				+ ", createtime=" + createtime + ", likecount=" + likecount
				+ ", liketype=" + liketype + ", lableliststr="
				+ lableliststr + "]";
	}
}
