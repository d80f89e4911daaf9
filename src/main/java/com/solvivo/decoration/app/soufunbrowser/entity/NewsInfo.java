/*
 * Serializable record of fifteen public string fields for one news entry; even the click count,
 * total and times are stored as strings. The fixed serialVersionUID keeps serialized copies
 * readable while the fields stay unchanged.
 */
package com.solvivo.decoration.app.soufunbrowser.entity;

import java.io.Serializable;

public class NewsInfo implements Serializable {

	private static final long serialVersionUID = 5185603942559755310L;
	
	public String _id;
	public String news_id;
	public String news_url;
	public String news_type;
	public String news_imgPath;
	public String news_quarry;
	public String news_title;
	public String news_category;
	public String news_description;
	public String news_time;
	public String news_click;
	public String type;
	public String newsTotal;
	public String time;
	public String city;
}
