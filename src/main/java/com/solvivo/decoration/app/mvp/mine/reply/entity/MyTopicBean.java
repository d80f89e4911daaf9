/*
 * Holds two string fields of a forum reply, result and allcount, with no parsing of its own.
 */
package com.solvivo.decoration.app.mvp.mine.reply.entity;

import java.io.Serializable;

/**
 * 我的-论坛里面帖子返回的bean
 * 
 */
public class MyTopicBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String result;
	public String allcount;

}
