/*
 * Serializable entry in a recommended-application list: a local icon int or an icon address, a
 * name, a description, per-platform links and a package name.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import java.io.Serializable;

/**
 * 推荐应用列表对象
 *
 */
public class CommendApplicationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int iconInt;	 
	public String name;
	public String describe;
	public String url_android;
	public String url_ios;
	public String packagename;
	public String icon; //icon地址
	
	public CommendApplicationInfo() {
	}

	/**
	 * Sets only the Android-side fields, so url_ios and icon stay null.
	 */
	public CommendApplicationInfo(int iconInt, String name, String describe,
			String url_android, String packagename) {
		super();
		this.iconInt = iconInt;
		this.name = name;
		this.describe = describe;
		this.url_android = url_android;
		this.packagename = packagename;
	}

	@Override
	public String toString() {
		// Omits url_ios and icon from the printed form.
		return "CommendApplicationInfo [iconInt=" + iconInt + ", name=" + name + ", describe=" + describe
				+ ", url_android=" + url_android + ", packagename=" + packagename + "]";
	}


}
