/*
 * Serializable record of one house's details. Every field is a string, so callers must parse
 * numbers such as price, area and floor before comparing or computing with them.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class PingGuHouseInfo implements Serializable {
	public String city;
	public String Price;
	public String room;
	public String category;
	public String hall;

	public String _id;
	public String Area;
	public String Mright;
	public String area0;
	public String area1;
	public String Projtype;// 类型
	public String forward;
	public String floor;

	public String danyuan;
	public String danyuan1;
	public String totalPric;
	public String zyyx;
	public String ywys;
	public String more;
	public String totalfloor;

	public String xqwz;
	public String fmoney;
	public String fTime;
	public String swatchprice;
	public String parking;
	public String Date;
	public String projectAddress;
	public String landscape;
	public String daylighting;
	public String purpose;
	public String projname;
	public String louhao;
	public String facilities;
	public String imgUrl;
	public String havelift;
	public String buildDate; // 建筑年代
	/**
	 * These two start as "0" instead of null, so a record that never sets them still reads as a
	 * zero count.
	 */
	public String sameProjectNum = "0"; // 同小区房源
	public String samePriceNum = "0"; // 同价格房源
	public String newcode;

}
