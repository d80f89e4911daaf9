/*
 * Holds one forum post entry as strings: ids, title, post times, deletion flags, author names and
 * face, city and link.
 */
package com.solvivo.decoration.app.mvp.mine.reply.entity;

import java.io.Serializable;

/**
 * 我的回复里面论坛的回复部分的实体类
 * 
 */
public class MyTopicListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title;
	public String ptype;
	public String id;
	public String posttime;
	public String signurl;
	public String newposttime;
	/**
	 * isdel and deleted are separate fields, and nothing here keeps them in step.
	 */
	public String isdel;
	public String deleted;
	public String sign;
	public String signname;
	public String username;
	public String face;
	public String nickname;
	public String userid;
	public String postid;
	public String type;
	public String cityname;
	public String cityid;
	public String url;
	public String fuCount;/* 热度 */
}
