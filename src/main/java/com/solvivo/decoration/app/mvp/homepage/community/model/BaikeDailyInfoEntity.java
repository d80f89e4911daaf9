/*
 * Holds the Code and Message strings of a daily-list response.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class BaikeDailyInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String Code;
    public String Message;
}
