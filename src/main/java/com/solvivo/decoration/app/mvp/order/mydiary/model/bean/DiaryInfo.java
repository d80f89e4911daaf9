/*
 * Holds the header of one diary list page. It covers the total, page number and page size, the
 * count of records with problems, the foreman, manager and designer names, the current follow-up
 * stage, the sign-in flag, the order id, and the success flag and error text. Every value is a
 * string, so page numbers and counts must be parsed before use.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.model.bean;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, the JVM derives one from the class shape, so changing any
 * field changes the id and older serialized instances fail to load.
 */
@SuppressWarnings("serial")
public class DiaryInfo implements Serializable {
	 /** 
	 * 总条数 
	 */
	public String count;
	 /** 
	 * 页号 
	 */
	public String pageindex;
	 /** 
	 * 页面大小 
	 */
	public String pagesize;
	 /** 
	 * 存在问题的记录数 
	 */
	public String problemcount;
	 /** 
	 * 工长姓名 
	 */
	public String gjname;
	 /** 
	 * 	工长真实姓名 
	 */
	public String gzrealname;
	 /** 
	 * 客户经理 
	 */
	public String supervisorname;
	 /** 
	 * 驻场设计师 
	 */
	public String designerrealname;
	 /** 
	 * 当前跟进阶段编号 
	 */
	public String curfollowupcode;
	 /** 
	 * 当前跟进阶段名称 
	 */
	public String curfollowupname;
	 /** 
	 * 是否有签过到 （true:已签到;false:无签到） 
	 */
	public String issign;
	 /** 
	 * 订单编号 
	 */
	public String orderid;
	 /** 
	 * 是否成功（标识执行结果，取True或False） 
	 */
	public String issuccess;
	 /** 
	 * 错误信息（当执行失败时有信息显示） 
	 */
	public String errormessage;

	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so a missing value prints as 'null' and an empty
		// one as '', keeping the two apart in logs.
		return "DiaryInfo{" +
		"count='" + count + '\'' +
		", pageindex='" + pageindex + '\'' +
		", pagesize='" + pagesize + '\'' +
		", problemcount='" + problemcount + '\'' +
		", gjname='" + gjname + '\'' +
		", gzrealname='" + gzrealname + '\'' +
		", supervisorname='" + supervisorname + '\'' +
		", designerrealname='" + designerrealname + '\'' +
		", curfollowupcode='" + curfollowupcode + '\'' +
		", curfollowupname='" + curfollowupname + '\'' +
		", issign='" + issign + '\'' +
		", orderid='" + orderid + '\'' +
		", issuccess='" + issuccess + '\'' +
		", errormessage='" + errormessage + '\'' +
		'}';
	}
	
}
