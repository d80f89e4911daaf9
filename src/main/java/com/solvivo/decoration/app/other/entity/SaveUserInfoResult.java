/*
 * Carries the reply to saving user details: a success flag, an error message and a score, all as
 * strings, with toString for logging.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

/**
 * 提交用户详细信息时返回信息
 *
 */
public class SaveUserInfoResult implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String IsSuccess;
	public String ErrorMsg;
	public String Score;
	@Override
	public String toString() {
		return "SaveUserInfoResult [IsSuccess=" + IsSuccess + ", ErrorMsg=" + ErrorMsg + ", Score=" + Score + "]";
	}

	
}
