/*
 * Serializable item of public strings (status, Name, photourl, content, telephone and storeurl)
 * with no behavior.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class ChatImbelowInfoItem implements Serializable{
	public String status;

	public String Name;

	public String photourl;

	public String content;

	public String telephone;

	public String storeurl;
}
