/*
 * Serializable record of one answer. Every field is a public String, including the date and the
 * like count Ding, so callers must parse any number before doing arithmetic on it.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class TagAnswerInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String Id;
	public String AgentUrl;
	public String Title;
	public String UserId;
	public String UserName;
	public String Date;
	public String AgentType;
	public String Content;
	public String MobileCode;
	public String ComName;
	public String PhotoUrl;
	public String AgentName;
	public String Ding;//点赞数量
}
