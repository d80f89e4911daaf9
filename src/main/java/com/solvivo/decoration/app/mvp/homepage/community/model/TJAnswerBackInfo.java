/*
 * Serializable reply passed to onSubmitAnswerSuccess, holding code, message, Exp and Rich as
 * strings.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class TJAnswerBackInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String code;
	public String message;
	public String Exp;
	public String Rich;
}
