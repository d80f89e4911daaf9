/*
 * Serializable image entry with URL, title and loupanname strings; toString prints all three in
 * brackets.
 */
package com.solvivo.decoration.app.view.webview;

import java.io.Serializable;

public class MyImgBeanInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String imageurl;
	public String imagetitle;
	public String loupanname;
	@Override
	public String toString() {
		return "MyImgBeanInfo [imageurl=" + imageurl + ", imagetitle=" + imagetitle + ", loupanname=" + loupanname
				+ "]";
	}
	
}
