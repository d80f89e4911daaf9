package com.solvivo.decoration.app.mvp.order.econtract.entity;

/**
 * 是否成功的实体
 *
 */
public class IsSuccessEntity {

	/**
	 * 是否成功：true/false
	 */
	public String	 issuccess;
}
