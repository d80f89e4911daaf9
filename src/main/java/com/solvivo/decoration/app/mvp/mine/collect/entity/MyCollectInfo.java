/*
 * Serializable summary of collected items: a status, a message, a total record count and several
 * per-category counts, each kept as a string.
 */
package com.solvivo.decoration.app.mvp.mine.collect.entity;

import java.io.Serializable;

public class MyCollectInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String issuccess;//1：成功，0：失败
	public String errormessage;//错误原因
	public String recordcount;//总记录数
	public String count;
	public String DesignerCount;
	public String SpecialCount;
	public String GzCount;
}
