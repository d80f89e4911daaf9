/*
 * Serializable reply passed to onSetBestAnswerSuccess, carrying code, message, Exp, Rich and
 * UserId, all as strings.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class SetAnswerBackInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	public String code;
	public String message;
	/**
	 * 获得的经验
	 */
	public String Exp;
	public String Rich;
	public String UserId;
}
