/*
 * Pairs an IsMessage value with a Count string, both left unparsed, for one unread-count entry.
 */
package com.solvivo.decoration.app.mvp.mine.reply.entity;

import java.io.Serializable;

/**
 * 类用于获取底部标签每一项的未读消息数量
 * 
 */
public class UnReadCountItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String IsMessage;
	public String Count;
}
