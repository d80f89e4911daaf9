/*
 * Serializable message record with names, ids, content, question and answer, send time, phone,
 * city and type, all as strings.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class UserMessageEntity implements Serializable {
	public String realname;
	public String zygwname;
	public String zygwid;
	public String lpname;
	public String newcode;
	public String content;
	public String sendtime;
	public String question;
	public String answer;
	public String telephone;
	public String city;
	public String type;
	public String contentID;

	/**
	 * Placing this after the fields has no effect on serialization.
	 */
	private static final long serialVersionUID = 1L;

}
