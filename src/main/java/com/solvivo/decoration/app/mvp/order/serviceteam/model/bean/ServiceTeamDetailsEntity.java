/*
 * Detail data for one service person, held as public string fields. It includes issuccess and
 * errormessage, so one object carries both the request status and the data. It is Serializable,
 * and toString joins the fields for logs, starting with companyname.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

import java.io.Serializable;

/**
 * 服务人员详情数据实体类
 */
public class ServiceTeamDetailsEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String userlogo;

	public String companyname;
	
	public String identityname;
	
	public String username;
	
	public String soufunid;
	
	/**
	 * servingtime appears in this entity but not in the company header entity, which has
	 * displayname and companyid instead.
	 */
	public String servingtime;
	
	public String serviceordercount;
	
	public String signusercount;

	public String completedsitecount;

	public String ownerevaluatecount;
	
	public String evaluatefraction;
	
	/**
	 * isevaluate is declared but not included in the toString output, so logs will not show its
	 * value.
	 */
	public String isevaluate;
	
	public String issuccess;
	
	public String errormessage;

	@Override
	public String toString() {
		return "ServiceTeamDetailsEntity [companyname=" + companyname +",userlogo=" + userlogo + ", identityname=" + identityname + ", username=" + username + ", soufunid="
				+ soufunid + ", servingtime=" + servingtime + ", serviceordercount=" + serviceordercount
				+ ", signusercount=" + signusercount + ", completedsitecount="
				+ completedsitecount + ", ownerevaluatecount=" + ownerevaluatecount + ", evaluatefraction="
				+ evaluatefraction + ", issuccess=" + issuccess + ", errormessage="
				+ errormessage + "]";
	}

}
