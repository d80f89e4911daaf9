/*
 * Holds one item of chat content: two numeric ids that start at 0, plus address, picture,
 * description and title text.
 */
package com.solvivo.decoration.app.other.im.entity;

/*******************************************************************************
 * 聊天下半部分交互实体
 * 
 * 
 */
public class IMBelowStyle {
	public long Id = 0;
	public long ChatId = 0;
	public String AddressUrl;
	public String PicUrl;
	public String Description;
	public String Title;
}
