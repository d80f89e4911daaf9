/*
 * One entry in a complaint's progress list, made of name, creation time and state strings, plus an
 * isFirstItem flag.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean;

import java.io.Serializable;

public class ComplaintProgressEntity implements Serializable{
	public String repairname;
	public String createtime;
	public String state;
	/**
	 * Starts false on every new instance, so only an entry explicitly marked becomes the first
	 * item.
	 */
	public boolean isFirstItem=false;

	@Override
	public String toString() {
		return "ComplaintProgressEntity{" +
				"repairname='" + repairname + '\'' +
				", createtime='" + createtime + '\'' +
				", state='" + state + '\'' +
				", isFirstItem=" + isFirstItem +
				'}';
	}
}
