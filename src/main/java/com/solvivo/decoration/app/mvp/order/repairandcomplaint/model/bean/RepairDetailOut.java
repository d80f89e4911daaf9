/*
 * One message in a ticket thread whose fields carry a from prefix: id, title, another id, time,
 * reply content, logo address and reply prompt, plus an isto string. It is the second type
 * argument of the detail result passed to MaintenanceDetailsPresenterImpl.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean;

import java.io.Serializable;

public class RepairDetailOut implements Serializable {
	public String fromid;
	/**
	 * The field name is spelled fromtile, and toString prints the key under that same spelling.
	 */
	public String fromtile;//回复标题，
	public String createtime;
	public String fromsoufunid;
	public String fromdesc;//回复内容
	public String logourl;
	public String fromreplytoast;
	public String isto;

	@Override
	public String toString() {
		return "RepairDetailOut{" +
				"fromid='" + fromid + '\'' +
				", fromtile='" + fromtile + '\'' +
				", createtime='" + createtime + '\'' +
				", fromsoufunid='" + fromsoufunid + '\'' +
				", fromdesc='" + fromdesc + '\'' +
				", logourl='" + logourl + '\'' +
				", fromreplytoast='" + fromreplytoast + '\'' +
				", isto='" + isto + '\'' +
				'}';
	}
}
