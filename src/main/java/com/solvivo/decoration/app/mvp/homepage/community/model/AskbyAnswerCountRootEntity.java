/*
 * Holds the code and message of a response root, both public strings.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

/**
 * root
 * code
 * message
 */
public class AskbyAnswerCountRootEntity implements Serializable {
    public String code;
    public String message;
}
