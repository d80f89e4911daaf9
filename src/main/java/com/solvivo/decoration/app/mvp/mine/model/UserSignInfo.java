/*
 * Holds the sign-in reply. SignInRequest counts it as success only when issuccess equals "1", and
 * otherwise reports its own fixed message instead of errormessage.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import java.io.Serializable;

public class UserSignInfo implements Serializable {
    public String issuccess;    //1 成功
    public String errormessage;    //错误提示
    public String quantity;          //签到人数
    public String prophesy;          //神一般的预言

    @Override
    public String toString() {
        return "UserSignInfo{" +
                "issuccess='" + issuccess + '\'' +
                ", errormessage='" + errormessage + '\'' +
                ", quantity='" + quantity + '\'' +
                ", prophesy='" + prophesy + '\'' +
                '}';
    }
}
