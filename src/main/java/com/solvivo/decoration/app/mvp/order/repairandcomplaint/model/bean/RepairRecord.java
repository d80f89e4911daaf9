/*
 * One row of the repair record list: ticket id, title, creation time, state and owning company,
 * all strings. TabRecordPresenterImpl hands a Query of these rows straight to its view.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean;

import java.io.Serializable;

public class RepairRecord implements Serializable {
	public String repairid;
	public String titlename;
	public String createtime;
	public String state;
	public String companyid;//公司id
	public String companyname;//公司名称

	@Override
	public String toString() {
		return "RepairRecord{" +
				"repairid='" + repairid + '\'' +
				", titlename='" + titlename + '\'' +
				", createtime='" + createtime + '\'' +
				", state='" + state + '\'' +
				", companyid='" + companyid + '\'' +
				", companyname='" + companyname + '\'' +
				'}';
	}
}
