/*
 * Serializable search-history entry that pairs the searched content with an int type matching the
 * TYPE_ constants, an AskId string, a purposeType and an optional Long id. Its fields are private
 * and reached through the constructors and accessors.
 */
package com.solvivo.decoration.app.greendao.bean;

import java.io.Serializable;

public class HistorySearchInfo implements Serializable{
	private Long id;
	private String content;
	private int type;
	/**
	 * Starts as "0". The no-argument and two-argument constructors keep it, while the others
	 * overwrite it, even with null.
	 */
	private String AskId="0";
	private int purposeType;
	// tag查询结果   
	public static final int TYPE_TAG=1 ;
	// 提问查询结果  
	public static final int TYPE_QUESTION=2;
	// 详情查询结果
	public static final int TYPE_DETAIL=3;
	public HistorySearchInfo() {
	}
	/**
	 * purposeType is set only here, and the other constructors leave it at 0.
	 */
	public HistorySearchInfo(Long id, String content, int type,String AskId,int purposeType) {
		this.id=id;
		this.content = content;
		this.type = type;
		this.AskId=AskId;
		this.purposeType=purposeType;
	}
	public HistorySearchInfo(String content, int type) {
		this.content = content;
		this.type = type;
	}
	public HistorySearchInfo(String content, int type,String AskId) {
		this.content = content;
		this.type = type;
		this.AskId=AskId;
	}
	
	@Override
	public String toString() {
		return "HistorySearchInfo{" +
				"id=" + id +
				", content='" + content + '\'' +
				", type=" + type +
				", AskId='" + AskId + '\'' +
				", purposeType=" + purposeType +
				'}';
	}

	public int getPurposeType() {
		return purposeType;
	}
	public void setPurposeType(int purposeType) {
		this.purposeType = purposeType;
	}
	public String getAskId() {
		return AskId;
	}
	/**
	 * The parameter name differs in case from the field, so the plain assignment reaches AskId
	 * without this.
	 */
	public void setAskId(String askId) {
		AskId = askId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	
}
