/*
 * Holds one reservation or construction-site record as public string fields, with the reply status
 * fields Result, Message, TotalCount and page kept on the same object. Every value is a String,
 * even counts, stars, scores and prices, so callers must parse numbers themselves and expect null
 * for any absent field. It is Serializable so a whole instance can be passed between components.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

/**
 * 预约工地信息实体类
 *
 */
public class ReservationInfo implements Serializable{
	/**
	 * An explicit version number means Java serialization does not derive one from the class
	 * shape, so adding a field leaves earlier streams readable, with the new field null.
	 */
	private static final long serialVersionUID = 1L;
	public String Result;
	public String Message;
	public String TotalCount;
	public String page;
	public String realName;// 真实姓名
	public String memberLogo;
	public String company;
	public String estatename;// 小区名称
	public String serviceType;
	public String star;// 星级
	public String pjScore;
	public String isPj;
	public String extTel;
	public String solvivoName;
	public String solvivoID;// 设计师编号
	public String isDesigner;// 是否是优选设计师
	public String workyear;// 工作年限
	/**
	 * 预约时间
	 */
	public String ReservationTime;
	/**
	 * A lowercase twin of ReservationTime; the two are separate fields and neither is filled from
	 * the other, so a reader must check whichever one the data source set.
	 */
	public String reservationtime;
	/**
	 * 工地ID
	 */
	public String CaseID;
	/**
	 * 工地图片地址
	 */
	public String PicUrl;
	/**
	 * 楼盘ID
	 */
	public String RealEstateID;
	/**
	 * 楼盘名称
	 */
	public String RealEstateName;
	/**
	 * 户型
	 */
	public String CaseRoomName;
	/**
	 * Separate from CaseRoomName; nothing here copies one into the other.
	 */
	public String housetypename;
	/**
	 * 工地ID
	 */
	public String gongdiid;
	/**
	 * 工地类型
	 */
	public String gongditype;
	/**
	 * 工地阶段
	 */
	public String stage;
	/**
	 * 正在装修的工地阶段
	 */
	public String gongdistage;
	/**
	 * 工地图片
	 */
	public String gongdipicurl;
	/**
	 * 价格
	 */
	public String Price;
	/**
	 * 装修方式 例如 简欧
	 */
	public String DecorationName;
	/**
	 * 创建时间
	 */
	public String createtime;

	@Override
	public String toString() {
		// Plain concatenation prints null for unset fields; a field added to the class shows up
		// here only if it is added to this string by hand.
		return "ReservationInfo [Result=" + Result + ", Message=" + Message + ", TotalCount=" + TotalCount + ", page="
				+ page + ", realName=" + realName + ", memberLogo=" + memberLogo + ", company=" + company
				+ ", estatename=" + estatename + ", serviceType=" + serviceType + ", star=" + star + ", pjScore="
				+ pjScore + ", extTel=" + extTel + ", solvivoName=" + solvivoName + ", solvivoID=" + solvivoID
				+ ", isDesigner=" + isDesigner + ", workyear=" + workyear + ", ReservationTime=" + ReservationTime
				+ ", reservationtime=" + reservationtime + ", CaseID=" + CaseID + ", PicUrl=" + PicUrl
				+ ", RealEstateID=" + RealEstateID + ", RealEstateName=" + RealEstateName + ", CaseRoomName="
				+ CaseRoomName + ", housetypename=" + housetypename + ", gongdiid=" + gongdiid + ", gongditype="
				+ gongditype + ", stage=" + stage + ", gongdistage=" + gongdistage + ", gongdipicurl=" + gongdipicurl
				+ ", Price=" + Price + ", DecorationName=" + DecorationName + ", createtime=" + createtime;
	}

}
