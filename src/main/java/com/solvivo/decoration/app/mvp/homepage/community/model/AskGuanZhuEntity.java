/*
 * Holds a code and message pair, both public strings.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class AskGuanZhuEntity implements Serializable {
    public String code;
    public String message;
}
