/*
 * Holds the fields of a mobile-account reply as public String fields that callers read and write
 * directly, with no validation or defaults, so any field that is never filled stays null. Being
 * Serializable lets an instance be passed around whole, and toString prints every field as
 * name='value', showing null for unset ones.
 */
package com.solvivo.decoration.app.mvp.mine.login.model;

import java.io.Serializable;

/**
 * -----------------------手机账号信息--------------------
 */

public class MobileInfo implements Serializable {
    public String interfacename;    // 接口名
    public String return_result;
    public String error_reason;
    public String userid;
    public String username;
    public String mobilephone;    // 手机号
    public String addtime;        // 时间
    public String validtime;    // 有效验证时间
    public String entrance;        // 入口
    public String ismobilevalid;
    /**
     * Kept apart from ismobilevalid above: Java field names are case-sensitive, so the two hold
     * separate values and toString prints both.
     */
    public String IsMobileValid;
    /**
     * Flags such as this one are Strings, not booleans, so they are compared as text and can be
     * null.
     */
    public String isvalid;        // 是否有效
    public String Iscardbind;    // 是否绑卡
    public String Cardbindfrom;
    public String Cardbindtime;    // 绑卡时间
    public String cid;
    public String new_soufuncard;    //卡号

    @Override
    public String toString() {
        return "MobileInfo{" +
                "interfacename='" + interfacename + '\'' +
                ", return_result='" + return_result + '\'' +
                ", error_reason='" + error_reason + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", mobilephone='" + mobilephone + '\'' +
                ", addtime='" + addtime + '\'' +
                ", validtime='" + validtime + '\'' +
                ", entrance='" + entrance + '\'' +
                ", ismobilevalid='" + ismobilevalid + '\'' +
                ", IsMobileValid='" + IsMobileValid + '\'' +
                ", isvalid='" + isvalid + '\'' +
                ", Iscardbind='" + Iscardbind + '\'' +
                ", Cardbindfrom='" + Cardbindfrom + '\'' +
                ", Cardbindtime='" + Cardbindtime + '\'' +
                ", cid='" + cid + '\'' +
                ", new_soufuncard='" + new_soufuncard + '\'' +
                '}';
    }
}
