/*
 * Serializable record carrying activity, line, house, discount, price, map and contact fields, all
 * as strings. toString prints all twenty-seven fields in declaration order.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

/**
 * 看房团信息
 */
public class SeeHouse implements Serializable {
	private static final long serialVersionUID = 1L;
	public String LookHouseID;
	public String LookHouseName;
	public String LineID;
	public String LineName;
	/**
	 * SignUpCount is a count stored as text, so parse it before comparing or adding.
	 */
	public String SignUpCount;
	public String Newcode;
	public String HouseName;
	public String Discount;
	public String disbelong;
	/**
	 * CoordX and CoordY form one pair, while centerX, centetY and mapzoom are separate fields; all
	 * of them are strings and need parsing before use.
	 */
	public String CoordX;
	public String CoordY;
	public String Price;
	public String PriceType;
	public String mapzoom;
	public String centerX;
	public String centetY;
	public String ActivitieDate;
	public String EndTime;
	/**
	 * IsOver is text rather than a boolean, so any check on it must compare strings.
	 */
	public String IsOver;
	public String City;
	public String Logopic;
	public String HighDiscount;
	public String Feature1;
	public String Feature2;
	public String Feature3;
	public String ForumUrl;
	public String Tel400;

	@Override
	public String toString() {
		return "SeeHouse [LookHouseID=" + LookHouseID + ", LookHouseName="
				+ LookHouseName + ", LineID=" + LineID + ", LineName="
				+ LineName + ", SignUpCount=" + SignUpCount + ", Newcode="
				+ Newcode + ", HouseName=" + HouseName + ", Discount="
				+ Discount + ", disbelong=" + disbelong + ", CoordX=" + CoordX
				+ ", CoordY=" + CoordY + ", Price=" + Price + ", PriceType="
				+ PriceType + ", mapzoom=" + mapzoom + ", centerX=" + centerX
				+ ", centetY=" + centetY + ", ActivitieDate=" + ActivitieDate
				+ ", EndTime=" + EndTime + ", IsOver=" + IsOver + ", City="
				+ City + ", Logopic=" + Logopic + ", HighDiscount="
				+ HighDiscount + ", Feature1=" + Feature1 + ", Feature2="
				+ Feature2 + ", Feature3=" + Feature3 + ", ForumUrl="
				+ ForumUrl + ", Tel400=" + Tel400 + "]";
	}
}
