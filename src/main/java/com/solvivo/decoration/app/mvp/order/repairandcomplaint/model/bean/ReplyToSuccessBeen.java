/*
 * Outcome of a reply or confirm request: new id, title, prompt text and creation time, with
 * issuccess and errormessage. MaintenanceDetailsPresenterImpl forwards it to the view for both the
 * confirm and the reply results.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean;

import java.io.Serializable;

/**
 * 回复成功 bean
 */
public class ReplyToSuccessBeen implements Serializable {
	public String id;//ID
	public String title;//标题
	public String toast;//提示语
	public String createtime;//创建时间
	public String issuccess;//是否成功
	public String errormessage;//异常信息

	@Override
	public String toString() {
		return "ReplyToSuccessBeen{" +
				"id='" + id + '\'' +
				", title='" + title + '\'' +
				", toast='" + toast + '\'' +
				", createtime='" + createtime + '\'' +
				", issuccess='" + issuccess + '\'' +
				", errormessage='" + errormessage + '\'' +
				'}';
	}
}
