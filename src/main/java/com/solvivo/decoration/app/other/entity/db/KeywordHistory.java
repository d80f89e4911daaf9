/*
 * A saved search entry: the keyword plus the city, type, purpose, district and area filters it ran
 * with, counts and an update time, all as strings.
 */
package com.solvivo.decoration.app.other.entity.db;

import java.io.Serializable;

/**
 * 搜索关键字历史记录，用于保存在本地SQLite 数据库中
 *
 */
public class KeywordHistory implements Serializable{
	public String keyword;
	public String city;
	public String type;
	public String purpose;
	public String district;
	public String comarea;
	public String searchtype;
	public String count;
	public String roomcount;
	public String isshowcount;
	public String updatetime;
	/**
	 * Nothing here computes this value; whoever saves an entry must set it.
	 */
	public String distinctkey;
	
	/**
	 * A fixed version number keeps serialized entries readable when fields are added.
	 */
	private static final long serialVersionUID = -8545283232371857981L;
	@Override
	public String toString() {
		return "KeywordHistory [keyword=" + keyword + ", city=" + city + ", type=" + type + ", purpose=" + purpose
				+ ", district=" + district + ", comarea=" + comarea + ", searchtype=" + searchtype + ", count=" + count
				+ ", roomcount=" + roomcount + ", isshowcount=" + isshowcount + ", updatetime=" + updatetime
				+ ", distinctkey=" + distinctkey + "]";
	}
	
}
