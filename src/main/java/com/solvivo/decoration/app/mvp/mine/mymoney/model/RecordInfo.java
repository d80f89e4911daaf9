/*
 * Serializable record with six public String fields, so the amount and creation time are never
 * parsed into numbers or dates here.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.model;

import java.io.Serializable;

public class RecordInfo  implements Serializable {
	/**
	 * 描述
	 */
	public String Description;
	/**
	 * 创建时间
	 */
	public String CreateTime;
	/**
	 * 标题
	 */
	public String Title;
	/**
	 * 金额
	 */
	public String MoneyQuantity;
	/**
	 * 序列
	 */
	public String SequenceID;
	/**
	 * 类型
	 */
	public String Type;
	/**
	 * Prints every field as name=value, with CreateTime first instead of in declaration order;
	 * null fields print as null.
	 */
	@Override
	public String toString() {
		return "RecordInfo [CreateTime=" + CreateTime + ", Description="
				+ Description + ", Title=" + Title + ", MoneyQuantity="
				+ MoneyQuantity + ", SequenceID=" + SequenceID + ", Type="
				+ Type + "]";
	}

}
