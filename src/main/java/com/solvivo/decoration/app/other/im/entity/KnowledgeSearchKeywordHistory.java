/*
 * Serializable entry for one search keyword, keeping type, key, keyword, city name and tag name as
 * public strings.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

/*******************************************************************************
 * 知识搜索关键词历史实体
 * 
 * 
 */
public class KnowledgeSearchKeywordHistory implements Serializable{
	/**
	 * Fixed at 1L; changing it makes copies serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public String type;
	public String distinctkey;
	public String keyword;
	public String cityname;
	public String tagname;

}
