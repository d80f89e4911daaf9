/*
 * Service person data held as fourteen public string fields. They include the flags issigned,
 * iscommented, isinternal and isobsoleted, which are kept as text. It is Serializable, and
 * toString wraps each value in single quotes, so an empty value shows as '' while an unset one
 * shows as 'null'.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

import java.io.Serializable;

/**
 * 服务人员信息数据实体类
 */
public class ServiceTeamNewInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String logourl;//服务人员头像
	public String soufunid;//用户id
	public String soufunname;//用户名
	public String phone;//手机号
	public String servicetypeid;//服务人员类型Id
	public String servicetypename;//服务人员名称
	public String displayname;//服务人员标识名称
	public String flowercount;//鲜花数量
	public String eggcount;//鸡蛋数量
	public String commentcount;//被提及评论次数
	/**
	 * The signed state is tested by comparing against the string TRUE, not a boolean. The flags on
	 * the following lines are plain strings too, so they need the same kind of string comparison.
	 */
	public String issigned;//TRUE已签约
	public String iscommented;//是否已评价
	public String isinternal;//是否是内部人员
	public String isobsoleted;//是否已失效


	@Override
	public String toString() {
		return "ServiceTeamNewInfo{" +
				"logourl='" + logourl + '\'' +
				", soufunid='" + soufunid + '\'' +
				", soufunname='" + soufunname + '\'' +
				", phone='" + phone + '\'' +
				", servicetypeid='" + servicetypeid + '\'' +
				", servicetypename='" + servicetypename + '\'' +
				", displayname='" + displayname + '\'' +
				", flowercount='" + flowercount + '\'' +
				", eggcount='" + eggcount + '\'' +
				", commentcount='" + commentcount + '\'' +
				", issigned='" + issigned + '\'' +
				", iscommented='" + iscommented + '\'' +
				", isinternal='" + isinternal + '\'' +
				", isobsoleted='" + isobsoleted + '\'' +
				'}';
	}
}
