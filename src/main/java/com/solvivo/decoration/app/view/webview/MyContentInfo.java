/*
 * Serializable holder whose public string fields carry a success flag, an error message, the page
 * number, the content, sharing links and other post details, all as text.
 */
package com.solvivo.decoration.app.view.webview;

import java.io.Serializable;

public class MyContentInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String ErrorMsg;
	public String IsSuccess;
	public String pagenum;
	public String Content;
	public String masterId;
	public String nickname;

	public String title;
	public String city;
	public String bid;
	public String shareurl;
	public String shareImgUrl;
	public String sign;
	public String signName;
	public String isTop;
	public String isGood;
}
