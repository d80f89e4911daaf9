/*
 * A repair type choice made of an id and a display name, both strings, with toString printing the
 * pair.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean;

import java.io.Serializable;

public class RepairType implements Serializable{
	public String typeid;
	public String typename;

	@Override
	public String toString() {
		return "RepairType{" +
				"typeid='" + typeid + '\'' +
				", typename='" + typename + '\'' +
				'}';
	}
}
