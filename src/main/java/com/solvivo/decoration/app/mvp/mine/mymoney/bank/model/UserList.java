/*
 * Holds one user's account and identity fields as public strings. AddBankCardActivityModelImpl
 * parses the real-name reply into a Query of these, and toString prints every field, including
 * identity and contact data.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.bank.model;

import java.io.Serializable;

/**
 * All fields are strings, even flag-like ones such as IsPasswordSet, so callers compare text.
 */
public class UserList implements Serializable {
    public String UserName;
    public String PassportID;
    public String IsPasswordSet;
    public String MobilePhone;
    public String State;
    public String CreateTime;
    public String Email;
    public String IdCardState;
    public String RealName;

    @Override
    public String toString() {
        return "UserList{" +
                "UserName='" + UserName + '\'' +
                ", PassportID='" + PassportID + '\'' +
                ", IsPasswordSet='" + IsPasswordSet + '\'' +
                ", MobilePhone='" + MobilePhone + '\'' +
                ", State='" + State + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", Email='" + Email + '\'' +
                ", IdCardState='" + IdCardState + '\'' +
                ", RealName='" + RealName + '\'' +
                '}';
    }
}
