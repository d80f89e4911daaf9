/*
 * Carries one promoted activity as public string fields, all null after the no-argument
 * constructor, and prints every field in toString; it is Serializable with a fixed version id.
 */
package com.solvivo.decoration.app.mvp.launch.model;

import java.io.Serializable;

/** 活动页面 活动推广*/
public class HotActivityBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Flags, ids and times are all kept as raw strings; nothing here parses or checks them.
	 */
	public String IsSuccess, errorMsg, ID,Title, PushImgUrl, ActivityUrl, PublishTime, IsActive,GameOverTime;

	public HotActivityBean() {
	}

	@Override
	public String toString() {
		return "HotActivityBean [IsSuccess=" + IsSuccess + ", errorMsg=" + errorMsg + ", ID=" + ID + ", Title=" + Title
				+ ", PushImgUrl=" + PushImgUrl + ", ActivityUrl=" + ActivityUrl + ", PublishTime=" + PublishTime
				+ ", IsActive=" + IsActive + ", GameOverTime=" + GameOverTime + "]";
	}

}
