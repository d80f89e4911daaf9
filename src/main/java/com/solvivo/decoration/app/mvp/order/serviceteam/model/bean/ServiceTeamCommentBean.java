/*
 * Result of posting a comment, reduced to a success flag and an error message as public strings.
 * It is Serializable, and toString prints both values for logs.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

import java.io.Serializable;

/**
 * 服务人员及施工队评论实体类
 */
public class ServiceTeamCommentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String issuccess;
	public String errormessage;

	@Override
	public String toString() {
		return "ServiceTeamCommentBean [issuccess=" + issuccess + ", errormessage=" + errormessage
				+ "]";
	}
}
