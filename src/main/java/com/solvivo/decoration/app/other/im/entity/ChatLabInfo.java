/*
 * Serializable response with IsSuccess, Message and MoreUrl strings plus a list of
 * ChatLabDetailInfo entries.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 标签列表BEAN
 * 
 *
 */

public class ChatLabInfo implements Serializable{
	public String IsSuccess;

	public String Message;

	public String MoreUrl;

	public List<ChatLabDetailInfo> ContentDetailList;

}
