/*
 * Holds one profile record as public strings: logo, id, names, mobile, service time, reputation
 * and four score fields, service and signing counts, status flags, a booking count and URL, a
 * comment flag and usertype. issuccess and errormessage are also held as text alongside the data.
 * Numbers stay as strings and must be parsed before use, and every field is null until it is
 * assigned.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

public class DecorateGuWenDetailsEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    public    String userlogo;
    public    String soufunid;
    public    String usertruename;
    public    String mobile;
    public    String servetime;
    public    String reputation;
    public    String reputationrate;
    public    String fuwuscore;
    public    String suduscore;
    public    String zhuanyescore;
    public    String xinyuscore;
    public    String haveservicenum;
    public    String signednum;
    public    String compeletednum;
    public    String isserviced;
    public    String issuccess;
    public    String issign;
    public    String errormessage;
    public    String yuyuecount;
    public    String yuyuewapurl;
    public    String iscomment;
    public String usertype;
    @Override
    public String toString() {
        // Prints every field except usertype, so that value never shows up in this output.
        return "DecorateGuWenDetailsEntity [userlogo=" + userlogo
                + ", soufunid=" + soufunid + ", usertruename=" + usertruename
                + ", mobile=" + mobile + ", servetime=" + servetime
                + ", reputation=" + reputation + ", reputationrate="
                + reputationrate + ", fuwuscore=" + fuwuscore + ", suduscore="
                + suduscore + ", zhuanyescore=" + zhuanyescore + ", xinyuscore="
                + xinyuscore + ", haveservicenum=" + haveservicenum
                + ", signednum=" + signednum + ", compeletednum="
                + compeletednum + ", isserviced=" + isserviced + ", issuccess="
                + issuccess + ", issign=" + issign + ", errormessage="
                + errormessage + ", yuyuecount=" + yuyuecount
                + ", yuyuewapurl=" + yuyuewapurl + ", iscomment=" + iscomment
                + "]";
    }

}
