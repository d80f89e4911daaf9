/*
 * One forum post entry, paired with the PostList tag by DecorationForumModel. All seventeen fields
 * are strings, including Hits, FuCount, IsGood, IsTop, IsHot and HasImage, so callers must compare
 * or parse these values themselves.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class FitmentForumListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public String TotalCount;
    public String UserId;
    public String Topic;
    public String FuCount;
    public String Hits;
    public String Url;
    public String Content;
    public String MasterId;
    public String UserName;
    public String NickName;
    public String ForumName;
    public String IsGood;
    public String IsTop;
    public String IsHot;
    public String HasImage;
    public String Sign;
    public String Imgsrc;

    /**
     * Covers every field except Imgsrc.
     */
    @Override
    public String toString() {
        return "FitmentForumListEntity [TotalCount=" + TotalCount + ", UserId=" + UserId + ", Topic=" + Topic + ", FuCount=" + FuCount
                + ", Hits=" + Hits + ", Url=" + Url + ", Content=" + Content + ", MasterId=" + MasterId + ", UserName="
                + UserName + ", NickName=" + NickName + ", ForumName=" + ForumName + ", IsGood=" + IsGood + ", IsTop=" + IsTop
                + ", IsHot=" + IsHot + ", HasImage=" + HasImage + ", Sign=" + Sign + "]";
    }

}
