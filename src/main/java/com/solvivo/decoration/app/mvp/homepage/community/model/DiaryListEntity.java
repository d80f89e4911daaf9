/*
 * One diary list entry with post, forum, city and author fields, all held as strings. It is
 * Serializable with a fixed serialVersionUID.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class DiaryListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public String Content;
    public String ForumUrl;
    public String Url;
    public String Sign;
    public String Imgsrc;
    public String UserName;
    public String UserId;
    public String ForumName;
    public String NickName;
    public String Topic;
    public String MasterId;
    public String CityName;

}
