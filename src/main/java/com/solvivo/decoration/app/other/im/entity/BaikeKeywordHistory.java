/*
 * Serializable record of one keyword search history entry, held as public strings.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class BaikeKeywordHistory implements Serializable{
	private static final long serialVersionUID = 1L;
	public  String keyword;
	public  String type;
	public  String tagname;
	public  String distinctkey;
	public String cityname;
	
}
