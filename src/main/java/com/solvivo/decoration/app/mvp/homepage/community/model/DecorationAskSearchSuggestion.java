/*
 * Holds one search suggestion: its display text, a type code and, for some entries, a question id.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

public class DecorationAskSearchSuggestion {

    /**
     * These are the codes for type, but the setter and constructors accept any int, and the
     * no-argument constructor leaves type at 0, which matches none of them.
     */
    public static final int TYPE_TAG = 1;
    public static final int TYPE_QUESTION = 2;
    public static final int TYPE_DETAIL = 3;
    private String content;
    private int type;
    /**
     * Set only by the three-argument constructor or by direct assignment; otherwise it stays null.
     */
    public String AskId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DecorationAskSearchSuggestion(String content, int type) {

        this.content = content;
        this.type = type;
    }

    public DecorationAskSearchSuggestion(String content, int type, String AskId) {

        this.content = content;
        this.type = type;
        this.AskId = AskId;
    }

    public DecorationAskSearchSuggestion() {
    }
}
