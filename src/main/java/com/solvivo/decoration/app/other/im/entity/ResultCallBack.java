/*
 * Serializable reply holding result and msg, plus separate error and errormsg strings.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class ResultCallBack implements Serializable {
	private static final long serialVersionUID = 1L;
	public String result;
	public String msg;
	public String error;
	public String errormsg;
}
