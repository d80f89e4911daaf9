/*
 * Serializable record of a PageID with Count, First, Last and user_key strings plus an optional
 * Long id. The public fields and the accessors share that state.
 */
package com.solvivo.decoration.app.greendao.bean;

import java.io.Serializable;

public class TongjiEntity implements Serializable{
	private Long id;
	public String PageID;
	/**
	 * Kept as text, so arithmetic on it needs parsing first, e.g. Integer.parseInt("3").
	 */
	public String Count;
	public String First;
	public String Last;
	public String user_key;
	public String getUser_key() {
		return user_key;
	}
	public void setUser_key(String user_key) {
		this.user_key = user_key;
	}
	public String getLast() {
		return Last;
	}
	public void setLast(String last) {
		Last = last;
	}
	public String getFirst() {
		return First;
	}
	public void setFirst(String first) {
		First = first;
	}
	public String getCount() {
		return Count;
	}
	public void setCount(String count) {
		Count = count;
	}
	public String getPageID() {
		return PageID;
	}
	public void setPageID(String pageID) {
		PageID = pageID;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * Stores all six values as given, while the no-argument constructor leaves every field null.
	 */
	public TongjiEntity(Long id,String PageID,String Count,String First,String Last,
			String user_key){
		this.id=id;
		this.PageID=PageID;
		this.Count=Count;
		this.First=First;
		this.Last=Last;
		this.user_key=user_key;
	}
	public TongjiEntity() {
	}
}
