/*
 * Holds the paging and user summary that comes with an answer list. MyAnswerFragment parses it
 * from the "Common" element of the GetUserAsk reply. It reads only AskCount, as the total it
 * compares with the rows already loaded to decide whether more pages remain.
 */
package com.solvivo.decoration.app.mvp.mine.reply.entity;

import java.io.Serializable;

/**
 * 用户提问列表的公共信息
 * 
 */
public class BaikeUserAskCommonData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String UserId;
	public String UserName;
	public String UserUrl;
	public String AskType;
	public String PageIndex;
	public String PageSize;
	public String PageCount;
	/**
	 * MyAnswerFragment passes this to Integer.parseInt, so a null or non-numeric value throws
	 * NumberFormatException inside its onNext callback.
	 */
	public String AskCount;
	public String NewAnswerAll;
	public String AcceptCount;
	public String ErrorCode;
	public String TimeUse;
	public String IsAdvisor;
	public String groupid;
	public String AdvisorCity;
	public String InterfaceName;
	public String ClassId;
	public String Source;
	public String State;

	@Override
	public String toString() {
		return "BaikeUserAskCommonData [UserId=" + UserId + ", UserName="
				+ UserName + ", UserUrl=" + UserUrl + ", AskType=" + AskType
				+ ", PageIndex=" + PageIndex + ", PageSize=" + PageSize
				+ ", PageCount=" + PageCount + ", AskCount=" + AskCount
				+ ", NewAnswerAll=" + NewAnswerAll + ", AcceptCount="
				+ AcceptCount + ", ErrorCode=" + ErrorCode + ", TimeUse="
				+ TimeUse + ", IsAdvisor=" + IsAdvisor + ", groupid=" + groupid
				+ ", AdvisorCity=" + AdvisorCity + ", InterfaceName="
				+ InterfaceName + ", ClassId=" + ClassId + ", Source=" + Source
				+ ", State=" + State + "]";
	}

}
