/*
 * Serializable record of one selected knowledge item: user details, tags, time, a house id and a
 * link, all public strings. It carries two separate id fields, myselectid and myselectID, which
 * Java treats as distinct fields that are set independently.
 */
package com.solvivo.decoration.app.mvp.mine.collect.entity;

import java.io.Serializable;

public class GetMySelectOfKnowlegeListEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public String userid;// 用户名
	public String name;// 昵称
	public String face;// 头像
	public String type;// 标签
	public String myselectid;
	public String knowledgetag;// 话题标签
	public String createtime;// 时间
	public String houseid;
	public String linkurl;// 问题的URL
	public String myselectID;

	@Override
	public String toString() {
		return "GetMySelectOfKnowlegeListEntity [userid=" + userid + ", name="
				+ name + ", face=" + face + ", type=" + type + ", myselectid="
				+ myselectid + ", knowledgetag=" + knowledgetag
				+ ", createtime=" + createtime + ", houseid=" + houseid
				+ ", linkurl=" + linkurl + "]";
	}
}
