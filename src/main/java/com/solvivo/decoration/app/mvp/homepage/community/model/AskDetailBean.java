/*
 * Carries the root-level Code, IsAnswer and IsDingCai of the question-detail response, mapped from
 * the root element, with a toString that prints all three.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class AskDetailBean implements Serializable {
    public String Code;
    public String IsAnswer;
    public String IsDingCai;

    @Override
    public String toString() {
        return "AskDetailBean{" +
                "Code='" + Code + '\'' +
                ", IsAnswer='" + IsAnswer + '\'' +
                ", IsDingCai='" + IsDingCai + '\'' +
                '}';
    }
}
