/*
 * Holds one answer's content text and id, both as strings.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

public class DecorationAskSearchResultAnswerEntity {
    public String Content;
    public String Id;

}
