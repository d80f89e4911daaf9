/*
 * Serializable response with IsSuccess and Message strings plus a list of ChatImbelowInfoItem
 * entries.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;
import java.util.List;

public class ChatImbelowInfo implements Serializable{
	public String IsSuccess;

	public String Message;

	public List<ChatImbelowInfoItem> Items;
}
