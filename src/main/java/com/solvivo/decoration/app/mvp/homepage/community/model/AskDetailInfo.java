/*
 * Holds the question itself as parsed from the Ask element of the question-detail response: text,
 * author, counts, dates, tags, classification and location fields, all kept as public strings.
 * Because counts and dates are strings, callers must parse them.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class AskDetailInfo implements Serializable {
    public String ClassID;
    public String Content;
    public String AskUserName;
    public String AskBrowserCount;
    public String Level;
    public String AllCount;
    public String AnswerCount;
    public String Title;
    public String AskDate;
    public String AskTag;
    public String State;
    public String ClassName;
    public String Score;
    public String TitleL;
    public String AskId;
    public String Image;
    public String AskUserID;
    public String NewCode;
    public String CityName;
    public String District;
    public String Comarea;

    /**
     * 问答详情
     */
    private static final long serialVersionUID = 1L;

}
