/*
 * Holds the sign-in status reply that SignInDetailRequest passes on for any non-null parse.
 * Whoever receives it must check issuccess along with the daily and streak flags.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import java.io.Serializable;

public class SignInStatusInfo implements Serializable {
    public String isintegral;    //1 连续签到
    public String signtoday;    //1 已签到
    public String signtomorrow;    //1 明签到
    public String issuccess;    //1 查询成功

    @Override
    public String toString() {
        return "SignInStatusInfo{" +
                "isintegral='" + isintegral + '\'' +
                ", signtoday='" + signtoday + '\'' +
                ", signtomorrow='" + signtomorrow + '\'' +
                ", issuccess='" + issuccess + '\'' +
                '}';
    }
}
