/*
 * Holds post details as strings: postId and masterId, the title, the source and its link, sign,
 * city name, and content and title links.
 */
package com.solvivo.decoration.app.mvp.mine.reply.entity;

import java.io.Serializable;

/**
 * 存放我的系统通知实体类封装的内容
 * 
 */
public class MyReceiveInnerEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String postId;
	public String masterId;
	public String postTitle;
	public String from;
	public String fromurl;
	public String sign;
	public String cityName;
	public String contenturl;
	public String titleurl;

}
