/*
 * Holds the result of posting a reply as string fields plus a toast message. It is Serializable,
 * and toString joins all six fields.
 */
package com.solvivo.decoration.app.mvp.diary.comment.entity;

import java.io.Serializable;

public class ReplyToSuccessBeen implements Serializable{
	public String id;//回复编码
	public String title;//回复标题
	public String toast;
	public String createtime;//回复创建日期
	public String issuccess;//是否操作成功	
	public String errormessage;//错误信息	
	@Override
	public String toString() {
		return "ReplyToSuccessBeen [id=" + id + ", title=" + title + ", toast=" + toast + ", createtime=" + createtime
				+ ", issuccess=" + issuccess + ", errormessage=" + errormessage + "]";
	}
	
}
