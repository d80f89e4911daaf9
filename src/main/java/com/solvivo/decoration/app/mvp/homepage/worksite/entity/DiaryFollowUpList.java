/*
 * Holds a single entry with no collection inside, despite the class name: the operating user's
 * logo, type and name, a follow name and description, followpics as one string, postion, and two
 * time strings.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

public class DiaryFollowUpList implements Serializable {
    private static final long serialVersionUID = 1L;

    public    String opuserlogo;

    public    String opusertype;

    public    String opusername;


    public    String followname;

    public    String followdesc;

    public    String followpics;

    public    String postion;

    public    String createtocurstr;

    public    String createtime;

    @Override
    public String toString() {
        // Prints all nine fields in declaration order.
        return "DiaryFollowUpList [opuserlogo=" + opuserlogo + ", opusertype="
                + opusertype + ", opusername=" + opusername + ", followname="
                + followname + ", followdesc=" + followdesc + ", followpics="
                + followpics + ", postion=" + postion + ", createtocurstr="
                + createtocurstr + ", createtime=" + createtime + "]";
    }
}
