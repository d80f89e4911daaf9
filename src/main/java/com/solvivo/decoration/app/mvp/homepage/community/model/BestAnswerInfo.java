/*
 * Holds the best answer from the BestAnswer element of the question-detail response. It carries
 * the same fields as AnswerDetailIfo plus GroupId and Cai, and has no ImageID or toString.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class BestAnswerInfo implements Serializable {
    /**
     * 最佳回答实体类
     */
    private static final long serialVersionUID = 1L;
    public String Id;
    public String Ding;
    public String Content;
    public String Date;
    public String UserId;
    public String UserName;
    public String Level;
    public String Title;
    public String AgentName;
    public String AgentUrl;
    public String Icon;
    public String AgentType;
    public String ComName;
    public String MobileCode;
    public String IsDingCai;
    public String PhotoUrl;
    public String GroupId;
    public String Cai;

}
