/*
 * Holds the title and body text for the home-furnishing voucher rules popup, together with the
 * server's success flag and error message.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 家居可用优惠券，规则弹层model
 */
public class JiaJuVoucherGuizeEntity implements Serializable {
	public String title;
	public String wenan;
	public String issuccess;
	public String errormessage;

	@Override
	public String toString() {
		return "JiaJuVoucherGuizeEntity{" +
				"title='" + title + '\'' +
				", wenan='" + wenan + '\'' +
				", issuccess='" + issuccess + '\'' +
				", errormessage='" + errormessage + '\'' +
				'}';
	}
}
