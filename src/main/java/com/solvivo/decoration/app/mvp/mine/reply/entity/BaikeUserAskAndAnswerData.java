/*
 * Holds one row of an answer listing, with question fields and answer fields side by side, all
 * kept as strings. MyAnswerFragment fills a list of these from the "Ask" elements of a GetUserAsk
 * reply through XmlParserManager.getQuery. When a row is tapped, it reads AskId and XuanShang to
 * open BaikeAskDetailActivity.
 */
package com.solvivo.decoration.app.mvp.mine.reply.entity;

import java.io.Serializable;

/**
 * 用来封装对一个问题的回答详情
 * 
 */
public class BaikeUserAskAndAnswerData implements Serializable {
	/**
	 * Fixed serialization version for this Serializable bean; changing it stops older serialized
	 * forms from being read back.
	 */
	private static final long serialVersionUID = 1L;
	public String AskId;
	public String Title;
	public String ClassID;
	public String ClassName;
	public String NewCode;
	public String AskUrl;
	public String AskUserID;
	public String AskUserName;
	public String AskDate;
	public String NewAnswerCount;
	public String State;
	public String Score;
	public String ding;
	public String cai;
	public String BrowseCount;
	public String AnswerUserID;
	public String AnswerUserName;
	public String best;
	public String AnswerContent;
	public String AnswerDate;
	public String AnswerCount;
	public String XuanShang;
	public String AskTitle;
	/**
	 * This is a separate field from ClassID above, because Java names are case-sensitive, so the
	 * two can hold different values.
	 */
	public String ClassId;
	public String Source;
	public String AskUser;
	public String Tags;

	/**
	 * Prints every field in declaration order for logging, including both ClassID and ClassId.
	 */
	@Override
	public String toString() {
		return "BaikeUserAskAndAnswerData [AskId=" + AskId + ", Title="
				+ Title + ", ClassID=" + ClassID + ", ClassName=" + ClassName
				+ ", NewCode=" + NewCode + ", AskUrl=" + AskUrl
				+ ", AskUserID=" + AskUserID + ", AskUserName=" + AskUserName
				+ ", AskDate=" + AskDate + ", NewAnswerCount=" + NewAnswerCount
				+ ", State=" + State + ", Score=" + Score + ", ding=" + ding
				+ ", cai=" + cai + ", BrowseCount=" + BrowseCount
				+ ", AnswerUserID=" + AnswerUserID + ", AnswerUserName="
				+ AnswerUserName + ", best=" + best + ", AnswerContent="
				+ AnswerContent + ", AnswerDate=" + AnswerDate
				+ ", AnswerCount=" + AnswerCount + ", XuanShang=" + XuanShang
				+ ", AskTitle=" + AskTitle + ", ClassId=" + ClassId
				+ ", Source=" + Source + ", AskUser=" + AskUser + ", Tags="
				+ Tags + "]";
	}

}
