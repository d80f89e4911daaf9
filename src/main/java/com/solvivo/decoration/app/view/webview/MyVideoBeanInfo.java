/*
 * Serializable video entry with video URL, thumbnail URL and title strings; toString prints all
 * three in brackets.
 */
package com.solvivo.decoration.app.view.webview;

import java.io.Serializable;

public class MyVideoBeanInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String videourl;
	public String thumburl;
	public String videotitle;
	@Override
	public String toString() {
		return "MyVideoBeanInfo [videourl=" + videourl + ", thumburl=" + thumburl + ", videotitle=" + videotitle + "]";
	}
	
}
