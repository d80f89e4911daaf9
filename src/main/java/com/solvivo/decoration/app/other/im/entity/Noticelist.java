/*
 * Flat notice record whose id, notice id, description and creation time are all single strings,
 * unlike NoticeItem, which holds a list.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

/*******************************************************************************
 * 通知消息实体类
 * 
 */
public class Noticelist implements Serializable {
	private static final long serialVersionUID = 1L;

	public String _id;
	public String noticeid;
	public String noticedesc;
	public String createtime;

	/**
	 * Prints the four fields in declaration order, and a field that was never set shows as null.
	 */
	@Override
	public String toString() {
		return "Noticelist [_id=" + _id + ", noticeid=" + noticeid
				+ ", noticedesc=" + noticedesc + ", createtime=" + createtime
				+ "]";
	}
}
