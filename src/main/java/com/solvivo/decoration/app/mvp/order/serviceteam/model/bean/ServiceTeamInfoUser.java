/*
 * Data for one service person: identity fields, names, phone, reputation values, and the flower,
 * egg and evaluation counts. All of them are public strings with no logic. It is Serializable, and
 * toString prints every field on one line.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

import java.io.Serializable;

/**
 * 服务人员信息实体类
 */
public class ServiceTeamInfoUser implements Serializable {

	private static final long serialVersionUID = 1L;

	public String userlogo;
	/**
	 * useridentity and newuseridentity are separate fields. Neither is derived from the other
	 * here, and toString prints both.
	 */
	public String useridentity;
	public String newuseridentity;
	public String identitytype;
	public String usertruename;
	public String usersoufunid;
	public String usersoufunname;
	public String userphone;
	public String reputation;
	public String reputationrate;
	public String isevaluate;
	public String flowercount;
	/**
	 * The flower, egg and evaluation counts are strings that stay null until assigned. Callers
	 * must parse them before doing arithmetic.
	 */
	public String eggcount;
	public String evaluatecount;

	@Override
	public String toString() {
		return "ServiceTeamInfoUser [userlogo=" + userlogo + ", useridentity=" + useridentity
				+ ", newuseridentity=" + newuseridentity
				+ ", identitytype=" + identitytype + ", usertruename=" + usertruename
				+ ", usersoufunid=" + usersoufunid + ", usersoufunname="
				+ usersoufunname + ", userphone=" + userphone + ", reputation="
				+ reputation + ", reputationrate=" + reputationrate
				+ ", isevaluate=" + isevaluate + ", flowercount=" + flowercount
				+ ", eggcount=" + eggcount + ", evaluatecount="
				+ evaluatecount + "]";
	}
	
}
