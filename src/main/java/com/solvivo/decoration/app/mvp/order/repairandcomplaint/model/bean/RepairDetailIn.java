/*
 * One message in a ticket thread whose fields carry a to prefix: id, title, another id, time,
 * description, logo address and reply prompt. MaintenanceDetailsPresenterImpl receives details
 * typed with this class next to RepairDetailOut.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean;

import java.io.Serializable;

public class RepairDetailIn implements Serializable{
	public String toid;
	public String totitle;//问题描述
	public String tosoufunid;
	public String createtime;
	public String todesc;
	public String logourl;
	public String toreplytoast;

	@Override
	public String toString() {
		return "RepairDetailIn{" +
				"toid='" + toid + '\'' +
				", totitle='" + totitle + '\'' +
				", tosoufunid='" + tosoufunid + '\'' +
				", createtime='" + createtime + '\'' +
				", todesc='" + todesc + '\'' +
				", logourl='" + logourl + '\'' +
				", toreplytoast='" + toreplytoast + '\'' +
				'}';
	}
}
