/*
 * Holds the same eighteen profile fields as the first eighteen of DecorateGuWenDetailsEntity, all
 * public strings. It has no toString override, so printing it gives Object's class-name-and-hash
 * form.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

public class DecorateJianLiDetailsEntity implements Serializable {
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

}
