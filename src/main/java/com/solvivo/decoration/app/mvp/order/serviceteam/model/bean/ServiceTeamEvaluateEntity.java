/*
 * One evaluation label and its count, both stored as public strings. The count is text, so callers
 * parse it before using it in arithmetic.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

import java.io.Serializable;

/**
 * 评价标签实体类
 */
public class ServiceTeamEvaluateEntity implements Serializable{


	private static final long serialVersionUID = 1L;

	public String lablename;
	public String lablecount;

	@Override
	public String toString() {
		return "ServiceTeamEvaluateEntity [lablename=" + lablename + ", lablecount=" + lablecount
				+ "]";
	}

}
