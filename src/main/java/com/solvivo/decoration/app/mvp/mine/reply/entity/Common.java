/*
 * Holds user and paging summary fields as strings. It is close to BaikeUserAskCommonData, but adds
 * JiFenByAsk and lacks ClassId, Source and State.
 */
package com.solvivo.decoration.app.mvp.mine.reply.entity;

import java.io.Serializable;

public class Common implements Serializable {
	private static final long serialVersionUID = 1L;
	public String JiFenByAsk;
	public String UserId;
	public String UserName;
	public String AskType;
	public String PageIndex;
	public String PageSize;
	public String PageCount;
	public String AskCount;
	public String AcceptCount;
	public String NewAnswerAll;
	public String ErrorCode;
	public String TimeUse;
	public String IsAdvisor;
	public String groupid;
	public String AdvisorCity;
	public String UserUrl;

	@Override
	public String toString() {
		// The printed prefix is not the class name, so searching logs for "Common" will not find
		// these lines.
		return "soufunaskinterface [JiFenByAsk=" + JiFenByAsk + ", UserId="
				+ UserId + ", UserName=" + UserName + ", AskType=" + AskType
				+ ", PageIndex=" + PageIndex + ", PageSize=" + PageSize
				+ ", PageCount=" + PageCount + ", AskCount=" + AskCount
				+ ", AcceptCount=" + AcceptCount + ", NewAnswerAll="
				+ NewAnswerAll + ", ErrorCode=" + ErrorCode + ", TimeUse="
				+ TimeUse + ", IsAdvisor=" + IsAdvisor + ", groupid=" + groupid
				+ ", AdvisorCity=" + AdvisorCity + ", UserUrl=" + UserUrl + "]";
	}

}
