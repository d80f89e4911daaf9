/*
 * Holds one question's summary fields, with counts, dates and state kept as raw strings.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

public class DecorationAskSearchResultAskEntity {
    public String AnswerCount;
    public String AskDate;
    public String AskId;
    public String State;
    public String Tags;
    public String Title;

}
