/*
 * Holds one question entry with its title, content, links, answer counts, class, state, date,
 * tags, asker and reward, all as public strings, with no logic besides toString. AnswerCount and
 * AnswerCountForApp, Title and AskTitle, and Content and AskContent are each kept side by side, so
 * callers must read whichever field the response actually fills.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class AskbyAnswerCountEntity implements Serializable {

    public String picturl;
    public String AskId;
    public String AskTitle;
    public String AskUrl;
    public String AnswerCount;
    public String AnswerCountForApp;
    public String ClassId;
    public String State;
    public String ClassName;
    public String AskDate;
    public String Source;
    public String Tags;
    public String AskUser;
    public String XuanShang;
    public String Content;
    public String Title;
    public String AskContent;
    public String AskUserUrl;

    /**
     * Quotes every field in declaration order; a null field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "AskbyAnswerCountEntity{" +
                "picturl='" + picturl + '\'' +
                ", AskId='" + AskId + '\'' +
                ", AskTitle='" + AskTitle + '\'' +
                ", AskUrl='" + AskUrl + '\'' +
                ", AnswerCount='" + AnswerCount + '\'' +
                ", AnswerCountForApp='" + AnswerCountForApp + '\'' +
                ", ClassId='" + ClassId + '\'' +
                ", State='" + State + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", AskDate='" + AskDate + '\'' +
                ", Source='" + Source + '\'' +
                ", Tags='" + Tags + '\'' +
                ", AskUser='" + AskUser + '\'' +
                ", XuanShang='" + XuanShang + '\'' +
                ", Content='" + Content + '\'' +
                ", Title='" + Title + '\'' +
                ", AskContent='" + AskContent + '\'' +
                ", AskUserUrl='" + AskUserUrl + '\'' +
                '}';
    }
}
