/*
 * Holds one comment record as public strings: the author's logo, names and id, time, text,
 * picture, star values, counts, like flag and number, plus a group of Reply-prefixed fields for a
 * single reply. Every field is text, so counts and flags must be parsed before any arithmetic or
 * comparison. There is no constructor, so each field stays null until it is assigned.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

public class DecorateGuWenCommentsDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    public String Logo;
    public String UserName;
    public String SolvivoID;
    public String CreateTime;
    public String CContent;
    public String PicUrl;
    public String Star;
    public String PjStar;
    public String Count;
    public String CommentID;
    public String IsPrise;
    public String PriseNum;
    public String IsSignCustomer;
    public String RealName;
    public String ReplyName;
    public String ReplySolvivoID;
    public String ReplyCommentID;
    public String ReplyCreateTime;
    public String ReplyCContent;

    @Override
    public String toString() {
        // Prints all nineteen fields, in a different order from their declarations; a null field
        // appears as "null" through string concatenation.
        return "DecorateGuWenCommentsDetail [Logo=" + Logo + ", UserName="
                + UserName + ", SolvivoID=" + SolvivoID + ", CreateTime="
                + CreateTime + ", CContent=" + CContent + ", PicUrl=" + PicUrl
                + ", Count=" + Count + ", PjStar=" + PjStar + ", Star=" + Star
                + ", IsPrise=" + IsPrise + ", CommentID=" + CommentID
                + ", PriseNum=" + PriseNum + ", IsSignCustomer="
                + IsSignCustomer + ", RealName=" + RealName + ", ReplyCommentID=" + ReplyCommentID + ", ReplySolvivoID=" +
                ReplySolvivoID + ", ReplyName=" + ReplyName + ", ReplyCreateTime=" + ReplyCreateTime + ", ReplyCContent=" +
                ReplyCContent + "]";
    }
}
