/*
 * Carries one reply's soufunid, server time, status and error text as strings. toString prints all
 * four fields; issuccess is text, so test it with equals.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

public class PushMessageResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public String soufunid;
	// 服务器时间
	public String currequesttime;
	// 状态 "1":成功 "-1":失败
	public String issuccess;
	// 错误描述
	public String errormessage;
	
	@Override
	public String toString() {
		return "PushMessageResult [soufunid=" + soufunid + ", currequesttime="
				+ currequesttime + ", issuccess=" + issuccess
				+ ", errormessage=" + errormessage + "]";
	}
	
}
