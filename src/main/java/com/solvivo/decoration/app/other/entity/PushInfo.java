/*
 * Holds the fields of one push message as public strings, many under one-letter names. Nothing
 * here parses, checks or links them.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

public class PushInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/** 区域精选id */
	public String id;
	/** 区域精选标题 */
	public String alert;
	/** 区域精选url */
	public String url;
	/** 分享弹出框 */
	public String popout;
	/**
	 * key and value form a pair of their own, separate from the named fields below; nothing keeps
	 * them in step.
	 */
	public String key;
	public String value;
	/**推送信息过来的键值对的key*/
	public String x;
	/**推送信息过来的键值对的key*/
	public String y;
	/**推送信息过来的键值对的key*/
	public String c;
	/**推送信息过来的键值对的key*/
	public String i;
	/**推送信息过来的键值对的key*/
	public String e;
	/**推送信息过来的键值对的key*/
	public String city;
	/**推送信息过来的键值对的key*/
	public String pushinto;
	/**推送信息过来的键值对的key*/
	public String o;
	/**推送信息过来的键值对的key*/
	public String isOnline;
	public String projcode;
	public String projname;
	/**推送信息过来的键值对的key*/
	public String housetitle;
	public String username;
	public String agentid;
	public String housetype;
	public String houseid;
	public String newcode;
	
}
