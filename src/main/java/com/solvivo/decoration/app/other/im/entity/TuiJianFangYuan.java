/*
 * Serializable record that combines house, agent and review details; every field is a string
 * except the numeric _id.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class TuiJianFangYuan implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * _id is a long that starts at 0, unlike the string ids elsewhere, so an unset record reads as
	 * 0.
	 */
	public long _id = 0;

	public String feature;
	/**
	 * count is text, so parse it before doing arithmetic.
	 */
	public String count;
	public String htype;
	public String photourl; // 用户头像地址
	public String houseid;
	public String ccaid; // 顾问ID
	public String agentid;
	public String agentname;
	public String certificationstatus; // 当前点评状态
	public String agentcardflag;
	public String city;
	public String content;
	public String idcardflag;
	public String district;
	public String titleimage; // 点评的图片
	public String callingcardflag;
	public String state;
	public String comname;
	public String time;
	public String managername;
	public String agenttype;
	public String purpose;
	public String checkID;

}
