/*
 * Describes one picture or video entry: server ids and URLs as strings, local big and small file
 * paths, upload flags and an in-memory thumbnail Bitmap. Each constructor fills only the local
 * paths and/or the thumbnail, so all other fields start null or false. Because thumbmp is
 * transient, it is null after deserialization, and callers that need it must set it again.
 */
package com.solvivo.decoration.app.other.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Picture implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String pictureid;
	public String albumid;
	public String username;
	public String userid;
	public String projname;
	public String addedtime;
	public String picturename;
	public String description;
	public String newcode;
	public String updatetime;
	public String tagnames;
	public String pictureurl;
	public String picturethumburl;
	public String comments;
	public String hits;
	public String privacyState;
	public String picturedetailurl;
	/**新房里面判断是否为小视频*/
	public String videotime;
	public String albumname;
	
	public String timelen;
	
	public String len;
	
	public String remoteurl;
	
	public String videoid;
	
	/** 视频详情地址 */
	public String videourl2;
	//视频地址
	public String videourl ;
	

	/** 本地大图片 */
	public String picurl_loacl_big;
	/** 本地小图 */
	public String picurl_loacl_small;
	
	public String _ID;
	
	/**
	 * isupload and faile are plain booleans that start false and are set only by callers.
	 */
	public boolean isupload;
	
	public boolean faile;

	/**
	 * Bitmap does not implement Serializable, so thumbmp is transient and is not kept when a
	 * Picture is serialized.
	 */
	public transient Bitmap thumbmp;
	/**
	 * Can return null even when the object once had a thumbnail, because deserialization drops it.
	 */
	public Bitmap getThumbmp() {
		return thumbmp;
	}
	public void setThumbmp(Bitmap thumbmp) {
		this.thumbmp = thumbmp;
	}
	public Picture()
	{
		
	}
	/**
	 * Sets only the thumbnail; both local paths stay null.
	 */
	public Picture(Bitmap thumbmp)
	{
		this.thumbmp = thumbmp;
	}
	public Picture(String picurl_loacl_big, String picurl_loacl_small) {
		this.picurl_loacl_big = picurl_loacl_big;
		this.picurl_loacl_small = picurl_loacl_small;
	}
	
	/**
	 * Sets the big local path and the thumbnail; picurl_loacl_small stays null.
	 */
	public Picture(String picurl_loacl_big, Bitmap thumbmp) {
		this.picurl_loacl_big = picurl_loacl_big;
		this.thumbmp = thumbmp;
	}
	
	public Picture(String picurl_loacl_big) {
		this.picurl_loacl_big = picurl_loacl_big;
	}
	public String getPicurl_loacl_big() {
		return picurl_loacl_big;
	}
	public void setPicurl_loacl_big(String picurl_loacl_big) {
		this.picurl_loacl_big = picurl_loacl_big;
	}
	public String getPicurl_loacl_small() {
		return picurl_loacl_small;
	}
	public void setPicurl_loacl_small(String picurl_loacl_small) {
		this.picurl_loacl_small = picurl_loacl_small;
	}

	
}
