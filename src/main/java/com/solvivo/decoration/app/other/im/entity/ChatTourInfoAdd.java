/*
 * Serializable result of adding an entry: soufunname, soufunid, logo, issuccess and errormessage.
 * toString prints them under the labels SolvivoName, SolvivoId, LOGO, IsSuccess and ErrorMessage.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

/**
 * 添加接待官信息返回
 * 
 *
 */

public class ChatTourInfoAdd implements Serializable{
	private static final long serialVersionUID = 1L;

	public String soufunname;

	public String soufunid;

	public String logo;

	public String issuccess;

	public String errormessage;

	@Override
	public String toString() {
		return "ChatTourInfoAdd [SolvivoName=" + soufunname
				+ ", SolvivoId=" + soufunid + ", LOGO=" + logo
				+ ", IsSuccess=" + issuccess + ", ErrorMessage="
				+ errormessage + "]";
	}

	
	
	
	
}
