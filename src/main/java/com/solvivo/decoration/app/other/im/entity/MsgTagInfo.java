/*
 * Serializable tag record for a chat contact, holding the message id, message type and user id as
 * strings.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

/*******************************************************************************
 * 聊天好友标签信息实体
 * 
 */
public class MsgTagInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String MsgID;
	public String msgType;
	public String userid;
}
