/*
 * Holds a reply summary as four strings: an entry count, a response time, a success flag and an
 * error message. toString prints all four for logging.
 */
package com.solvivo.decoration.app.mvp.mine.reply.entity;

import java.io.Serializable;

/**
 * 我的-提到我的日记bean
 * 
 */
public class MyDocuAtMeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String documentarymecount;
	public String responsetime;
	public String issuccess;
	public String errormessage;

	@Override
	public String toString() {
		return "MyDocuAtMeBean [documentarymecount=" + documentarymecount
				+ ", responsetime=" + responsetime + ", issuccess=" + issuccess
				+ ", errormessage=" + errormessage + "]";
	}


}
