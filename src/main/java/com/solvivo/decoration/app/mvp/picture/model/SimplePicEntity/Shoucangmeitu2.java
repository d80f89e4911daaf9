/*
 * Holds one favourited-picture record from a user's collection. Every field filled from the record
 * is a String, and the class adds one local isclick flag.
 */
package com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity;

import java.io.Serializable;

/**
 * 用户美图集 收藏美图实体类
 * 
 *
 */
public class Shoucangmeitu2 implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Not part of the record fields: it starts false for each new object and is left out of
	 * toString.
	 */
	public Boolean isclick = false;

	public String ID;
	public String InfoType;// InfoType区分不同功能 1 为 我的 -> 美图，
	public String InfoID;
	public String InfoSolvivoID;
	public String CityID;
	public String CityName;
	public String SolvivoID;
	public String SolvivoName;
	public String isDel;// 0:不删除，1：删除
	public String PicUrl;
	public String Title;
	public String CreateTime;
	public String CancelTime;
	public String Result;

	/**
	 * Prints every String field in declaration order, so a null field shows as "null".
	 */
	@Override
	public String toString() {
		return "Shoucangmeitu2 [ID=" + ID + ", InfoType=" + InfoType
				+ ", InfoID=" + InfoID + ", InfoSolvivoID=" + InfoSolvivoID
				+ ", CityID=" + CityID + ", CityName=" + CityName
				+ ", SolvivoID=" + SolvivoID + ", SolvivoName=" + SolvivoName
				+ ", isDel=" + isDel + ", PicUrl=" + PicUrl + ", Title="
				+ Title + ", CreateTime=" + CreateTime + ", CancelTime="
				+ CancelTime + ", Result=" + Result + "]";
	}

}
