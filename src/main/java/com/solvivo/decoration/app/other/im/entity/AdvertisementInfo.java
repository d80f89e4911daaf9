/*
 * Serializable record of an agent's profile, held as public strings. CallAgentInfo copies its
 * agentname, comname, allcomarea, agentid, photourl and responseCount into the matching message
 * fields.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class AdvertisementInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String agentid;
	public String projname;
	public String comname;
	public String ccaid;
	public String authentication;
	public String agentname;
	public String allcomarea;
	public String salehousenum;
	public String leasehousenum;
	public String photourl;
	public String zjlease;
	public String zjsale;
	public String isOnLine;
	public String responseCount;
	public String isSoufunbang;
	public String managername;
	public String registdate;
	public String dealcount;
	public String entrancecount;
	/**
	 * 身份证认证
	 */
	public String idcardflag;
	/**
	 * 名片认证
	 */
	public String callingcardflag;
	/**
	 * 执业认证
	 */
	public String certificatelevel;
	/**
	 * 房号认证
	 */
	public String agentcardflag;
	/**
	 * 手机验证
	 */
	public String mobilecode;
}
