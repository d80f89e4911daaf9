/*
 * Question summary with seven string fields declared in one statement.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class GetFollowTagEntity implements Serializable {

    public String Title, AskId, AnswerCount, State, Tags, AskUserName, xuanShang;
}
