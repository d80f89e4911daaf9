/*
 * Company-level team data held as nine public string fields. These include the request's issuccess
 * and errormessage, so one object holds both status and payload. It is Serializable, and toString
 * lists every field.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

import java.io.Serializable;

/**
 * 施工队信息实体类
 */
public class ServiceTeamInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String companylogo;
	public String companyid;
	public String companyname;
	/**
	 * isevaluatecompany and issign are flags kept as strings, so any check on them must be a
	 * string comparison rather than a boolean test.
	 */
	public String isevaluatecompany;
	public String companypingfen;
	public String companykoubei;
	public String issign;
	public String errormessage;
	public String issuccess;

	@Override
	public String toString() {
		return "ServiceTeamInfo [companylogo=" + companylogo + ", companyid=" + companyid
				+ ", companyname=" + companyname + ", isevaluatecompany=" + isevaluatecompany
				+ ", companypingfen=" + companypingfen + ", companykoubei=" + companykoubei
				+ ", issign=" + issign + ", errormessage=" + errormessage
				+ ", issuccess=" + issuccess + "]";
	}
	
}
