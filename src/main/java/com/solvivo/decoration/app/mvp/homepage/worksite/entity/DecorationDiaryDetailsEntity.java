/*
 * Holds one detail record as thirty-three public string fields: ids, names and titles, a default
 * picture, praise state and counts, two dates, partner data, posx and posy, company and city data,
 * payment and appointment flags, and an issuccess and errormessage pair. Every value, even
 * numbers, coordinates and dates, is kept as text and must be parsed by whatever uses it. There is
 * no constructor, so every field starts as null.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

public class DecorationDiaryDetailsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public    String orderid;

    public    String soufunid;

    public    String estatename;

    public    String subtitle;

    public    String isoperationtype;

    public    String defaultpic;

    public    String gongditype;

    public    String imsoufunname;

    public    String imsoufunid;

    public    String imrealname;

    public    String userlogo;

    public    String isPraise;

    public    String PraiseNum;

    public    String nickname;

    public    String maintitle;

    public    String followupcount;

    public    String kaigongdate;

    public    String jungongdate;

    public    String partnerorder;

    public    String partnerlogo;

    public    String partnername;

    /**
     * posx and posy are strings, so they need parsing before any use as numbers.
     */
    public    String posx;

    public    String posy;

    public    String companyid;

    public    String cityid;

    public    String cityname;

    public    String companyaddress;

    /**
     * issuccess is text, so any success check has to compare strings.
     */
    public    String issuccess;

    public    String errormessage;

    public    String ispay;

    public    String isAppointment;

    public    String praise;

    public    String addpraiseobjid;

    @Override
    public String toString() {
        // Prints all thirty-three fields in declaration order; null fields appear as "null"
        // through string concatenation.
        return "DecorationDiaryDetailsEntity [orderid=" + orderid
                + ", soufunid=" + soufunid + ", estatename=" + estatename
                + ", subtitle=" + subtitle + ", isoperationtype="
                + isoperationtype + ", defaultpic=" + defaultpic
                + ", gongditype=" + gongditype + ", imsoufunname="
                + imsoufunname + ", imsoufunid=" + imsoufunid + ", imrealname="
                + imrealname + ", userlogo=" + userlogo + ", isPraise="
                + isPraise + ", PraiseNum=" + PraiseNum + ", nickname="
                + nickname + ", maintitle=" + maintitle + ", followupcount="
                + followupcount + ", kaigongdate=" + kaigongdate
                + ", jungongdate=" + jungongdate + ", partnerorder="
                + partnerorder + ", partnerlogo=" + partnerlogo
                + ", partnername=" + partnername + ", posx=" + posx + ", posy="
                + posy + ", companyid=" + companyid + ", cityid=" + cityid
                + ", cityname=" + cityname + ", companyaddress="
                + companyaddress + ", issuccess=" + issuccess
                + ", errormessage=" + errormessage + ", ispay=" + ispay
                + ", isAppointment=" + isAppointment + ", praise=" + praise
                + ", addpraiseobjid=" + addpraiseobjid + "]";
    }

}
