/*
 * Top-level reply for a documentary detail request. It holds a status string, a message, a record
 * count and a list of DocumentaryDetailsListEntity items, and
 * DiaryDetailListener.callbackDiaryListDetails receives this type.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DocumentaryDetailsJsonEntity implements Serializable {
	/**
	 * 0成功，-1失败
	 */
	public String issuccess;// 是否成功		0成功，-1失败

	/**
	 * errormessage
	 */
	public String errormessage;// 结果说明

	/**
	 * recordcount
	 */
	public String recordcount;// 记录条数

	/**
	 * documentarylist
	 */
	public ArrayList<DocumentaryDetailsListEntity> documentarylist;// 纪录片列表

	@Override
	public String toString() {
		// A null documentarylist is concatenated as the text "null" rather than throwing.
		return "DocumentaryDetailsJsonEntity{" +
				"issuccess='" + issuccess + '\'' +
				", errormessage='" + errormessage + '\'' +
				", recordcount='" + recordcount + '\'' +
				", documentarylist=" + documentarylist +
				'}';
	}
}
