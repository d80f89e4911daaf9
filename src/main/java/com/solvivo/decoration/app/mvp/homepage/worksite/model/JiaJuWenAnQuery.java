/*
 * Serializable query holding a single title string that serves as the search condition.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.model;

import java.io.Serializable;

public class JiaJuWenAnQuery implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 查询条件
	 */
	public String title;// 标题
	
}
