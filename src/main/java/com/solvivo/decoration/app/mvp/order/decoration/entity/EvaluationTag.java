/*
 * Represents one evaluation label with its id, name and star number.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 评价页面的标签实体类
 */
public class EvaluationTag implements Serializable {
	public String lableid;
	public String lablename;
	public String lablestarnum;


	/**
	 * Equality uses lablename alone, so two tags with the same name but different ids compare
	 * equal. This instance's lablename must be non-null.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof  EvaluationTag)) return false;
		EvaluationTag b = (EvaluationTag) o;
		return this.lablename.equals(b.lablename);
	}

	@Override
	public String toString() {
		return "EvaluationTag{" +
				"lableid='" + lableid + '\'' +
				", lablename='" + lablename + '\'' +
				", lablestarnum='" + lablestarnum + '\'' +
				'}';
	}
}
