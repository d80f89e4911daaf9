package com.solvivo.decoration.app.soufunbrowser.model.bean;

import java.io.Serializable;

/**
 * All counts and times are strings, so total_up and total_down must be parsed before doing
 * arithmetic.
 */
public class UsefulInfo implements Serializable {

	static final long serialVersionUID = 1L;

	public String data_id; //文章id
	public String class_id; // 类型id
	public String url;//文章的wap地址
	public String cover_image_path; // 封面图片
	public String title; // 文章标题
	public String summary; // 摘要
	public String time_created; // 时间创建
	public String city; // 城市
	public String total_up; // 顶
	public String tagNormal; // 标签
	public String total_down; // 踩
	public String channel; //频道
	
	
}
