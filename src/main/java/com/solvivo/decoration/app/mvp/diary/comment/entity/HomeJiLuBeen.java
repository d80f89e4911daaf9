/*
 * Holds one diary record as public string fields: ids linking it to a follow-up and a documentary,
 * node and stage names, the server's id, name and identity, content, images, like state and count,
 * paging values and a success flag with error message. Every value, numbers and flags included, is
 * kept as text, so callers parse what they need. The class is Serializable, and toString joins all
 * of its fields into one line.
 */
package com.solvivo.decoration.app.mvp.diary.comment.entity;

import java.io.Serializable;

public class HomeJiLuBeen implements Serializable {
	public String Type;
	public String id;
	public String followid;
	public String documentaryid;
	public String nodename;
	public String nodestagename;
	public String orderfollowtime;
	public String serversoufunid;
	public String serverrealname;
	public String serveridentityname;
	public String documentarycontent;
	public String imgs;
	public String likecount;
	public String pageindex;
	public String recordcount;
	public String issuccess;
	public String errormessage;
	public String liked;
	public String senduseridentityid;
	@Override
	public String toString() {
		return "HomeJiLuPianDetilsOneInfo [Type=" + Type + ", id=" + id + ", followid=" + followid + ", documentaryid="
				+ documentaryid + ", nodename=" + nodename + ", nodestagename=" + nodestagename + ", orderfollowtime="
				+ orderfollowtime + ", serversoufunid=" + serversoufunid + ", serverrealname=" + serverrealname
				+ ", serveridentityname=" + serveridentityname + ", documentarycontent=" + documentarycontent
				+ ", imgs=" + imgs + ", likecount=" + likecount + ", pageindex=" + pageindex + ", recordcount="
				+ recordcount + ", issuccess=" + issuccess + ", errormessage=" + errormessage + ", liked="+ liked + ", senduseridentityid=" + senduseridentityid + "]";
	}
	
	
	
}
