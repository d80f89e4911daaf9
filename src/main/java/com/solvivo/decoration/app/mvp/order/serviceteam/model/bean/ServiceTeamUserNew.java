package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

import java.io.Serializable;

/**
 * 施工队用户实体类
 */
public class ServiceTeamUserNew implements Serializable{

	/**
	 * Has no toString, so logging an instance prints only the default class and hash form.
	 */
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
	public String issigned;//TRUE已签约
	public String iscommented;//是否已评价
	public String isinternal;//是否是内部人员
	public String isobsoleted;//是否已失效
	/**
	 * The only field beyond ServiceTeamNewInfo's; it holds the person list as a raw string rather
	 * than parsed objects.
	 */
	public String servicepersonlist;
}
