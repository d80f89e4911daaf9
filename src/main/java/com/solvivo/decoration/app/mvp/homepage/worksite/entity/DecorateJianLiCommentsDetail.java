/*
 * Holds one comment record and its single reply as public strings, in the same shape as
 * DecorateGuWenCommentsDetail.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

public class DecorateJianLiCommentsDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    public String Logo;
    public String UserName;
    public String SolvivoID;
    public String CreateTime;
    public String CContent;//评论内容
    public String PicUrl;
    public String Star;
    public String PjStar;
    public String Count;//分享次数
    public String CommentID;//ID
    public String IsPrise;
    public String PriseNum;//点赞数量
    public String IsSignCustomer;
	public String RealName;
	public String ReplyName;
	public String ReplySolvivoID;
	public String ReplyCommentID;
	public String ReplyCreateTime;
	public String ReplyCContent;

	@Override
	public String toString() {
		// The output is labelled "JiaJuDesignerComments" rather than with the class name, and it
		// prints only nine fields, leaving out the counts, like fields, IsSignCustomer and all
		// Reply fields.
		return "JiaJuDesignerComments [Logo=" + Logo + ", UserName="
				+ UserName + ", SolvivoID=" + SolvivoID + ", CreateTime="
				+ CreateTime + ", CContent=" + CContent + ", PicUrl=" + PicUrl
				+ ", PjStar=" + PjStar + ", Star=" + Star + ", RealName="
				+ RealName + "]";
	}
}
