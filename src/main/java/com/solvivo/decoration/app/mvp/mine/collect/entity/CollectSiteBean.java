/*
 * Serializable holder for a success flag and an error message, both kept as plain strings rather
 * than typed values.
 */
package com.solvivo.decoration.app.mvp.mine.collect.entity;

import java.io.Serializable;

public class CollectSiteBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String issuccess;
    public String errormessage;
}
