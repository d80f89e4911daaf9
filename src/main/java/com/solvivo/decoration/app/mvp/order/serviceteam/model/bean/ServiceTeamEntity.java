/*
 * Minimal status result with a success flag and an error message as public strings. It does not
 * implement Serializable, and toString wraps both values in single quotes.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

/**
 * 施工队信息数据实体类
 */
public class ServiceTeamEntity {

	public String issuccess;
	public String errormessage; //异常信息

	@Override
	public String toString() {
		return "ServiceTeamEntity{" +
				"issuccess='" + issuccess + '\'' +
				", errormessage='" + errormessage + '\'' +
				'}';
	}
}
