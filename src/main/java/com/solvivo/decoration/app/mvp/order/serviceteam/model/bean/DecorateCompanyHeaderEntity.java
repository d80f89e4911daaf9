/*
 * Header data for a company detail view, held as public string fields. The request's issuccess and
 * errormessage sit alongside the display values, so one object carries both the status and the
 * payload. It is Serializable, so instances can go through Java serialization as a whole. toString
 * concatenates every field into one line for logs.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

import java.io.Serializable;

/**
 * 家装公司详情头部数据实体类
 */
public class DecorateCompanyHeaderEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	public String userlogo;

	public String companyname;
	
	public String identityname;
	
	public String username;
	
	public String soufunid;

	public String displayname;
	
	/**
	 * The order, user and site counts, the evaluation count and the score are all strings. Any
	 * numeric use needs parsing, and a field that was not set stays null.
	 */
	public String serviceordercount;
	
	public String signusercount;

	public String completedsitecount;

	public String ownerevaluatecount;
	
	public String evaluatefraction;
	
	public String isevaluate;
	
	public String issuccess;
	
	public String errormessage;
	
	/**
	 * companyid is the last field declared and the last value toString prints.
	 */
	public String companyid;

	@Override
	public String toString() {
		return "ServiceTeamDetailsEntity [userlogo=" + userlogo + ", companyname=" + companyname + "identityname=" + identityname + ", username=" + username + ", soufunid="
				+ soufunid + ", displayname=" + displayname + ", serviceordercount=" + serviceordercount
				+ ", signusercount=" + signusercount + ", completedsitecount="
				+ completedsitecount + ", ownerevaluatecount=" + ownerevaluatecount + ", evaluatefraction="
				+ evaluatefraction + ", isevaluate=" + isevaluate + ", "
				+ ",issuccess=" + issuccess + ", errormessage="+ errormessage + ",companyid=" + companyid +"]";
	}

}
