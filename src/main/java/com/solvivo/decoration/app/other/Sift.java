/*
 * Serializable holder of the current search type, keyword, purpose and notify text, passed between
 * screens as one object.
 */
package com.solvivo.decoration.app.other;

import java.io.Serializable;

/** 当前搜索/筛选条件 */
public class Sift implements Serializable {
	private static final long serialVersionUID = 1L;
	public String type;
	public String keyword;
	public String purpose;
	public String notify;
}
