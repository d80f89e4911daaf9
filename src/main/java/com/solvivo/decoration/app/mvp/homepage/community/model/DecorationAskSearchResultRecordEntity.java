/*
 * Pairs a key with one question entity and one answer entity in a single record.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

public class DecorationAskSearchResultRecordEntity {

    public String key;
    public DecorationAskSearchResultAskEntity ask;
    public DecorationAskSearchResultAnswerEntity answer;
}
