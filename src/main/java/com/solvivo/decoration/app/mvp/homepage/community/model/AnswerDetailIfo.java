/*
 * Holds one answer to a question, filled from the Answer elements of the question-detail response;
 * all fields are public strings except ImageID.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import com.solvivo.decoration.app.R;

import java.io.Serializable;

public class AnswerDetailIfo implements Serializable {
	/**
	 * 回答列表 实体类
	 */

	private static final long serialVersionUID = 1L;
	public String Id; // 回答ID
	public String Ding;
	public String Content; // 回答信息
	public String Date; // 回答时间
	public String UserId; // 回答用户ID
	public String UserName; // 回答用户
	public String Level; // 回答等级
	public String Title; // 回答标题
	public String AgentName;
	public String AgentUrl;
	public String Icon;
	public String AgentType; // 回答代表级别
	public String ComName; // 公司
	public String MobileCode; // 手机号
	public String IsDingCai;
	public String PhotoUrl;
	/**
	 * Starts as the gray zan drawable id on every new instance; toString prints it along with the
	 * text fields.
	 */
	public int ImageID = R.drawable.zan_gray;

	@Override
	public String toString() {
		// Lists every field in declaration order, which helps when logging a parsed answer.
		return "AnswerDetailIfo [Id=" + Id + ", Ding=" + Ding + ", Content="
				+ Content + ", Date=" + Date + ", UserId=" + UserId
				+ ", UserName=" + UserName + ", Level=" + Level + ", Title="
				+ Title + ", AgentName=" + AgentName + ", AgentUrl="
				+ AgentUrl + ", Icon=" + Icon + ", AgentType=" + AgentType
				+ ", ComName=" + ComName + ", MobileCode=" + MobileCode
				+ ", IsDingCai=" + IsDingCai + ", PhotoUrl=" + PhotoUrl
				+ ", ImageID=" + ImageID + "]";
	}

}
