/*
 * Serializable entry with Title, PicUrl, Description and AddressUrl strings and no behavior.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class ChatLabDetailInfo implements Serializable{
	public String Title;

	public String PicUrl;

	public String Description;

	public String AddressUrl;
}
