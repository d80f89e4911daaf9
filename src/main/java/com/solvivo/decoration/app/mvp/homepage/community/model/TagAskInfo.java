/*
 * Serializable record of one question. Every field is a public String, so counts such as
 * AnswerCount and the reward xuanShang arrive as text and must be parsed before arithmetic.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class TagAskInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	public String AskId;
	public String Title;
	public String ClassName;
	public String Tags;
	public String AskDate;
	public String AskUserName;
	public String xuanShang;//悬赏
	public String showTagId;
	public String ClassID;
	public String NewCode;
	public String AskUserID;
	public String AnswerCount;
	public String Content;//问题的描述
	public String State;
	public String CityName;//城市
}
