/*
 * Header of a repair or complaint ticket detail: company, ticket id, logo, title, creation time,
 * type, problem description, picture addresses, reply prompt and the issuccess/errormessage
 * status, all as strings.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean;

import java.io.Serializable;

/**
 * 跟单详情 entity
 */
public class RepairDetailBeen implements Serializable {
	public String companyid;//公司id
	public String companyname;//公司名称
	public String repairid;//跟单id
	public String logourl;//logo地址
	public String titlename;//标题
	public String createtime;//创建时间
	/**
	 * A String, so the 0 and 1 values named here arrive as text and must be compared as strings,
	 * not ints.
	 */
	public String type;//类型：0为维修 1为投诉
	public String problemdesc;//问题描述
	/**
	 * Several addresses packed into one String; splitting them is left to whoever reads this
	 * field.
	 */
	public String picurl;//图片地址集
	public String replytoast;//回复提示语
	public String issuccess;//是否成功
	public String errormessage;//异常信息

	@Override
	public String toString() {
		return "RepairDetailBeen{" +
				"companyid='" + companyid + '\'' +
				", companyname='" + companyname + '\'' +
				", repairid='" + repairid + '\'' +
				", logourl='" + logourl + '\'' +
				", titlename='" + titlename + '\'' +
				", createtime='" + createtime + '\'' +
				", type='" + type + '\'' +
				", problemdesc='" + problemdesc + '\'' +
				", picurl='" + picurl + '\'' +
				", replytoast='" + replytoast + '\'' +
				", issuccess='" + issuccess + '\'' +
				", errormessage='" + errormessage + '\'' +
				'}';
	}
}
