/*
 * Serializable header of a notice-list reply, holding server time, total count, success flag and
 * error text as strings; toString prints all four.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class GetNoticeList implements Serializable{

	/**
	 * 服务器时间
	 */
	public String servertime;
	
	/**
	 * 传过来的一共消息数
	 */
	public String count;

	public String issuccess;
	
	public String errormessage;

	@Override
	public String toString() {
		return "GetNoticeList [servertime=" + servertime + ", count=" + count
				+ ", issuccess=" + issuccess + ", errormessage="
				+ errormessage + "]";
	}	

	
}
