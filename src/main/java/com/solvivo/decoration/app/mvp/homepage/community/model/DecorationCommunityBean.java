/*
 * Paging header for the topic post list, paired with the root tag; page, total and pagesize stay
 * strings.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class DecorationCommunityBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String page;
    public String total;
    public String pagesize;
}
