/*
 * Holds one message entry as strings, including sender and receiver ids and nicknames, content,
 * send time and read state.
 */
package com.solvivo.decoration.app.mvp.mine.reply.entity;

import java.io.Serializable;

/**
 * 类用于封装我的消息返回的实体类内容
 * 
 */
public class MyReceiveListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String Channel;
	public String MsgID;
	public String MsgNum;
	public String MsgType;
	public String IsRead;
	public String ParentId;
	public String FromUser;
	public String FromuserNickname;
	public String ToUser;
	public String ToUserNickName;
	public String Content;
	public String FileByte;
	public String Title;
	public String SysType;
	public String SendTime;
	public String IsMessage;
	public String UnReadNum;
	/**
	 * xml keeps a raw string and xmlInnerEntity a structured object; nothing in this class derives
	 * one from the other.
	 */
	public String xml;
	public MyReceiveInnerEntity xmlInnerEntity ;
}
