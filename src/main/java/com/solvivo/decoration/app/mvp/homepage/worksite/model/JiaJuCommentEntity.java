/*
 * Serializable record of one worksite comment: author logo and name, star rating, text, picture,
 * like state and count, coordinates, device source, and the fields of a reply to it. Every field
 * is a public String, so numeric values such as Star, PriseNum, X and Y arrive unparsed and must
 * be converted by whoever reads them. No method checks or links the reply fields to CommentID.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.model;

import java.io.Serializable;

/**
 * 工地现场点评信息
 */
public class JiaJuCommentEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 用户头像
	 */
	public String Logo;
	/**
	 * 真实姓名
	 */
	public String RealName;
	/**
	 * 星级
	 */
	public String Star;
	/**
	 * 创建时间
	 */
	public String CreateTime;
	/**
	 * 评论内容
	 */
	public String CContent;
	/**
	 * 图片
	 */
	public String PicUrl;

	/**
	 * 距离
	 */
	public String distance;

	/**
	 * 业主是否赞过,1代表赞过,0代表没有赞过
	 */
	public String IsPrise;

	/**
	 * 赞的数量
	 */
	public String PriseNum;

	/**
	 * 评论的id
	 */
	public String CommentID;
	
	/**
	 * 是否认证
	 */
	public String IsSignCustomer;

	/**
	 * 经度
	 */
	public String X;

	/**
	 * 纬度
	 */
	public String Y;
	
	/**
	 * 是否来自手机 1是iPhone，2是Android
	 */
	public String IsIphone;
	
	/**
	 * 回复的评论id
	 */
	public String ReplyCommentID;
	
	/**
	 * 回复人的用户id
	 */
	public String ReplySolvivoID;
	
	/**
	 * 回复的人的名称
	 */
	public String ReplyName;
	
	/**
	 * 回复的时间
	 */
	public String ReplyCreateTime;
	
	/**
	 * 回复的内容
	 */
	public String ReplyCContent;

	@Override
	public String toString() {
		// Joins the fields into one line, leaving out IsIphone; null fields print as the text
		// null.
		return "JiaJuCommentEntity [Logo=" + Logo + ", RealName=" + RealName
				+ ", Star=" + Star + ", CreateTime=" + CreateTime
				+ ", CContent=" + CContent + ", PicUrl=" + PicUrl + ", X=" + X
				+ ", Y=" + Y + ", distance=" + distance + ", IsPrise="
				+ IsPrise + ", PriseNum=" + PriseNum + ", CommentID="
				+ CommentID + ", IsSignCustomer=" + IsSignCustomer
				+ ", ReplyCommentID=" + ReplyCommentID + ", ReplySolvivoID="
				+ ReplySolvivoID + ", ReplyName=" + ReplyName
				+ ", ReplyCreateTime=" + ReplyCreateTime + ", ReplyCContent="
				+ ReplyCContent + "]";
	}
	
	
}
