/*
 * Serializable group-info result holding id, name, member count, completion and limit strings plus
 * success and error fields, all public and unchecked. toString labels them with capitalised names
 * such as ChatID and IsSuccess.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

/**
 * 群组信息BEAN
 * 
 *
 */

public class ChatGropInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String chatid;

	public String iscomplete;

	public String chatname;

	public String chatcount;

	public String issuccess;

	public String errormessage;
	
	public String limit;


	@Override
	public String toString() {
		return "ChatInformationModelOutput [ChatID=" + chatid
				+ ", IsComplete=" + iscomplete + ", ChatName=" + chatname
				+ ", ChatCount=" + chatcount + ", IsSuccess=" + issuccess
				+ ", ErrorMessage=" + errormessage + ",limit="+limit+"]";
	}

}
