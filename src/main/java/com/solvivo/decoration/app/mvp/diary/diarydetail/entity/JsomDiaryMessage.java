/*
 * Result flag and message string handed to the diary delete callbacks in DiaryDetailListener.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.entity;

import java.io.Serializable;

public class JsomDiaryMessage implements Serializable{
	/**
	 * 0失败，1成功
	 */
	public String result;
	public String message;
}
