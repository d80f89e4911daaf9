/*
 * Holds a total Count, four numbered Count fields and a GongZhangID as public strings,
 * serializable with a fixed serialVersionUID.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

public class DecorateGuWenCommentsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public    String Count;
    public    String GongZhangID;
    public    String Count4;
    public    String Count3;
    public    String Count2;
    public    String Count1;
}
