/*
 * Holds one person record as public strings: evaluation count and score, koubeicount, starnum and
 * star, logo, an identity code with two identity names, and id, name and real name.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

public class DiaryServiceTeamUser implements Serializable {
    private static final long serialVersionUID = 1L;

    public    String evaluatecount;

    public    String evaluatescore;

    public    String koubeicount;

    public    String starnum;

    public    String userlogo;

    public    String star;

    public    String useridentity;

    public    String useridentityname;

    public    String newuseridentityname;

    public    String usersoufunid;

    public    String usersoufunname;

    public    String usertruename;

    @Override
    public String toString() {
        // Prints all twelve fields in declaration order; scores and counts appear exactly as the
        // text they were given.
        return "DiaryServiceTeamUser [evaluatecount=" + evaluatecount
                + ", evaluatescore=" + evaluatescore + ", koubeicount="
                + koubeicount + ", starnum=" + starnum + ", userlogo="
                + userlogo + ", star=" + star + ", useridentity="
                + useridentity + ", useridentityname=" + useridentityname
                + ", newuseridentityname=" + newuseridentityname
                + ", usersoufunid=" + usersoufunid + ", usersoufunname="
                + usersoufunname + ", usertruename=" + usertruename + "]";
    }

}
