/*
 * Holds the data returned after an evaluation is submitted: the rated person's ids and names, the
 * star count and selected label id, the comment text, the company, and an identity field. The star
 * count and ids are strings, so any arithmetic on them needs parsing first.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 评价成功后返回的数据实体类
 */
public class EvaluationInfo implements Serializable {
	public String SolvivoID;
	public String SolvivoName;
	public String TrueName;
	public String StarsCount;
	public String StarsLableID;
	public String Content;
	public String companyid;
	public String companyname;
	public String BeIdentity;

	@Override
	public String toString() {
		return "EvaluationInfo{" +
				"SolvivoID='" + SolvivoID + '\'' +
				", SolvivoName='" + SolvivoName + '\'' +
				", TrueName='" + TrueName + '\'' +
				", StarsCount='" + StarsCount + '\'' +
				", StarsLableID='" + StarsLableID + '\'' +
				", Content='" + Content + '\'' +
				", companyid='" + companyid + '\'' +
				", companyname='" + companyname + '\'' +
				", BeIdentity='" + BeIdentity + '\'' +
				'}';
	}
}
