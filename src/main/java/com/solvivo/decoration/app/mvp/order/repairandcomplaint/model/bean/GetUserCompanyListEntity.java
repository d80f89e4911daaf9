/*
 * One company choice, an id plus display name, both kept as strings, with toString printing the
 * pair for logging.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean;

import java.io.Serializable;

public class GetUserCompanyListEntity implements Serializable {
	public String companyid;
	public String companyname;//公司名称

	@Override
	public String toString() {
		return "GetUserCompanyListEntity{" +
				"companyid='" + companyid + '\'' +
				", companyname='" + companyname + '\'' +
				'}';
	}
}
